package app.billing

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide preferences, set up once by PDDApplication: the download id saved for each video.
 */
class Prefs private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)

    /** The saved download id of the video, or -1 when there is none. */
    fun getVideoTime(videoId: Int): Long = prefs.getLong(videoKey(videoId), -1L)

    fun setVideoTime(downloadId: Long, videoId: Int) = prefs.edit().putLong(videoKey(videoId), downloadId).apply()

    fun clearVideo(videoId: Int) = prefs.edit().remove(videoKey(videoId)).apply()

    private fun videoKey(videoId: Int) = "video_$videoId"

    companion object {
        private lateinit var instance: Prefs

        fun initialize(context: Context) {
            instance = Prefs(context.applicationContext)
        }

        fun getInstance(): Prefs = instance
    }
}
