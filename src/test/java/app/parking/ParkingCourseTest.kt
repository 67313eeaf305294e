package app.parking

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lead.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.R
import ru.galretro.pdd.UserDbHelper

@RunWith(RobolectricTestRunner::class)
class ParkingCourseTest {
    private val controller = Robolectric.buildActivity(ScreenHost::class.java).setup()
    private val host = controller.get()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun lessonsPlayAndProgressShowsInBothLists() {
        host.setFrameFragment(ParkingVideoFragment2(), "parking")
        val course = host.current.requireView() as RecyclerView
        assertEquals(21, rows(course).size)
        // the host records how far lesson 15 was watched, as it does for a played video
        UserDbHelper(host).writableDatabase.execSQL(
            "INSERT INTO viewed_video_parking (id, theme, subtheme, viewed, fullTime) VALUES (99015, 15, 0, 222500, 445000)")
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val lesson15 = rows(rows(course)[15].findViewById(R.id.videoList)!!).single()
        assertEquals(50, lesson15.findViewById<ProgressBar>(R.id.videoSubProgress)!!.progress)
        lesson15.findViewById<View>(R.id.videoSubPlayButton)!!.performClick()
        assertEquals("stream https://cdn.driving-school.example/videos/2b4248b6-47d2-482d-8d81-f73d2e40e614.mp4", host.calls.last())

        rows(course)[0].findViewById<View>(R.id.buttonVideos)!!.performClick()
        val all = rows(host.current.requireView() as RecyclerView)
        assertEquals(20, all.size)
        assertEquals("15: Заезд передом в парковку 90 градусов", all[14].findViewById<TextView>(R.id.videoTitle)!!.text)
        assertEquals(50, all[14].findViewById<ProgressBar>(R.id.videoProgress)!!.progress)
    }
}
