/*
 * Base fragment that shows the pages a subclass lists in a ViewPager2, creating each tab's
 * fragment from Page.fragment. onAttach takes the host as VideoDialogView, onCreateView inflates
 * the binding and attaches the adapter and the page callback, onResume hands the pager and
 * setTabTitle to the host's setupPager, and onDestroyView unregisters the callback and clears the
 * adapter. Refreshing reaches child fragments that implement Refreshable, found by the tag
 * FragmentStateAdapter gives them.
 */
package app.billing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.Page

abstract class TabbedPageFragment : Fragment(), PagerHost, Refreshable {

    /**
     * The getter makes a new strategy on each read, and it calls setTabTitle, so subclass
     * overrides set the tab text.
     */
    override val tabConfigStrategy: TabLayoutMediator.TabConfigurationStrategy get() = TabLayoutMediator.TabConfigurationStrategy{tab, position-> setTabTitle(tab, position) }

    abstract val pages: List<Page>

    protected lateinit var binding: PagerBinding
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var pagerAdapter: PageAdapter? = null
    protected lateinit var mainInterface: VideoDialogView

    /**
     * Throws before onCreateView has set the binding; internal code uses the nullable findPager
     * instead.
     */
    override val pager: ViewPager2 get() = findPager()?: throw Exception("Binding is not initialized")

    private fun findPager(): ViewPager2? = if (!::binding.isInitialized) null else binding.pagerLesson

    private inner class PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = pages.size

        /**
         * The adapter keeps the default position-based item ids, which the "f" + position tag
         * lookup in refreshPage relies on.
         */
        override fun createFragment(position: Int): Fragment = pages[position].fragment

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement VideoDialogView; otherwise the cast throws a
        // ClassCastException.
        mainInterface = context as VideoDialogView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = PagerBinding.inflate(inflater, container, false)

        attachPagerAdapter()

        return binding.root
    }

    private fun attachPagerAdapter() {
        pagerAdapter = PageAdapter(this)
        findPager()?.let {
            it.adapter = pagerAdapter
            registerPageCallback()
        }
    }

    private fun registerPageCallback() {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page selection refreshes the page that was just selected.
                onPageChanged(position)
            }
        }
        findPager()?.registerOnPageChangeCallback(callback)
        pageCallback = callback
    }

    protected open fun onPageChanged(position: Int) {
        refreshPage(position)
    }

    open fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // A position outside pages gives an empty title.
        tab.text = pages.getOrNull(position)?.title?:""
    }

    override fun onDestroyView() {
        // Runs before super so the pager is still reachable while its callback and adapter are
        // removed.
        detachPager()

        super.onDestroyView()
    }

    override fun onResume() {
        // Runs on every resume, so setupPager is called again each time the fragment returns.
        attachTabMediator()
        super.onResume()
    }

    private fun attachTabMediator() {
        findPager()?.let {
            mainInterface.setupPager(it, ::setTabTitle)
        }
    }

    private fun detachPager() {
        findPager()?.let {
            pageCallback?.let(it::unregisterOnPageChangeCallback)
            it.adapter = null
        }
    }

    override fun refresh() {
        findPager()?.let {
            refreshPage(it.currentItem)
        }
    }

    protected fun refreshAllPages() {
        pagerAdapter?.let {
            // For three pages this refreshes positions 0, 1 and 2; pages whose fragments do not
            // exist yet are not found and are skipped.
            for (i in 0..<it.itemCount){
                refreshPage(i)
            }
        }
    }

    /**
     * Missing fragments and fragments that are not Refreshable are ignored through the safe cast.
     */
    protected fun refreshPage(position: Int) {
        // FragmentStateAdapter помечает фрагменты тегом "f" + id элемента
        (childFragmentManager.findFragmentByTag("f$position") as? Refreshable)?.refresh()
    }
}
