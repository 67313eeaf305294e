package app.schedule

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.billing.TableNames.UserCategory
import com.google.android.material.tabs.TabLayoutMediator
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.VideoModel

/**
 * Test host for the schedule screens while MainActivity is out of the build: frames a screen into its
 * content (on the back stack, as the host does) and goes back on onBackPressed.
 */
class ScheduleHost : AppCompatActivity(), VideoDialogView {
    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    override fun setFrameFragment(fragment: Fragment, tag: String, replaceExisting: Boolean, animated: Boolean, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag).addToBackStack(tag).commit()
        supportFragmentManager.executePendingTransactions()
    }

    /** Runs the main looper until the condition holds (the screens load on background threads). */
    fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("screen did not finish loading")
    }

    override fun getCallback() = UserCategory.ABM
    override fun setMessageListener(callback: VideoDialogView.MessageCallback) {}
    override fun clearBackStack() {}
    override fun dismiss() {}
    override fun hideDialog() {}
    override fun hideProgress() {}
    override fun hasPermission(permission: String) = false
    override fun handleAction(category: UserCategory) = false
    override fun showPlayerDialog(title: Int, message: Int, icon: Int, description: String, actionText: Int, viewId: Int, category: UserCategory) {}
    override fun onDialogCancel(dialog: DialogInterface) {}
    override fun onDialogShow(dialog: DialogInterface) {}
    override fun onShowDialogAppFirstTimeStart(category: UserCategory?) {}
    override fun onShowDialogAppLimitedFunctional(category: UserCategory?) {}
    override fun onVideoPlay(model: VideoModel, autoPlay: Boolean, baseCallback: UserCategory, tag: String?) {}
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
