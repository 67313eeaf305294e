/*
 * Hosts every screen in one activity. A pager that cannot be swiped holds the pages of all steps
 * back to back, and the bottom navigation and per-step tab rows move between them. An overlay
 * container shows framed fragments over the pager, with a back stack of their own. The activity
 * also serves the screens' requests: dialogs, video playback with progress saved to the user
 * database, downloads, PDFs, billing and account calls. These go to a tracker and managers that
 * are built in onCreate and released in onDestroy.
 */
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
import android.graphics.Bitmap
import android.widget.VideoView
import app.account.AccountApi
import app.account.AccountManager2
import app.account.ServerHosts
import app.billing.BillingCallbacks
import app.billing.BillingManager
import app.billing.DownloadTracker
import app.billing.PurchaseDialogHelper
import app.billing.PurchaseManager
import app.billing.Refreshable
import app.billing.TableNames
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
import app.ui.adapters.VideoListAdapters
import app.ui.binding.MainActivityBinding
import app.ui.home.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.galretro.pdd.models.DownloadModel
import ru.galretro.pdd.models.LicenceResponse
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.RawPaymentResponse
import ru.galretro.pdd.models.RegisterModel
import ru.galretro.pdd.models.SubpaymentResponse
import ru.galretro.pdd.models.UserModel
import ru.galretro.pdd.models.PDFModel
import ru.galretro.pdd.models.Page
import ru.galretro.pdd.models.VideoModel

/**
 * The host of every screen. The bottom navigation switches between steps (home, tickets, errors,
 * statistics, about); a step with several pages shows them under its own row of tabs. Other screens are
 * framed over the steps, with their title in the toolbar and a back stack of their own.
 */
