package app.lead

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.billing.DownloadTracker
import app.billing.PurchaseManager
import app.billing.TableNames.UserCategory
import app.ui.adapters.VideoListAdapters.VideoClickListener
import com.google.android.material.tabs.TabLayoutMediator
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.DownloadModel
import ru.galretro.pdd.models.VideoModel

/**
 * Test host for the video, lead and about screens while MainActivity is out of the build: frames
 * each screen into its content with a back stack, downloads through the real DownloadTracker and
 * records the calls the screens make on it.
 */
class ScreenHost : AppCompatActivity(), VideoDialogView, PurchaseManager, VideoClickListener {
    lateinit var tracker: DownloadTracker
    val calls = mutableListOf<String>()
    var bought = false
    var message: VideoDialogView.MessageCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = DownloadTracker(this)
    }

    override fun setFrameFragment(fragment: Fragment, tag: String, replaceExisting: Boolean, animated: Boolean, addToBackStack: Boolean) {
        calls += "frame $tag"
        val transaction = supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
    }

    val current: Fragment get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

    override fun onVideoPlay(model: VideoModel, autoPlay: Boolean, baseCallback: UserCategory, tag: String?) { calls += "play ${model.link}" }
    override fun onShowDialogAppLimitedFunctional(category: UserCategory?) { calls += "limited $category" }
    override fun onVideoDownload(item: VideoModel, category: UserCategory, sourceTag: String?) { calls += "stream ${item.link}" }
    override fun onVideoPlay(item: VideoModel, category: UserCategory, sourceTag: String?) { calls += "file ${item.link}" }
    override fun onVideoDelete(item: VideoModel) { calls += "delete ${item.link}"; tracker.cancelDownload(item); item.getFile(this).delete() }
    override fun onDownloadStart(item: DownloadModel) = tracker.startDownload(item)
    override fun onDownloadCancel(item: DownloadModel) = tracker.cancelDownload(item)
    override fun registerDownloadListener(listener: DownloadTracker.DownloadListener) = tracker.addListener(listener)
    override fun unregisterDownloadListeners() = tracker.clearListeners()
    override fun isCategoryPurchased(category: UserCategory) = bought
    override fun hasAnySubscription() = bought
    override fun setMessageListener(callback: VideoDialogView.MessageCallback) { message = callback }

    override fun clearBackStack() {}
    override fun dismiss() {}
    override fun hideDialog() {}
    override fun hideProgress() {}
    override fun getCallback() = UserCategory.ABM
    override fun handleAction(category: UserCategory) = false
    override fun hasPermission(permission: String) = false
    override fun showPlayerDialog(title: Int, message: Int, icon: Int, description: String, actionText: Int, viewId: Int, category: UserCategory) {}
    override fun onDialogCancel(dialog: DialogInterface) {}
    override fun onDialogShow(dialog: DialogInterface) {}
    override fun onShowDialogAppFirstTimeStart(category: UserCategory?) {}
    override fun resetState() {}
    override fun resumeVideo() {}
    override fun isCancelable() = true
    override fun isPlaying() = false
    override fun isValidUrl(url: String) = false
    override fun setAllVideosCallback(callback: () -> Unit) {}
    override fun runWithCallback(block: () -> Unit) = block()
    override fun onLicenseChanged() {}
    override fun setLoading(loading: Boolean) {}
    override fun setupPager(pager: ViewPager2, tabConfig: TabLayoutMediator.TabConfigurationStrategy) {}
    override fun showDialogMessage(dialog: DialogInterface, text: String) {}
    override fun showFallback(category: UserCategory) {}
    override fun showMessage(text: String, time: String, error: String) {}
    override fun showNotice(videoRes: Int, errorText: String, step: Int, highlightColor: Int, category: UserCategory) {}
    override fun showStep(step: Int) {}
}
