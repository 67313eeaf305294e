/*
 * Pairs one theme with a mutable list of its videos.
 */
package ru.galretro.pdd.models

data class VideoByThemeModel(val theme: ThemeModel, val videos: ArrayList<VideoModel>)
