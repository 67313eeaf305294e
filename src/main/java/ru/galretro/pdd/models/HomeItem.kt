package ru.galretro.pdd.models

import ru.galretro.pdd.R


/**
 * iconColor falls back to R.color.DEFAULT_COLOR whenever a caller leaves it out.
 */
data class HomeItem(
	val title: String,
	val icon: Int,
	val iconColor: Int = R.color.DEFAULT_COLOR
)
