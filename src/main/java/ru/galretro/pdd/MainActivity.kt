package ru.galretro.pdd

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.about.AboutFragment
import brilevan.ThemeStatsFragment
import app.billing.BaseClickListener
import app.billing.DownloadTracker
import app.billing.PurchaseManager
import app.billing.TableNames.UserCategory
import app.errors.ErrorsByThemeFragment
import app.errors.ErrorsByThemeFragment2
import app.errors.TicketErrorsFragment
import app.exam.ExamFragment
import app.exam.ThemeTicketsFragment
import app.exam.TicketFragment
import app.exam.TicketListFragment
import app.network.UserSettings
import app.ui.adapters.PageAdapter
import app.ui.binding.MainActivityBinding
import app.ui.home.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import ru.galretro.pdd.models.DownloadModel
import ru.galretro.pdd.models.PDFModel
import ru.galretro.pdd.models.Page
import ru.galretro.pdd.models.VideoModel

/**
 * The host of every screen. The bottom navigation switches between steps (home, tickets, errors,
 * about); a step with several pages shows them under its own row of tabs. Other screens are
 * framed over the steps, with their title in the toolbar and a back stack of their own.
 */
class MainActivity : AppCompatActivity(), VideoDialogView, PurchaseManager, BaseClickListener,
    app.pdd.ui.HomeFragment.Listener {

    private lateinit var binding: MainActivityBinding
    private lateinit var downloadTracker: DownloadTracker
    private var messageCallback: VideoDialogView.MessageCallback? = null
    private var dialog: AlertDialog? = null
    private var loading = false
    private var playing = false

    /** The pages of each step, in pager order, for the category chosen on the welcome screen. */
    private val category by lazy { callback }
    private val steps by lazy {
        listOf(
            listOf(Page(HOME_TITLE, HomeFragment())),
            listOf(
                Page("Билеты", TicketListFragment.newInstance(category)),
                Page("Темы", ThemeTicketsFragment.newInstance(category)),
                Page("Экзамены", ExamFragment.create(category))
            ),
            listOf(
                Page("По билетам", TicketErrorsFragment.newInstance(category)),
                Page("По темам", ErrorsByThemeFragment2.newInstance(category)),
                Page("Все ошибки", ErrorsByThemeFragment.newInstance(category))
            ),
            listOf(Page("Статистика", ThemeStatsFragment.newInstance(category))),
            listOf(Page("О приложении", AboutFragment()))
        )
    }
    private val stepTitles = listOf(HOME_TITLE, "Билеты", "Ошибки", "Статистика", "О приложении")
    private val stepMenuIds = listOf(R.id.stepHome, R.id.stepTickets, R.id.stepErrors, R.id.stepStats, R.id.stepAbout)
    private lateinit var stepTabs: List<TabLayout?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        downloadTracker = DownloadTracker(this)
        stepTabs = listOf(null, binding.firstTabs, binding.secondTabs, null, null)
        binding.thirdTabs.visibility = View.GONE

        binding.container.swipeEnabled = false
        binding.container.offscreenPageLimit = 1
        binding.container.adapter = PageAdapter(supportFragmentManager, ArrayList(steps.flatten()))
        binding.container.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val step = stepOf(position)
                stepTabs[step]?.getTabAt(position - firstPageOf(step))?.takeIf { !it.isSelected }?.select()
            }
        })
        stepTabs.forEachIndexed { step, tabs ->
            tabs ?: return@forEachIndexed
            steps[step].forEach { tabs.addTab(tabs.newTab().setText(it.title)) }
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.container.setCurrentItem(firstPageOf(step) + tab.position, false)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        binding.fourthTabs.visibility = View.GONE
        binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            clearBackStack()
            selectStep(stepMenuIds.indexOf(item.itemId))
            true
        }
        supportFragmentManager.addOnBackStackChangedListener { updateFrame() }
        selectStep(0)

        if (intent.getBooleanExtra("IS_FIRST", false)) {
            onShowDialogAppFirstTimeStart(callback)
        }
    }

    /** Back from the settings with another category: the steps are built again for it. */
    override fun onRestart() {
        super.onRestart()
        if (callback != category) recreate()
    }

    override fun onDestroy() {
        downloadTracker.release()
        super.onDestroy()
    }

    private fun firstPageOf(step: Int) = steps.take(step).sumOf { it.size }

    private fun stepOf(position: Int): Int {
        var first = 0
        steps.forEachIndexed { step, pages ->
            if (position < first + pages.size) return step
            first += pages.size
        }
        return 0
    }

    private fun selectStep(step: Int) {
        stepTabs.forEachIndexed { i, tabs -> tabs?.visibility = if (i == step) View.VISIBLE else View.GONE }
        binding.container.setCurrentItem(firstPageOf(step), false)
        stepTabs[step]?.getTabAt(0)?.select()
        updateFrame()
    }

    /** Shows the framed screen on top, titled by its tag, or the current step when none is framed. */
    private fun updateFrame() {
        val framed = supportFragmentManager.findFragmentById(R.id.content_overlay)
        binding.contentOverlay.visibility = if (framed != null) View.VISIBLE else View.GONE
        if (framed == null) binding.fourthTabs.visibility = View.GONE
        binding.toolbar.title = framed?.tag ?: stepTitles[stepOf(binding.container.currentItem)]
    }

    override fun setFrameFragment(fragment: Fragment, tag: String, replaceExisting: Boolean, animated: Boolean, addToBackStack: Boolean) {
        if (replaceExisting) clearBackStack()
        binding.fourthTabs.visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        if (animated) transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.content_overlay, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
        updateFrame()
    }

    override fun clearBackStack() {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.findFragmentById(R.id.content_overlay)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        updateFrame()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else if (binding.container.currentItem != 0) {
            binding.bottomNavigation.selectedItemId = R.id.stepHome
        } else {
            super.onBackPressed()
        }
    }

    override fun showStep(step: Int) {
        clearBackStack()
        binding.bottomNavigation.selectedItemId = stepMenuIds[step]
        selectStep(step)
    }

    override fun setupPager(pager: ViewPager2, tabConfig: TabLayoutMediator.TabConfigurationStrategy) {
        binding.fourthTabs.visibility = View.VISIBLE
        TabLayoutMediator(binding.fourthTabs, pager, tabConfig).attach()
    }

    /** The category chosen on the welcome screen. */
    override fun getCallback(): UserCategory = UserSettings.userCategory

    override fun setMessageListener(callback: VideoDialogView.MessageCallback) {
        messageCallback = callback
    }

    private fun showDialog(title: String, message: String) {
        hideDialog()
        dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun dismiss() = hideDialog()

    override fun runWithCallback(block: () -> Unit) {
        hideDialog()
        block()
    }

    override fun onShowDialogAppFirstTimeStart(category: UserCategory?) =
        showDialog(getString(R.string.firstStartTitle), getString(R.string.firstStartText))

    override fun onShowDialogAppLimitedFunctional(category: UserCategory?) =
        showDialog(getString(R.string.limitedTitle), getString(R.string.limitedText, (category ?: callback).name))

    override fun onDialogShow(dialog: DialogInterface) {}

    override fun onDialogCancel(dialog: DialogInterface) = dialog.cancel()

    override fun showDialogMessage(dialog: DialogInterface, text: String) {}

    override fun isCancelable(): Boolean = true

    override fun showMessage(text: String, time: String, error: String) = showDialog(text, "$time $error".trim())

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun hideProgress() = setLoading(false)

    /** Plays the video in the device's player. */
    override fun onVideoPlay(model: VideoModel, autoPlay: Boolean, baseCallback: UserCategory, tag: String?) {
        playing = true
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(model.link), "video/*"))
    }

    override fun isPlaying(): Boolean = playing

    override fun resumeVideo() {
        playing = false
    }

    override fun setAllVideosCallback(callback: () -> Unit) {}

    override fun isValidUrl(url: String): Boolean = false

    /** Opens the final-exam protocol that AllaTraFragment has just written for the named user. */
    override fun hasPermission(permission: String): Boolean {
        openPdf(File(getExternalFilesDir(null), "AllaTraProtocol.pdf"))
        return true
    }

    /** Opens the statistics protocol that ThemeStatsFragment has just written. */
    override fun handleAction(category: UserCategory): Boolean {
        openPdf(File(getExternalFilesDir(null), "Protocol.pdf"))
        return true
    }

    override fun resetState() {}

    override fun showFallback(category: UserCategory) = showStep(1)

    /** Opens the ticket (or exam) again: id, title, type and best result as TicketFragment.newInstance takes them. */
    override fun showNotice(videoRes: Int, errorText: String, step: Int, highlightColor: Int, category: UserCategory) =
        setFrameFragment(TicketFragment.newInstance(videoRes, errorText, step, highlightColor, category), errorText)

    /** Opens the theme test again: id, subtheme, theme, title, type and best result. */
    override fun showPlayerDialog(title: Int, message: Int, icon: Int, description: String, actionText: Int, viewId: Int, category: UserCategory) =
        setFrameFragment(TicketFragment.newInstance(title, message, icon, description, actionText, viewId, category), description)

    override fun onLicenseChanged() {}

    override fun isCategoryPurchased(category: UserCategory): Boolean = false

    override fun hasAnySubscription(): Boolean = false

    override fun onDownloadStart(item: DownloadModel) = downloadTracker.startDownload(item)

    override fun onDownloadCancel(item: DownloadModel) = downloadTracker.cancelDownload(item)

    override fun registerDownloadListener(listener: DownloadTracker.DownloadListener) = downloadTracker.addListener(listener)

    override fun unregisterDownloadListeners() = downloadTracker.clearListeners()

    override fun onPdfOpenRequested(pdf: PDFModel) = openPdf(pdf.getFile(this))

    override fun onPdfCancelRequested(pdf: PDFModel) {
        downloadTracker.cancelDownload(pdf)
        pdf.getFile(this).delete()
    }

    private fun openPdf(file: File) = startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(this, "$packageName.files", file), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )

    companion object {
        private const val HOME_TITLE = "ПДД"
    }
}
