/*
 * Declares how screens start or cancel downloads of DownloadModel items and register for
 * DownloadTracker progress callbacks.
 */
package app.billing

import ru.galretro.pdd.models.DownloadModel

/**
 * The host's side of file downloads (videos, the rules PDF), carried out by its DownloadTracker.
 */
interface BaseClickListener {
    fun onDownloadStart(item: DownloadModel)

    fun onDownloadCancel(item: DownloadModel)

    fun registerDownloadListener(listener: DownloadTracker.DownloadListener)

    fun unregisterDownloadListeners()
}
