/*
 * Supplies ViewPager pages from a list of Page objects, each giving its fragment and title. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment reaches the resumed
 * state.
 */
package app.ui.adapters

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.galretro.pdd.models.Page

class PageAdapter(fm: FragmentManager,
            private val fragments: ArrayList<Page>
):
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position].fragment
    }

    override fun getPageTitle(position: Int): String {
        return fragments[position].title
    }

    /**
     * The id is nullable, so callers must handle a page without one.
     */
    fun getTitleStringId(position: Int): Int? {
        return fragments[position].titleStringId
    }
}
