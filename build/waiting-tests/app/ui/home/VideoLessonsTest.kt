package app.ui.home

import android.app.DownloadManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.DownloadTracker
import app.billing.Prefs
import app.lead.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import ru.galretro.pdd.R
import ru.galretro.pdd.UserDbHelper
import app.billing.TableNames.UserCategory

@RunWith(RobolectricTestRunner::class)
class VideoLessonsTest {
    private val controller = Robolectric.buildActivity(ScreenHost::class.java).setup()
    private val host = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the list out tall enough for every row, then returns the rows. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun themeRow(list: RecyclerView, title: String) = rows(list).single { it.findViewById<TextView>(R.id.videoTitle)!!.text.endsWith(title) }

    private fun lessons(themeRow: View) = rows(themeRow.findViewById(R.id.videoList)!!)

    private fun open(): RecyclerView {
        host.setFrameFragment(VideoListFragment2.newInstance(UserCategory.ABM), "Видеоуроки")
        idle()
        return host.current.requireView() as RecyclerView
    }

    @Test
    fun lessonListShowsSampleLessonsFreeOnesPlayPaidOnesAskToUnlock() {
        val list = open()
        val first = lessons(themeRow(list, "1. Тема 1")).single()
        assertEquals("Видеоурок 1", first.findViewById<TextView>(R.id.videoSubLeson)!!.text)
        first.findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        assertEquals("stream https://cdn.driving-school.example/videos/video-1.mp4", host.calls.last())

        lessons(themeRow(list, "Психофизиологические основы деятельности водителя")).single()
            .findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        assertEquals("limited ABM", host.calls.last())
    }

    @Test
    fun watchedShareShowsAfterComingBack() {
        val list = open()
        UserDbHelper(host).writableDatabase.execSQL("UPDATE viewed_video SET viewed = fullTime / 2 WHERE id = 2")
        controller.pause().resume()
        idle()
        val lesson = lessons(themeRow(list, "2. Тема 2")).single()
        assertEquals(50, lesson.findViewById<ProgressBar>(R.id.videoSubProgress)!!.progress)
    }

    @Test
    fun allVideosListDownloadsThenPlaysFromTheFileAndDeletes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        rows(open())[0].findViewById<View>(R.id.buttonVideos)!!.performClick()
        idle()
        assertEquals("frame Видеоуроки ABM", host.calls.last())
        val list = host.current.requireView() as RecyclerView
        assertEquals(6, rows(list).size)
        rows(list)[0].findViewById<View>(R.id.videoLock)!!.performClick()
        val downloadId = Prefs.getInstance().getVideoTime(1)
        assertNotEquals(-1L, downloadId)
        val downloads = host.getSystemService(DownloadManager::class.java)
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(downloads).getRequest(downloadId))
        assertEquals("https://cdn.driving-school.example/videos/video-1.mp4", request.uri.toString())

        // the DownloadManager finishes: the file is in the request's destination
        request.status = DownloadManager.STATUS_SUCCESSFUL
        val file = File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp4") }
        // Robolectric's download cursor has no getType, which the tracker's completion receiver
        // reads, so the test reports the completion to the row that registered for it.
        (list.findViewHolderForAdapterPosition(0) as DownloadTracker.DownloadListener).onComplete(downloadId, true)
        val row = rows(list)[0]
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.videoDelete)!!.visibility)
        row.findViewById<View>(R.id.videoLoaded)!!.performClick()
        assertEquals("file https://cdn.driving-school.example/videos/video-1.mp4", host.calls.last())
        row.findViewById<View>(R.id.videoDelete)!!.performClick()
        assertTrue(!file.exists())
        assertEquals(View.VISIBLE, rows(list)[0].findViewById<View>(R.id.videoLock)!!.visibility)
    }
}