class MainActivity : AppCompatActivity(), VideoDialogView, PurchaseManager, AccountApi,
    VideoListAdapters.VideoClickListener, app.pdd.ui.HomeFragment.Listener, BillingCallbacks {

    private lateinit var binding: MainActivityBinding
    /**
     * The tracker and managers are created in onCreate and released in onDestroy; any call before
     * onCreate fails on an uninitialised lateinit.
     */
    private lateinit var downloadTracker: DownloadTracker
    private lateinit var accountManager: AccountManager2
    private lateinit var billingManager: BillingManager
    /**
     * Main-thread scope for billing coroutines. It is cancelled in onDestroy, so pending purchase
     * launches stop with the activity.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Set by a video list and invoked after every video dialog closes, so the list can reload
     * viewed progress.
     */
    private var allVideosCallback: (() -> Unit)? = null
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. A cancelled pick gives a null uri, and then nothing
     * is saved.
     */
    private val avatarPicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri ->
        uri?.let { saveAvatar(it) }
    }
    /**
     * Only one listener is kept, and a later setMessageListener replaces it. onLicenseChanged
     * sends it "license".
     */
    private var messageCallback: VideoDialogView.MessageCallback? = null
    /**
     * The one dialog on screen. Every new dialog first dismisses this one through hideDialog.
     */
    private var dialog: AlertDialog? = null
    private var loading = false
    /**
     * True while the video dialog is open; isPlaying reports it.
     */
    private var playing = false
    /** Back-stack entries at or under this count are history that clearBackStack dropped: back closes the frame instead. */
    private var historyBase = 0
    /** showStep was called: the frame closes with the next framed screen, or after the caller's lines. */
    private var closingFrame = false

    /** The pages of each step, in pager order, for the category chosen on the welcome screen. */
    private val category by lazy { callback }
    /**
     * Built lazily on first use, which is the pager adapter in onCreate, so the fragments are
     * created once with the category read at that moment. Flattened, the step sizes 1, 3, 3, 1, 1
     * give these pager positions: home 0, tickets 1–3, errors 4–6, statistics 7, about 8.
     */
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
    /**
     * Indexed by step, like steps; used as the toolbar title when no frame is shown.
     */
    private val stepTitles = listOf(HOME_TITLE, "Билеты", "Ошибки", "Статистика", "О приложении")
    /**
     * Menu item ids by step index. The bottom navigation listener maps an item back to its step
     * with indexOf.
     */
    private val stepMenuIds = listOf(R.id.stepHome, R.id.stepTickets, R.id.stepErrors, R.id.stepStats, R.id.stepAbout)
    /**
     * One tab row per step, with null for steps that have a single page; the indices match steps.
     */
    private lateinit var stepTabs: List<TabLayout?>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of the saved state means no fragments are restored from an earlier
        // instance. The pages and the frame are always built anew below.
        super.onCreate(null)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        downloadTracker = DownloadTracker(this)
        accountManager = AccountManager2(this)
        billingManager = BillingManager(this, getString(R.string.billing_public_key), this)
        // Tokens are verified before they are parsed, the same order onLicenseChanged uses.
        accountManager.verifyTokens()
        accountManager.parseTokens()
        stepTabs = listOf(null, binding.firstTabs, binding.secondTabs, null, null)
        binding.thirdTabs.visibility = View.GONE

        // Swiping is off, so pages change only through the tab rows, the bottom navigation and
        // selectStep.
        binding.container.swipeEnabled = false
        binding.container.offscreenPageLimit = 1
        // Reading steps here builds every page fragment, and adapter positions follow the
        // flattened order.
        binding.container.adapter = PageAdapter(supportFragmentManager, ArrayList(steps.flatten()))
        binding.container.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val step = stepOf(position)
                // Keeps the step's tab row in line with the pager. For example, position 5 is in
                // step 2, whose first page is 4, so tab 1 is selected. A tab that is already
                // selected is left alone, so a page change started by that tab does not select it
                // again.
                stepTabs[step]?.getTabAt(position - firstPageOf(step))?.takeIf { !it.isSelected }?.select()
            }
        })
        stepTabs.forEachIndexed { step, tabs ->
            tabs ?: return@forEachIndexed
            // Tabs are added before the listener is attached, so the first tab's automatic
            // selection during adding does not move the pager.
            steps[step].forEach { tabs.addTab(tabs.newTab().setText(it.title)) }
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The tab position is offset by the step's first page, and the jump is not
                    // animated.
                    binding.container.setCurrentItem(firstPageOf(step) + tab.position, false)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        // The fourth tab row belongs to framed screens and stays hidden until setupPager shows it.
        binding.fourthTabs.visibility = View.GONE
        binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (!closingFrame) closeFrame()
            selectStep(stepMenuIds.indexOf(item.itemId))
            // Returning true lets the bottom navigation mark the item as selected.
            true
        }
        // Every back-stack change updates overlay visibility and the toolbar title.
        supportFragmentManager.addOnBackStackChangedListener { updateFrame() }
        // Starts on the home step, which hides every tab row.
        selectStep(0)

        if (intent.getBooleanExtra("IS_FIRST", false)) {
            onShowDialogAppFirstTimeStart(callback)
        }
    }

    /** Back from the settings with another category: the steps are built again for it. */
    override fun onRestart() {
        super.onRestart()
        // category is fixed when steps is first built, while callback reads the current setting.
        // If they differ, the pages were built for another category, so the activity is recreated.
        if (callback != category) recreate()
    }

    override fun onDestroy() {
        downloadTracker.release()
        billingManager.release()
        accountManager.cancel()
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Sums the page counts of the steps before step; for example, step 2 gives 1 + 3 = 4.
     */
    private fun firstPageOf(step: Int) = steps.take(step).sumOf { it.size }

    /**
     * Adds up page counts until position falls below the running end. For example, position 7
     * passes the ends 1, 4 and 7, then falls in step 3. A position past the last page gives 0.
     */
    private fun stepOf(position: Int): Int {
        var first = 0
        steps.forEachIndexed { step, pages ->
            if (position < first + pages.size) return step
            first += pages.size
        }
        return 0
    }

    private fun selectStep(step: Int) {
        // Only the chosen step's tab row stays visible; steps without tabs hide every row.
        stepTabs.forEachIndexed { i, tabs -> tabs?.visibility = if (i == step) View.VISIBLE else View.GONE }
        // Jumps to the step's first page. Selecting tab 0 keeps the row in line even when the
        // pager was already on that page and sent no page change.
        binding.container.setCurrentItem(firstPageOf(step), false)
        stepTabs[step]?.getTabAt(0)?.select()
        updateFrame()
    }

    /** Shows the framed screen on top, titled by its tag, or the current step when none is framed, refreshed once the frame closes. */
    private fun updateFrame() {
        // Read before the overlay visibility changes below. A visible overlay with no framed
        // fragment means a frame has just closed, and only then is the current page refreshed.
        val framed = supportFragmentManager.findFragmentById(R.id.content_overlay)
        if (framed == null && binding.contentOverlay.visibility == View.VISIBLE)
            (steps.flatten()[binding.container.currentItem].fragment as? Refreshable)?.refresh()
        binding.contentOverlay.visibility = if (framed != null) View.VISIBLE else View.GONE
        // The fourth tab row closes together with the frame.
        if (framed == null) binding.fourthTabs.visibility = View.GONE
        // A framed screen is titled by its fragment tag. Otherwise the title is that of the step
        // holding the current page.
        binding.toolbar.title = framed?.tag ?: stepTitles[stepOf(binding.container.currentItem)]
    }

    override fun setFrameFragment(fragment: Fragment, tag: String, replaceExisting: Boolean, animated: Boolean, addToBackStack: Boolean) {
        // A close still pending from showStep happens now, so the new frame does not sit over the
        // screen that called showStep.
        if (replaceExisting || closingFrame) closeFrame()
        // Hidden for the new screen; setupPager shows it again if that screen has a pager.
        binding.fourthTabs.visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        if (animated) transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.content_overlay, fragment, tag)
        // Without addToBackStack, the fragment replaces the frame with no entry, and back then
        // closes the whole frame.
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
        // Runs the commit at once, so updateFrame finds the new fragment in the overlay.
        supportFragmentManager.executePendingTransactions()
        updateFrame()
    }

    /** The framed screen stays; back from it no longer returns to the screens under it. */
    override fun clearBackStack() {
        // For example, with 3 entries stored, back no longer pops them: onBackPressed sees a count
        // of 3, which is not above the base of 3, and closes the frame.
        historyBase = supportFragmentManager.backStackEntryCount
    }

    private fun closeFrame() {
        // Both flags are reset first, so a showStep post that runs later finds closingFrame false
        // and does nothing.
        historyBase = 0
        closingFrame = false
        // Pops every back-stack entry. The remove below catches a fragment added without a
        // back-stack entry, and commitNow applies the removal before updateFrame looks.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.findFragmentById(R.id.content_overlay)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        updateFrame()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back works in this order: pop the frame's own history above historyBase, then close the
        // frame, then return to the home step from any other page. Only on the home page does the
        // activity leave.
        if (supportFragmentManager.backStackEntryCount > historyBase) {
            supportFragmentManager.popBackStackImmediate()
        } else if (supportFragmentManager.findFragmentById(R.id.content_overlay) != null) {
            closeFrame()
        } else if (binding.container.currentItem != 0) {
            // Setting the selected item runs the bottom navigation listener, which selects step 0.
            binding.bottomNavigation.selectedItemId = R.id.stepHome
        } else {
            super.onBackPressed()
        }
    }

    /** The calling screen stays attached until the frame that follows replaces it, or the next turn of the looper closes it. */
    override fun showStep(step: Int) {
        // Set first, so the bottom navigation listener triggered by the next line does not close
        // the frame at once.
        closingFrame = true
        binding.bottomNavigation.selectedItemId = stepMenuIds[step]
        selectStep(step)
        // Runs after the current message. If setFrameFragment ran in the meantime, its closeFrame
        // has cleared the flag and this does nothing; otherwise the frame closes now.
        binding.root.post { if (closingFrame) closeFrame() }
    }

    override fun setupPager(pager: ViewPager2, tabConfig: TabLayoutMediator.TabConfigurationStrategy) {
        // Binds the fourth tab row to a framed screen's ViewPager2. The row is hidden again
        // whenever the frame changes or closes.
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

    /** The plans of the category, as the account's purchases screen offers them. */
    override fun onShowDialogAppLimitedFunctional(category: UserCategory?) {
        hideDialog()
        // A null category falls back to the current one. The dialog is kept in dialog so that
        // hideDialog can close it.
        dialog = PurchaseDialogHelper.createDefaultPlanDialog(this, this, category ?: callback).also { PurchaseDialogHelper.showFullWidth(it) }
    }

    /** "Later" in the purchase dialog. */
    override fun onDialogShow(dialog: DialogInterface) = dialog.dismiss()

    override fun onDialogCancel(dialog: DialogInterface) = dialog.cancel()

    /** A plan chosen in the purchase dialog: Google Play takes it from here. */
    override fun showDialogMessage(dialog: DialogInterface, text: String) {
        dialog.dismiss()
        // purchaseSubscription suspends on the main scope. A false result means the billing flow
        // did not start, and the user is told billing is unavailable.
        scope.launch {
            if (!billingManager.purchaseSubscription(this@MainActivity, text)) {
                showDialog(getString(R.string.limitedTitle), getString(R.string.billingUnavailable))
            }
        }
    }

    /**
     * Once billing is ready, in-app purchases are queried with no listener.
     */
    override fun onBillingReady() = billingManager.queryInAppPurchases(null)

    override fun onBillingError(code: Int, e: Exception?) {}

    /**
     * A new purchase and a loaded purchase list both re-read the licence state through
     * onLicenseChanged.
     */
    override fun onProductPurchased(productId: String) = onLicenseChanged()

    override fun onPurchasesLoaded() = onLicenseChanged()

    override fun isCancelable(): Boolean = true

    /**
     * Time and error are joined and trimmed, so empty parts leave no stray space. For example,
     * time "12:00" with error "" gives "12:00".
     */
    override fun showMessage(text: String, time: String, error: String) = showDialog(text, "$time $error".trim())

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun hideProgress() = setLoading(false)

    /**
     * Plays the video in a dialog, from its downloaded file when there is one, else from its URL;
     * on closing, how far it was watched goes into the viewed table that the lists read.
     */
    override fun onVideoPlay(model: VideoModel, autoPlay: Boolean, baseCallback: UserCategory, tag: String?) {
        val file = model.getFile(this)
        val video = VideoView(this)
        // A downloaded file is used before streaming; otherwise the link is turned into a full
        // server URL.
        video.setVideoURI(if (file.exists()) Uri.fromFile(file) else Uri.parse(ServerHosts.url(model.link)))
        hideDialog()
        playing = true
        dialog = AlertDialog.Builder(this)
            .setView(video)
            .setOnDismissListener {
                // The position is read before stopPlayback. Without a tag, the viewed table for
                // the given category is used.
                recordViewed(model, tag ?: TableNames.viewedVideoTable(baseCallback), video.currentPosition)
                video.stopPlayback()
                playing = false
                // Lets the list reload its progress after playback ends.
                allVideosCallback?.invoke()
            }
            .show()
        if (autoPlay) video.start()
    }

    /** Keeps the furthest position watched; a lesson with no row yet (the parking course) gets one. Videos with id 0 keep none. */
    private fun recordViewed(model: VideoModel, table: String, position: Int) {
        if (model.videoId == 0) return
        // use closes the database after both statements have run.
        UserDbHelper(this).writableDatabase.use { db ->
            db.execSQL(
                "INSERT OR IGNORE INTO $table (id, theme, subtheme, viewed, fullTime) VALUES (?, ?, ?, 0, ?)",
                arrayOf(model.videoId, model.theme, model.subtheme, UserDbHelper.parseTimeMillis(model.time))
            )
            // Can only raise viewed. For example, with 30000 stored, position 12000 leaves 30000
            // and position 45000 stores 45000. The INSERT OR IGNORE above adds a zero row only
            // when the id is absent, so this update always has a row to compare with. The table
            // name is interpolated because SQL parameters cannot name tables.
            db.execSQL("UPDATE $table SET viewed = ? WHERE id = ? AND viewed < ?", arrayOf(position, model.videoId, position))
        }
    }

    override fun isPlaying(): Boolean = playing

    override fun resumeVideo() {
        // Only clears the playing flag; the video itself is not touched here.
        playing = false
    }

    override fun setAllVideosCallback(callback: () -> Unit) {
        allVideosCallback = callback
    }

    /** Whether the Google Play product (e.g. the parking course) is bought. */
    override fun isValidUrl(url: String): Boolean = accountManager.hasAccess(url) || billingManager.isPurchased(url)

    /**
     * Video downloads go to the same tracker as PDFs.
     */
    override fun onVideoDownload(item: VideoModel, category: UserCategory, sourceTag: String?) = onDownloadStart(item)

    override fun onVideoPlay(item: VideoModel, category: UserCategory, sourceTag: String?) = onVideoPlay(item, true, category, sourceTag)

    override fun onVideoDelete(item: VideoModel) {
        // Any download in progress is cancelled, then the local file is deleted.
        downloadTracker.cancelDownload(item)
        item.getFile(this).delete()
    }

    /** Opens the final-exam protocol that AllaTraFragment has just written for the named user. */
    override fun hasPermission(permission: String): Boolean {
        // Always reports true after starting the PDF viewer.
        openPdf(File(getExternalFilesDir(null), "AllaTraProtocol.pdf"))
        return true
    }

    /** Opens the statistics protocol that ThemeStatsFragment has just written. */
    override fun handleAction(category: UserCategory): Boolean {
        openPdf(File(getExternalFilesDir(null), "Protocol.pdf"))
        return true
    }

    /** Picks a new avatar image; the profile uploads it when it comes back (its size changed). */
    override fun resetState() = avatarPicker.launch("image/*")

    private fun saveAvatar(uri: Uri) {
        // Each pick overwrites the same private file. If the stream cannot be opened, nothing is
        // copied, but the path is still stored.
        val file = File(filesDir, "avatar")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        UserSettings.avatar = file.absolutePath
    }

    /**
     * Step 1 is the tickets step.
     */
    override fun showFallback(category: UserCategory) = showStep(1)

    /** Opens the ticket (or exam) again: id, title, type and best result as TicketFragment.newInstance takes them. */
    override fun showNotice(videoRes: Int, errorText: String, step: Int, highlightColor: Int, category: UserCategory) =
        setFrameFragment(TicketFragment.newInstance(videoRes, errorText, step, highlightColor, category), errorText)

    /** Opens the theme test again: id, subtheme, theme, title, type and best result. */
    override fun showPlayerDialog(title: Int, message: Int, icon: Int, description: String, actionText: Int, viewId: Int, category: UserCategory) =
        setFrameFragment(TicketFragment.newInstance(title, message, icon, description, actionText, viewId, category), description)

    /** After a licence sync or a Play purchase: the screens that show access look again. */
    override fun onLicenseChanged() {
        // Posted to the UI thread, so callers on any thread are handled. Tokens are verified and
        // parsed again before the listener hears "license".
        runOnUiThread {
            accountManager.verifyTokens()
            accountManager.parseTokens()
            messageCallback?.onMessage("license")
        }
    }

    /** Bought when the server licence (verified against the app's key) or a verified Play purchase grants the category. */
    override fun isCategoryPurchased(category: UserCategory): Boolean {
        // For example, for ABM the server licence is checked for accessABM only, while a purchase
        // of any of the three ids counts. C and D share accessCD.
        val roles = when (category) {
            UserCategory.ABM -> listOf("accessABM", "product", "product499")
            UserCategory.C, UserCategory.D -> listOf("accessCD")
            UserCategory.A1 -> listOf("accessA1")
        }
        return accountManager.hasAccess(roles[0]) || roles.any { billingManager.isPurchased(it) }
    }

    /**
     * True when any category passes isCategoryPurchased.
     */
    override fun hasAnySubscription(): Boolean = UserCategory.values().any { isCategoryPurchased(it) }

    /**
     * The account calls below go straight to accountManager, with arguments and results unchanged.
     */
    override fun login(data: HashMap<String, Any?>): LoginModel? = accountManager.login(data)
    override fun register(data: HashMap<String, Any?>): RegisterModel? = accountManager.register(data)
    override fun fetchUser(): UserModel? = accountManager.fetchUser()
    override fun updateUser(data: HashMap<String, Any?>): UserModel? = accountManager.updateUser(data)
    override fun uploadAvatarFile(file: File): UserModel? = accountManager.uploadAvatarFile(file)
    override fun loadAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?) = accountManager.loadAvatar(uuid, onLoaded)
    override fun loadSchoolAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?) = accountManager.loadSchoolAvatar(uuid, onLoaded)
    override fun logout() = accountManager.logout()
    override fun activatePromocode(data: HashMap<String, Any?>) = accountManager.activatePromocode(data)
    override fun requestSync() = accountManager.requestSync()
    override fun refreshLicence(listener: ((LicenceResponse) -> Unit)?) = accountManager.refreshLicence(listener)
    override fun hasAccess(type: String): Boolean = accountManager.hasAccess(type)
    override fun getAccessExpiryByCategory(userCategory: UserCategory): Long = accountManager.getAccessExpiryByCategory(userCategory)
    override fun fetchProducts(listener: (Any?) -> Unit) = accountManager.fetchProducts(listener)
    override fun fetchSettings(listener: (Any?) -> Unit) = accountManager.fetchSettings(listener)
    override fun purchaseSubscription(product: String, subID: String, listener: (Any?) -> Unit) = accountManager.purchaseSubscription(product, subID, listener)
    override fun getSubpaymentInfo(paymentID: String): SubpaymentResponse? = accountManager.getSubpaymentInfo(paymentID)
    override fun cancelSubscription(product: String, token: String, listener: (Any?) -> Unit) = accountManager.cancelSubscription(product, token, listener)
    override fun checkSubscription(subID: String, listener: (Any?) -> Unit) = accountManager.checkSubscription(subID, listener)
    override fun createPayment(title: String, amount: Int, token: String, listener: (Any?) -> Unit) = accountManager.createPayment(title, amount, token, listener)
    override fun getPayment(id: String): RawPaymentResponse? = accountManager.getPayment(id)
    /** The web account, where the FAQ sends the user too. */
    override fun onProfileButtonClick() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ServerHosts.url("https://account.example/"))))

    /**
     * Download requests and listeners all go through the single downloadTracker, which is released
     * in onDestroy.
     */
    override fun onDownloadStart(item: DownloadModel) = downloadTracker.startDownload(item)

    override fun onDownloadCancel(item: DownloadModel) = downloadTracker.cancelDownload(item)

    override fun registerDownloadListener(listener: DownloadTracker.DownloadListener) = downloadTracker.addListener(listener)

    override fun unregisterDownloadListeners() = downloadTracker.clearListeners()

    override fun onPdfOpenRequested(pdf: PDFModel) = openPdf(pdf.getFile(this))

    override fun onPdfCancelRequested(pdf: PDFModel) {
        // As with videos: cancel first, then delete the local copy.
        downloadTracker.cancelDownload(pdf)
        pdf.getFile(this).delete()
    }

    /**
     * Shares the file through a FileProvider whose authority is the package name plus ".files".
     * The read-permission flag lets the chosen PDF viewer open it.
     */
    private fun openPdf(file: File) = startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(this, "$packageName.files", file), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )

    companion object {
        private const val HOME_TITLE = "ПДД"
    }
}
