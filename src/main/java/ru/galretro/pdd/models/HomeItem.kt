package ru.galretro.pdd.models

import app.database.ColorRes

/**
 * iconColor falls back to ColorRes.DEFAULT_COLOR whenever a caller leaves it out.
 */
data class HomeItem(
	val title: String,
	val icon: Int,
	val iconColor: Int = ColorRes.DEFAULT_COLOR
)
