/*
 * Download entry for a PDF, passing name and link to DownloadModel.
 */
package ru.galretro.pdd.models

data class PDFModel(
	override val name: String,
	override val link: String
): DownloadModel(name, link)
