/*
 * Shows a horizontal list of three fixed webinar videos, with the lead form below it as a child
 * fragment. A tapped video goes through the player object to the host's onVideoPlay, and the edge
 * listener ignores every callback.
 */
package app.lead

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.VideoAdapter
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.VideoModel

/**
 * The teacher/webinar screen: a carousel of the webinar videos, played through the host, and the
 * teacher lead form below it.
 */
class WebinarFragment : Fragment() {

    /**
     * Passed to VideoAdapter as the target for taps on a video.
     */
    interface VideoPlayInterface {
        fun playVideo(video: VideoModel)
    }

    private lateinit var mainInterface: VideoDialogView

    /**
     * The list is fixed in code and handed to the adapter as is.
     */
    private val videos = arrayListOf(
        VideoModel(0, "Вебинар 1. Как проходит обучение", "10:00", "https://cdn.driving-school.example/videos/webinar-1.mp4", "", 0, 0, 0f),
        VideoModel(0, "Вебинар 2. Экзамен в ГИБДД", "12:00", "https://cdn.driving-school.example/videos/webinar-2.mp4", "", 0, 0, 0f),
        VideoModel(0, "Вебинар 3. Первые поездки", "08:00", "https://cdn.driving-school.example/videos/webinar-3.mp4", "", 0, 0, 0f)
    )

    override fun onAttach(context: Context) {
        // Casting the host here makes a host without VideoDialogView fail on attach. player needs
        // the host only when a video is tapped.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    /**
     * player and edgeListener are used here although they are declared below. Property
     * initializers run at construction, so both already exist by the time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.webinar, container, false)
        view.findViewById<RecyclerView>(R.id.webinarVideos).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = VideoAdapter(videos, edgeListener, player)
        }
        // Only a first creation adds the form. After recreation the child fragment manager
        // restores the existing form, so it is added only once.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.webinarLeadForm, LeadFormFragment()).commit()
        }
        return view
    }

    /** A tapped video plays in the host's player. */
    private val player = object : VideoPlayInterface {
        override fun playVideo(video: VideoModel) = mainInterface.onVideoPlay(video, true)
    }

    /** The carousel has no arrows of its own to show or hide. */
    private val edgeListener = object : VideoAdapter.OnEdgeReachedListener {
        override fun onMiddleReached(position: Int) {}
        override fun onStartReached(position: Int) {}
        override fun onEndReached(position: Int) {}
    }
}
