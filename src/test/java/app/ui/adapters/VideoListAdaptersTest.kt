/*
 * Checks the rows of VideoListAdapters.VideoListAdapter for a free lesson and a paid one. The
 * listener, PurchaseManager and VideoDialogView are recorder proxies that log the method names
 * called into one shared calls list. The assertions compare that list in order, which pins down
 * which callbacks a tap reaches and in what order; bought sets what isCategoryPurchased answers.
 */
package app.ui.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.billing.PurchaseManager
import app.billing.TableNames.UserCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.VideoModel
import java.lang.reflect.Proxy

/** Records the names of the calls made on an interface; Boolean calls answer [answer]. */
inline fun <reified T> recorder(calls: MutableList<String>, answer: Boolean = false): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        calls += method.name
        // A proxy handler must return a non-null value for a boolean return type, so Boolean calls
        // get answer; every other call gets null, so only methods with void or object returns can
        // be recorded.
        if (method.returnType == Boolean::class.javaPrimitiveType) answer else null
    } as T

@RunWith(RobolectricTestRunner::class)
class VideoListAdaptersTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty list.
     */
    private val calls = mutableListOf<String>()
    private val free = VideoModel(1, "Lesson 1", "05:30", "https://cdn.example.test/videos/v1.mp4", "video_1", 1, 0, 0.5f)
    private val paid = VideoModel(5, "Lesson 5", "03:20", "https://cdn.example.test/videos/v5.mp4", "video_5", 5, 0, 0f)

    private fun list(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        // Gives the list a parent, as it would have on a screen.
        FrameLayout(context).addView(this)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * The first recorder takes its interface from the parameter type; PurchaseManager answers
     * bought to every Boolean call.
     */
    private fun adapter(bought: Boolean) = VideoListAdapters.VideoListAdapter(
        UserCategory.ABM, recorder(calls), recorder<PurchaseManager>(calls, bought), recorder<VideoDialogView>(calls), true
    ).apply { setItems(listOf(free, paid)) }

    @Test
    fun freeLessonPlaysAndPaidLessonAsksToUnlock() {
        val rows = list(adapter(bought = false))
        val freeRow = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Lesson 1", freeRow.findViewById<android.widget.TextView>(R.id.videoTitle).text)
        // The free model was built with 0.5f, and its bar shows 50.
        assertEquals(50, freeRow.findViewById<android.widget.ProgressBar>(R.id.videoProgress).progress)
        freeRow.findViewById<View>(R.id.videoDownload).performClick()
        // The free lesson downloads directly, without a purchase check.
        assertEquals(listOf("onVideoDownload"), calls)

        // Cleared so the paid row's calls are checked on their own.
        calls.clear()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.videoDownload).performClick()
        // The paid lesson asks isCategoryPurchased first; answered false, it shows the
        // limited-functionality dialog instead of downloading.
        assertEquals(listOf("isCategoryPurchased", "onShowDialogAppLimitedFunctional"), calls)
    }

    @Test
    fun boughtCategoryOpensPaidLessonAndDownloadedFilePlaysAndDeletes() {
        // Writes a file where the paid model's getFile points, so the row binds as already
        // downloaded.
        paid.getFile(context).apply { parentFile?.mkdirs(); writeText("mp4") }
        val row = list(adapter(bought = true)).findViewHolderForAdapterPosition(1)!!.itemView
        // A downloaded lesson shows its delete icon.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.videoDelete).visibility)
        row.findViewById<View>(R.id.videoLoaded).performClick()
        row.findViewById<View>(R.id.videoDelete).performClick()
        // With the purchase answered true, isCategoryPurchased comes first, then the loaded icon
        // plays the video and the delete icon deletes it.
        assertEquals(listOf("isCategoryPurchased", "onVideoPlay", "onVideoDelete"), calls)
    }

    @Test
    fun lockStartsTheDownloadAndTheCancelIconStopsIt() {
        val row = list(adapter(bought = false)).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.videoLock).performClick()
        // The lock registers a download listener before it starts the download.
        assertEquals(listOf("registerDownloadListener", "onDownloadStart"), calls)
        // The circular progress becomes visible once the download starts.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.videoCircleProgress).visibility)
        row.findViewById<View>(R.id.videoPlayButton).performClick()
        // While a download runs, the play button cancels it; only the last call is checked.
        assertEquals("onDownloadCancel", calls.last())
    }
}
