/*
 * Shows a four-row menu whose rows open screens for user category A1. Each screen is handed to the
 * host activity, through its VideoDialogView interface, as a fragment plus a title. A tapped row's
 * position picks the screen in onClickA1HomeMenu. The same screen can also open on its own when
 * the fragment is attached with a "LINK" integer argument, which the Factory methods set. The host
 * reference is assigned in onAttach, so every open call depends on attachment having started.
 */
package app.pdd.ui

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.TableNames
import app.pdd.exams.ExamCategory
import app.pdd.signs.SignCategory
import app.ui.adapters.HomeAdapter
import app.ui.home.VideoListFragment2
import app.ui.binding.NestedListBinding
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.HomeItem
import brilevan.ThemeStatsFragment

class HomeMenuFragment : Fragment() {

    /**
     * Set from the host Context in onAttach; every openSection method calls setFrameFragment on
     * it, so none may run before that assignment.
     */
    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: NestedListBinding

    /**
     * Positions 0 to 3 match the four rows built in onCreateView, in order; any other position
     * matches no branch and does nothing.
     */
    private fun onClickA1HomeMenu(position: Int) {
        when (position) {
            0 -> openSectionOne()
            1 -> openSectionTwo()
            2 -> openSectionThree()
            3 -> openSectionFour()
        }
    }

    private fun setHomeItems(items: ArrayList<HomeItem>) {
        setupList(mView.recyclerList, items, ::onClickA1HomeMenu)
    }

    /**
     * Turning off nested scrolling keeps the list from taking part in nested scrolling with an
     * enclosing scrolling parent. The adapter gets the click callback and reports the tapped row's
     * position to it.
     */
    private fun setupList(recyclerView: RecyclerView, items: ArrayList<HomeItem>, onClickListener: (Int) -> Unit) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.isNestedScrollingEnabled = false
        val adapter = HomeAdapter(onClickListener)
        adapter.setItems(items)
        recyclerView.adapter = adapter
    }

    /**
     * All four openSection methods follow one pattern: they build the target fragment for category
     * A1 and a section title string, then ask the host to place both in its frame.
     */
    private fun openSectionOne() {
        val fragment = VideoListFragment2.newInstance(TableNames.UserCategory.A1)
        val title = resources.getString(R.string.videoSectionTitle, "")
        mainInterface.setFrameFragment(fragment, title)
    }

    private fun openSectionTwo() {
        val fragment = ExamCategory.newInstance(TableNames.UserCategory.A1)
        val title = resources.getString(R.string.examSectionTitle, "")
        mainInterface.setFrameFragment(fragment, title)
    }

    private fun openSectionThree() {
        val fragment = SignCategory.newInstance(TableNames.UserCategory.A1)
        val title = resources.getString(R.string.signsSectionTitle, "")
        mainInterface.setFrameFragment(fragment, title)
    }

    private fun openSectionFour() {
        val fragment = ThemeStatsFragment.newInstance(TableNames.UserCategory.A1)
        val title = resources.getString(R.string.statsSectionTitle, "")
        mainInterface.setFrameFragment(fragment, title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = NestedListBinding.inflate(inflater, container, false)
        // The row order here sets the position mapping. For example, tapping the third row
        // (position 2) runs openSectionThree and opens SignCategory.
        setHomeItems(
            arrayListOf(
                HomeItem("", R.drawable.menu_icon_one, R.color.menuItemColor),
                HomeItem("", R.drawable.menu_icon_two, R.color.menuItemColor),
                HomeItem("Мои ошибки", R.drawable.menu_icon_errors, R.color.menuItemColor),
                HomeItem("", R.drawable.menu_icon_three, R.color.menuItemColor)
            )
        )
        return mView.root
    }

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the host does not implement VideoDialogView. When
        // arguments exist, "LINK" picks a section exactly as a row tap would. Bundle.getInt
        // returns 0 for a missing key, so a bundle without "LINK" opens section one.
        mainInterface = context as VideoDialogView
        if (arguments != null) {
            when (requireArguments().getInt("LINK")) {
                0 -> openSectionOne()
                1 -> openSectionTwo()
                2 -> openSectionThree()
                3 -> openSectionFour()
            }
        }
        super.onAttach(context)
    }

    /**
     * newInstance and newInstanceAfterClose attach no arguments, so no section opens
     * automatically. The create methods store "LINK" values 0, 1 and 3, which onAttach turns into
     * openSectionOne, Two and Four.
     */
    companion object Factory {
        fun newInstance() = HomeMenuFragment()

        fun newInstanceAfterClose() = HomeMenuFragment()

        fun createSectionOne(): HomeMenuFragment {
            val fragment = HomeMenuFragment()
            fragment.arguments = bundleOf("LINK" to 0)
            return fragment
        }

        fun createSectionTwo(): HomeMenuFragment {
            val fragment = HomeMenuFragment()
            fragment.arguments = bundleOf("LINK" to 1)
            return fragment
        }

        fun createSectionFour(): HomeMenuFragment {
            val fragment = HomeMenuFragment()
            fragment.arguments = bundleOf("LINK" to 3)
            return fragment
        }
    }
}
