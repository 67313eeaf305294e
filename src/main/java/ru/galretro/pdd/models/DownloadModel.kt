/*
 * Describes one file to download by name and link, and derives the local file name from the text
 * after the link's last slash. It also holds a state code and a system download id. Storing that
 * id is handed to a SavePrefs callback given through setIdToPref; until one is set, saveDownloadId
 * and removeDownloadId do nothing.
 */
package ru.galretro.pdd.models

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Пример:
 * name = photo
 * link = google.com/photo.jpg
 */
open class DownloadModel(open val name: String, open val link: String) {

  companion object {
    const val STATE_UPLOADED = 1
    const val STATE_LOADING = 2
    const val STATE_ENABLED = 3

    interface SavePrefs<T> {
      fun save(value: T)
      fun remove()
    }
  }

  var state = STATE_ENABLED

  /**
   * Идентификатор загрузки в системе
   */
  var downloadId: Long = 0L

  private var setIdToPrefField: SavePrefs<Long>? = null


  /**
   * Uses app-specific external storage when it is mounted, otherwise internal app storage.
   */
  private fun getAbsoluteFile(context: Context, relative: String): File {
    return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
      File(context.getExternalFilesDir(null), relative)
    } else {
      File(context.filesDir, relative)
    }
  }

  fun getFile(context: Context): File {
    return getAbsoluteFile(context, getFileName())
  }

  fun getFileName(): String {
    // With no slash, lastIndexOf gives -1, so the whole link is returned.
    val lastSeparator = link.lastIndexOf('/')
    return link.substring(lastSeparator + 1, link.length)
  }

  fun getTempFileName(): String {
    return "tmp_${getFileName()}"
  }

  /**
   * Удалить id загрузки
   */
  fun removeDownloadId() {
    setIdToPrefField?.remove()
  }

  /**
   * Сохранить id загрузки
   */
  fun saveDownloadId(downloadId: Long) {
    setIdToPrefField?.save(downloadId)
  }

  /**
   * Функция, для сохранения / удаления id загрузки
   */
  fun setIdToPref(setIdToPref: SavePrefs<Long>) {
    this.setIdToPrefField = setIdToPref
  }
}
