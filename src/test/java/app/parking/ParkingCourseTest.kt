/*
 * Walks through the parking video course: 21 course rows, each with a nested video list, where a
 * lesson not yet on the device is queued with DownloadManager. Once its file exists, the lesson
 * plays in a dialog whose watch position is stored and shown as progress. The test writes the
 * download itself by fetching the request's URI from a class-wide local server. It pauses and
 * resumes the activity so the lists show the new state, and rows() lays each list out at full
 * content height so every position has a bound view holder.
 */
package app.parking

import android.app.DownloadManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.Prefs
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import java.io.File
import java.net.URL
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class ParkingCourseTest {
    /**
     * Keeping the controller lets the test pause and resume the activity later.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val host = controller.get()
    private val current get() = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!

    private fun rows(list: RecyclerView): List<View> {
        // AT_MOST 60000 lets the list grow to its full content height, so every row gets a view
        // holder and the lookups below are non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun lessonsPlayAndProgressShowsInBothLists() {
        // External storage must read as mounted for the download destination to be usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        host.setFrameFragment(ParkingVideoFragment2(), "parking")
        val course = current.requireView() as RecyclerView
        assertEquals(21, rows(course).size)
        // lesson 15 is not on the device yet: the host downloads it
        rows(rows(course)[15].findViewById(R.id.videoList)!!).single().findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        val downloads = host.getSystemService(DownloadManager::class.java)
        // The request is looked up by the id that Prefs returns from getVideoTime(99015), the id
        // the shadow keeps the request under.
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(downloads).getRequest(Prefs.getInstance().getVideoTime(99015)))
        assertEquals("${standIn.server.origin()}/videos/2b4248b6-47d2-482d-8d81-f73d2e40e614.mp4", request.uri.toString())
        // The test fetches the bytes from the request's URI itself and writes them to the
        // request's destination, creating its directories, so the lesson is on disk.
        File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(URL(request.uri.toString()).readBytes()) }

        // downloaded, it plays in the host's player, which records how far it was watched
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        rows(rows(course)[15].findViewById(R.id.videoList)!!).single().findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        val player = ShadowDialog.getLatestDialog() as AlertDialog
        val video = findVideo(player.window!!.decorView as android.view.ViewGroup)!!
        // The position when the player is dismissed, 222500, must show up later as progress 50 in
        // both lists.
        video.seekTo(222500)
        player.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val lesson15 = rows(rows(course)[15].findViewById(R.id.videoList)!!).single()
        assertEquals(50, lesson15.findViewById<ProgressBar>(R.id.videoSubProgress)!!.progress)

        // The first row's button opens the full list of 20 videos, where lesson 15 sits at index
        // 14 with the same progress.
        rows(course)[0].findViewById<View>(R.id.buttonVideos)!!.performClick()
        val all = rows(current.requireView() as RecyclerView)
        assertEquals(20, all.size)
        assertEquals("15: Заезд передом в парковку 90 градусов", all[14].findViewById<TextView>(R.id.videoTitle)!!.text)
        assertEquals(50, all[14].findViewById<ProgressBar>(R.id.videoProgress)!!.progress)
    }

    /**
     * Depth-first search returning the first VideoView found under the group, or null.
     */
    private fun findVideo(group: android.view.ViewGroup): VideoView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is VideoView) return child
            if (child is android.view.ViewGroup) findVideo(child)?.let { return it }
        }
        return null
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
    }
}
