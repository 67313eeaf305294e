/*
 * Pairs a title with its Fragment; titleStringId defaults to null.
 */
package ru.galretro.pdd.models

import androidx.fragment.app.Fragment

data class Page(
	val title: String,
	val fragment: Fragment,
	val titleStringId: Int? = null
)
