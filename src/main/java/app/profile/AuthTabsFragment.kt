/*
 * Hosts a two-page pager for login and registration, with a tab strip and an avatar area above it.
 * onCreateView inflates the binding, installs the adapter and a page-change callback. onResume
 * re-attaches the tab mediator and restores the avatar, and onDestroyView removes the callback and
 * the adapter. Selecting a page, or an outside refresh(), is passed to the child fragment at that
 * position if it implements Refreshable. Selecting page 1 also shows the registration avatar
 * frame, and clicks on the avatar views or the bottom icon call mainInterface.resetState().
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.AppUtils
import app.billing.Refreshable
import app.network.UserSettings
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import ru.galretro.pdd.MainInterface
import ru.galretro.pdd.models.Page
import app.billing.AppUtils.show

class AuthTabsFragment : Fragment(), Refreshable, View.OnClickListener {

    private lateinit var mainInterface: MainInterface
    private var tabLayoutMediator: TabLayoutMediator? = null
    private lateinit var pagerAdapter: AuthPagerAdapter
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private lateinit var binding: TabPagerBinding
    private val prefs = UserSettings
    /**
     * Every read builds a new list with new LoginFragment and RegisterFragment instances, so each
     * adapter call and title lookup gets fresh objects.
     */
    private val pages: List<Page>
        get() = createPages()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainInterface, or this cast throws ClassCastException
        // when the fragment attaches.
        mainInterface = context as MainInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabPagerBinding.inflate(inflater, container, false)
        // The binding must be assigned first, because getPager returns null until then and the
        // pager would get no adapter or callback.
        setupPager()
        setClickListeners()
        return binding.root
    }

    override fun onResume() {
        // This runs on every resume; setupTabs detaches any earlier mediator, so only one mediator
        // links the tab layout to the pager.
        attachTabs()
        super.onResume()
        restoreAvatar()
    }

    private fun setClickListeners() {
        binding.avatarReg.setOnClickListener(this)
        binding.noAvaReg.setOnClickListener(this)
        binding.bottomIcon.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.avatar_reg,
            R.id.no_ava_reg,
            R.id.bottom_icon -> mainInterface.resetState()
        }
    }

    override fun onDestroyView() {
        unregisterPager()
        super.onDestroyView()
    }

    override fun refresh() {
        // Returns without action while the binding is not inflated; otherwise currentItem 0, for
        // example, refreshes the child found under tag "f0".
        val currentItem = getPager()?.currentItem ?: return
        refreshPage(currentItem)
    }

    private fun setupPager() {
        pagerAdapter = AuthPagerAdapter(this)
        getPager()?.apply {
            adapter = pagerAdapter
            registerPageListener()
        }
    }

    private fun attachTabs() {
        getPager()?.let { viewPager ->
            setupTabs(viewPager) { tab, position ->
                bindTabTitle(tab, position)
            }
        }
    }

    private fun setupTabs(
        viewPager: ViewPager2,
        configuration: TabLayoutMediator.TabConfigurationStrategy
    ) {
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, viewPager, configuration).also {
            it.attach()
        }
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Titles follow the createPages order: 0 gives "Вход" and 1 gives "Регистрация", while any
        // other position gets an empty title.
        tab.text = createPages().getOrNull(position)?.title.orEmpty()
    }

    private fun registerPageListener() {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        }
        getPager()?.registerOnPageChangeCallback(callback)
        // The same instance is kept so that unregisterPager can remove it from the pager.
        pageChangeCallback = callback
    }

    private fun unregisterPager() {
        val viewPager = getPager() ?: return
        pageChangeCallback?.let(viewPager::unregisterOnPageChangeCallback)
        // This drops the pager's reference to the adapter while the view is torn down, after the
        // callback is removed.
        viewPager.adapter = null
    }

    private fun onPageChanged(position: Int) {
        refreshPage(position)
        updateAvatarVisibility(position)
    }

    private fun refreshPage(position: Int) {
        // ViewPager2 tags its child fragments as "f" + position
        val tag = "f$position"
        (childFragmentManager.findFragmentByTag(tag) as? Refreshable)?.refresh()
    }

    private fun restoreAvatar() {
        // A null or blank stored path stops here, leaving the avatar views as the layout set them.
        val path = prefs.avatar?.takeIf(String::isNotBlank) ?: return
        if (File(path).exists()) {
            showAvatar()
        }
    }

    private fun showAvatar() {
        val path = prefs.avatar?.takeIf(String::isNotBlank) ?: return
        val imageFile = File(path)
        // Makes either the loaded image or the placeholder visible and hides the other, with the
        // drawable read directly from the stored path.
        if (imageFile.exists()) {
            AppUtils.hide(binding.noAvaReg)
            binding.avatarReg.show()
            binding.avatarReg.setImageDrawable(Drawable.createFromPath(path))
        } else {
            binding.noAvaReg.show()
            AppUtils.hide(binding.avatarReg)
        }
    }

    private fun updateAvatarVisibility(position: Int) {
        // Index 1 is the registration page in createPages, so the avatar frame is visible only on
        // that tab.
        if (position == 1) {
            binding.registrationAvatarFrame.show()
        } else {
            AppUtils.hide(binding.registrationAvatarFrame)
        }
    }

    private fun getPager(): ViewPager2? =
        if (::binding.isInitialized) binding.pager else null

    private fun createPages(): List<Page> = listOf(
        Page("Вход", LoginFragment()),
        Page("Регистрация", RegisterFragment())
    )

    private inner class AuthPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        // The count comes from the freshly built list, which is 2.
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position].fragment
    }
}
