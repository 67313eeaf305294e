/*
 * Wraps the platform DownloadManager for one Activity. It enqueues a download per DownloadModel
 * and forwards progress and completion to registered listeners. Construction registers a
 * completion broadcast receiver and a content observer on the downloads provider, and release
 * undoes both registrations. Both callbacks read the shared listener list and re-query the
 * DownloadManager by id on each event. The companion works out a status code from a query plus the
 * file on disk, without needing an instance.
 */
package app.billing

import app.account.ServerHosts
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import java.io.File
import ru.galretro.pdd.models.DownloadModel

class DownloadTracker(context: Activity) {
    /**
     * Holds at most one listener per model link when listeners are added through addListener; both
     * callbacks iterate it.
     */
    private val listeners = mutableListOf<DownloadListener>()

    private val activity = context
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * A Handler built without a looper binds to the constructing thread's looper, so onChange runs
     * on that thread.
     */
    private val progressObserver = ProgressObserver(Handler())

    private val completionReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Id of the download that finished, or 0 when the extra is absent.
            val id: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)

            if (listeners.isEmpty()) return

            // Every listener is notified for this id, whether or not its model owns it. It reports
            // success only when the row exists and its status is STATUS_SUCCESSFUL, and a missing
            // row reports failure.
            for (listener in listeners) {
                val query = DownloadManager.Query().setFilterById(id)
                val cursor: Cursor = downloadManager.query(query)

                if (cursor.moveToNext()) {
                    val statusIndex =
                        readIntColumn(cursor, DownloadManager.COLUMN_STATUS)
                    if (statusIndex == DownloadManager.STATUS_SUCCESSFUL) {
                        listener.onComplete(id,true)
                    } else {
                        listener.onComplete(id,false)
                    }
                }else{
                    listener.onComplete(id,false)
                }
            }
        }
    }

    init {
        // From API 33 a receiver flag is required, and exported lets the system DownloadManager
        // deliver the broadcast. Below API 26 nothing is registered, so completions are never
        // reported there; release checks the same version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                completionReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(completionReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }

        // The progress observer is registered on every SDK level.
        registerObserver()
    }


    /**
     * Replaces any listener whose model has the same link, so binding a new listener for a link
     * keeps a single entry, which moves to the end of the list.
     */
    fun addListener(onCompleteListener: DownloadListener) {

        listeners
            .find { it.getModel().link == onCompleteListener.getModel().link }
            ?.let {
                listeners.remove(it)
                listeners.add(onCompleteListener)
            } ?: run {
            listeners.add(onCompleteListener)
        }
    }
    fun hasFile(file: File?): Boolean {
        return file != null && file.exists()
    }

    fun release() {
        listeners.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.unregisterReceiver(completionReceiver)
        }
        activity.contentResolver.unregisterContentObserver(progressObserver)
    }


    /**
     * Nothing is enqueued when the target file already exists. Otherwise the download may use
     * Wi-Fi or mobile data but not roaming, and lands in the app's external files root under the
     * model's file name. The returned id is set on the model and saved, so getStatus and
     * cancelDownload can find it later.
     */
    fun startDownload(item: DownloadModel) {
        val uri = Uri.parse(ServerHosts.url(item.link))

        if (hasFile(item.getFile(activity))) return
        val request = DownloadManager.Request(uri)
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            .setAllowedOverRoaming(false)
            .setTitle(item.name)
            .setDescription("Example App")
            .setDestinationInExternalFilesDir(activity, null, item.getFileName())

        val downloadId = downloadManager.enqueue(request)
        item.downloadId = downloadId

        item.saveDownloadId(downloadId)
    }

    /**
     * -1 marks a model with no download. remove cancels the download and deletes its file.
     */
    fun cancelDownload(item: DownloadModel) {
        if (item.downloadId != -1L) {
            downloadManager.remove(item.downloadId)
            item.removeDownloadId()
        }
    }

    /**
     * notifyForDescendants is true, so a change to any download triggers a progress pass over all
     * listeners.
     */
    fun registerObserver() {
        val link = Uri.parse("content://downloads/my_downloads")
        activity.contentResolver.registerContentObserver(
            link, true, progressObserver
        )
    }


    /**
     * getModel supplies the link used to deduplicate listeners and the download id used for
     * progress queries.
     */
    interface DownloadListener {

        fun onProgress(downloadId: Long, progress: Int)

        fun onComplete(downloadId: Long, success: Boolean)

        fun getModel(): DownloadModel
    }


    inner class ProgressObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * For each listener, queries its model's download id and reports a percentage. Example:
         * 2,500,000 of 10,000,000 bytes gives 2,500,000 * 100L / 10,000,000 = 25. Multiplying by a
         * Long keeps files above about 21 MB from overflowing Int, and a total of 0, an unknown
         * size, reports 0.
         */
        override fun onChange(selfChange: Boolean) {

            val query = DownloadManager.Query()

            for (listener in listeners) {
                try {
                    query.setFilterById(listener.getModel().downloadId)
                    val cursor: Cursor = downloadManager.query(query)
                    if (cursor.moveToFirst()) {

                        val bytesDownloaded =
                            readIntColumn(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        val bytesTotal =
                            readIntColumn(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val progress = if (bytesTotal != 0) {
                            bytesDownloaded * 100L / bytesTotal
                        } else {
                            0
                        }
                        listener.onProgress(listener.getModel().downloadId, progress.toInt())
                    }
                    cursor.close()
                }catch (ex: NullPointerException){ }
            }
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Companion members can be called without an instance, so getStatus works before any tracker
     * exists.
     */
    companion object StatusResolver {
        // Reads an Int column by name; a missing column or a non-integer value fails.
        private fun readIntColumn(cursor: Cursor, column: String): Int {
            cursor.getType(0)
            val index = cursor.getColumnIndex(column)
            if (index == -1) {
                throw IllegalStateException("Column with name '$column' not found")
            }
            return when (cursor.getType(index)) {
                Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(index) as Any as Int
                Cursor.FIELD_TYPE_STRING -> (cursor.getString(index)
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Any as Int
                Cursor.FIELD_TYPE_BLOB -> (cursor.getBlob(index)
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Any as Int
                else -> cursor.getInt(index)
            }
        }

        // 1: file is present, 2: download in progress, 3: download failed or file missing
        private fun statusFor(cursor: Cursor, file: File): Int {
            // If reading the status fails, the same file-existence check decides the result.
            try {
                val statusIndex =
                    readIntColumn(cursor, DownloadManager.COLUMN_STATUS)
                return when (statusIndex) {
                    DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED -> 2
                    DownloadManager.STATUS_FAILED -> 3

                    else -> {
                        // Successful or any other unlisted status counts as present only while the
                        // file is on disk.
                        if (file.exists()) {
                            1
                        } else {
                            3
                        }
                    }
                }
            } catch (e: Exception) {
                return if (file.exists()) {
                    1
                } else {
                    3
                }
            }
        }

        /**
         * Returns 1 for present, 2 for in progress, and 3 for failed or missing. With no cursor,
         * no matching row or an id of -1, only the file decides: 1 if it exists, otherwise 3.
         */
        fun getStatus(context: Context, item: DownloadModel): Int {

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val status: Int

            val query = DownloadManager.Query().setFilterById(item.downloadId)
            val cursor = downloadManager.query(query)

            if (cursor != null && item.downloadId != -1L && cursor.moveToFirst()) {
                status = statusFor(cursor, item.getFile(context))
                cursor.close()
            }else{
                cursor?.close()
                val file = item.getFile(context)
                status = if (file.exists()) {
                    1
                } else {
                    3
                }
            }

            return status
        }
    }
}
