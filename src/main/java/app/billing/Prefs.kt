/*
 * Keeps download ids and handbook scroll positions in one private SharedPreferences file behind a
 * process-wide singleton. initialize must run before any getInstance call, or the lateinit
 * instance throws. Every setter writes with apply, so the value can be read at once while the disk
 * write finishes in the background.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide preferences, set up once by PDDApplication: the download id saved for each video and
 * for the rules PDF, and the scroll positions of the handbook pages.
 */
class Prefs private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)

    /** The saved download id of the video, or -1 when there is none. */
    fun getVideoTime(videoId: Int): Long = prefs.getLong(videoKey(videoId), -1L)

    fun setVideoTime(downloadId: Long, videoId: Int) = prefs.edit().putLong(videoKey(videoId), downloadId).apply()

    fun clearVideo(videoId: Int) = prefs.edit().remove(videoKey(videoId)).apply()

    /**
     * Each video gets its own key, so video 7 is stored under video_7 and clearing it leaves other
     * videos' ids alone.
     */
    private fun videoKey(videoId: Int) = "video_$videoId"

    /** The saved download id of the rules PDF, or -1 when there is none. */
    fun getPdfTime(): Long = prefs.getLong("pdf", -1L)

    fun setPdfTime(downloadId: Long) = prefs.edit().putLong("pdf", downloadId).apply()

    fun clearPdf() = prefs.edit().remove("pdf").apply()

    /**
     * Positions default to 0 when nothing is saved. Each handbook kind has its own key prefix, so
     * equal theme numbers do not collide.
     */
    fun getScrollYPdd(theme: Int): Int = prefs.getInt("scroll_pdd_$theme", 0)

    fun setScrollYPdd(y: Int, theme: Int) = prefs.edit().putInt("scroll_pdd_$theme", y).apply()

    fun getScrollYSigns(key: String): Int = prefs.getInt("scroll_signs_$key", 0)

    fun setScrollYSigns(y: Int, key: String) = prefs.edit().putInt("scroll_signs_$key", y).apply()

    fun getScrollYFaults(theme: Int): Int = prefs.getInt("scroll_faults_$theme", 0)

    fun setScrollYFaults(y: Int, theme: Int) = prefs.edit().putInt("scroll_faults_$theme", y).apply()

    companion object {
        private lateinit var instance: Prefs

        fun initialize(context: Context) {
            // Holding the application context keeps a short-lived activity from being retained by
            // the singleton.
            instance = Prefs(context.applicationContext)
        }

        fun getInstance(): Prefs = instance
    }
}
