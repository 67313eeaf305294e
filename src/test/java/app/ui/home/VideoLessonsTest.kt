/*
 * Drives MainActivity's video lesson screens and checks lesson rows, downloads, the player dialog
 * and the watched share. Each test opens the list with open(), finds rows by laying out
 * RecyclerViews tall enough that every row is bound, and clicks row buttons. It then checks what
 * the host did: the DownloadManager request it enqueued, the dialog it showed or the progress it
 * shows. finish() stands in for the DownloadManager completing a request, and the class rule's
 * server provides the video files.
 */
package app.ui.home

import android.app.DownloadManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.DownloadTracker
import app.billing.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.plansOffered
import java.io.File
import java.net.URL
import ru.galretro.pdd.R
import app.billing.TableNames.UserCategory
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class VideoLessonsTest {
    /**
     * JUnit makes a new instance for every test, so each test starts from a freshly created,
     * resumed activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val host = controller.get()
    /**
     * A getter rather than a stored value, because navigating replaces the overlay's fragment;
     * each read finds the one showing now.
     */
    private val current get() = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
    private val downloads get() = shadowOf(host.getSystemService(DownloadManager::class.java))


    /** The download the host enqueued for the video. */
    private fun request(videoId: Int) = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(Prefs.getInstance().getVideoTime(videoId)))

    /** The DownloadManager finishes: what the request's URL serves is in its destination. */
    private fun finish(request: ShadowDownloadManager.ShadowRequest): File {
        // Only the status changes here and nothing announces completion, which is why the third
        // test reports it to the row itself.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Fetches what the URL serves from the rule's server into the destination path. Parent
        // directories are created first because writeBytes fails when they are missing.
        return File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(URL(request.uri.toString()).readBytes()) }
    }

    /** The host's player: the video view in its latest dialog. */
    private fun player(): Pair<AlertDialog, VideoView> {
        // The cast fails the test if the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first: a VideoView returns itself, a ViewGroup returns the first match among its
        // children in order, and any other view returns null.
        fun find(v: View): VideoView? = v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return dialog to find(dialog.window!!.decorView)!!
    }

    /**
     * Runs every task queued on the main looper, so posted work such as fragment transactions
     * takes effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the list out tall enough for every row, then returns the rows. */
    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView binds holders only for rows that fit, so a height of up to 60000 px lets
        // every row bind. Otherwise findViewHolderForAdapterPosition returns null and the !! below
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * single() fails when no row, or more than one, has a title ending with the given text.
     */
    private fun themeRow(list: RecyclerView, title: String) = rows(list).single { it.findViewById<TextView>(R.id.videoTitle)!!.text.endsWith(title) }

    private fun lessons(themeRow: View) = rows(themeRow.findViewById(R.id.videoList)!!)

    private fun open(): RecyclerView {
        host.setFrameFragment(VideoListFragment2.newInstance(UserCategory.ABM), "Видеоуроки")
        idle()
        // The fragment's root view is the list itself.
        return current.requireView() as RecyclerView
    }

    @Test
    fun lessonListShowsSampleLessonsFreeOnesPlayPaidOnesAskToUnlock() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val list = open()
        // Theme 1 must hold exactly one lesson.
        val first = lessons(themeRow(list, "1. Тема 1")).single()
        assertEquals("Видеоурок 1", first.findViewById<TextView>(R.id.videoSubLeson)!!.text)
        first.findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        // Playing a lesson that has not been downloaded enqueues a download of its file from the
        // rule's server.
        assertEquals("${standIn.server.origin()}/videos/video-1.mp4", request(1).uri.toString())

        // A lesson of this theme asks to unlock instead, which must lead to exactly one plans
        // offer.
        lessons(themeRow(list, "Психофизиологические основы деятельности водителя")).single()
            .findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        assertEquals(1, plansOffered())
    }

    @Test
    fun watchedShareShowsAfterComingBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val list = open()
        lessons(themeRow(list, "2. Тема 2")).single().findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        finish(request(2))
        // Pausing, resuming and idling let the screen refresh, so the next click finds the lesson
        // downloaded.
        controller.pause().resume()
        idle()
        // downloaded, the lesson plays in the host's player; half of it is watched
        lessons(themeRow(list, "2. Тема 2")).single().findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        val (dialog, video) = player()
        // fullTime is video 2's stored length, and seeking to half of it makes 50 the expected
        // percent; for example, 120000 gives a seek to 60000.
        val full = ru.galretro.pdd.UserDbHelper(host).readableDatabase.rawQuery("SELECT fullTime FROM viewed_video WHERE id = 2", null)
            .use { it.moveToFirst(); it.getInt(0) }
        video.seekTo(full / 2)
        // After the player is dismissed and the activity comes back, the row must show the watched
        // share.
        dialog.dismiss()
        idle()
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
        // current now finds the all-videos fragment under the tag the host gave it.
        assertEquals("Видеоуроки ABM", current.tag)
        val list = current.requireView() as RecyclerView
        assertEquals(6, rows(list).size)
        rows(list)[0].findViewById<View>(R.id.videoLock)!!.performClick()
        // The same lookup request() uses; asserting it is not -1 shows that the lock click
        // enqueued a download.
        val downloadId = Prefs.getInstance().getVideoTime(1)
        assertNotEquals(-1L, downloadId)
        val request = request(1)
        assertEquals("${standIn.server.origin()}/videos/video-1.mp4", request.uri.toString())
        val file = finish(request)
        // Robolectric's download cursor has no getType, which the tracker's completion receiver
        // reads, so the test reports the completion to the row that registered for it.
        (list.findViewHolderForAdapterPosition(0) as DownloadTracker.DownloadListener).onComplete(downloadId, true)
        val row = rows(list)[0]
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.videoDelete)!!.visibility)
        // Once downloaded, the row plays from the local file, so the player's URI is the file's
        // URI, not the server URL.
        row.findViewById<View>(R.id.videoLoaded)!!.performClick()
        assertEquals(android.net.Uri.fromFile(file).toString(), shadowOf(player().second).videoURIString)
        player().first.dismiss()
        // Deleting removes the file and brings back the row's lock.
        row.findViewById<View>(R.id.videoDelete)!!.performClick()
        assertTrue(!file.exists())
        assertEquals(View.VISIBLE, rows(list)[0].findViewById<View>(R.id.videoLock)!!.visibility)
    }

    companion object {
        /**
         * A class rule, so one instance serves every test in the class; JUnit finds it through the
         * static, annotated getter.
         */
        @get:ClassRule @JvmStatic val standIn = StandIn()
    }
}
