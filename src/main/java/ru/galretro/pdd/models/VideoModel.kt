/*
 * Describes a downloadable video, passing name and link to DownloadModel, with progress left
 * mutable.
 */
package ru.galretro.pdd.models

data class VideoModel(
    val videoId: Int,
    override val name: String,
    val time: String,
    override val link: String,
    val image: String,
    val theme: Int,
    val subtheme: Int,
    var progress: Float,
    val themeOrder: Int = 0
): DownloadModel(name, link) {
    /**
     * Example: (theme 2, subtheme 1) against (theme 2, subtheme 3) returns -1; themeOrder and
     * videoId are ignored.
     */
    companion object {
        // Orders videos by theme, then by subtheme
        val Comparator: Comparator<VideoModel> = Comparator { p1: VideoModel, p2: VideoModel ->
            if (p1.theme > p2.theme) 1
            else if (p1.theme < p2.theme) -1
            else if (p1.subtheme > p2.subtheme) 1
            else if (p1.subtheme < p2.subtheme) -1
            else 0
        }
    }
}
