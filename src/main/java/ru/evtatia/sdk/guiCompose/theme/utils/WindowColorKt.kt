/*
 * Colors a window: decor background on API 35 and later, status bar color below.
 */
package ru.evtatia.sdk.guiCompose.theme.utils

import android.os.Build
import android.view.Window

internal fun Window.setWindowColor(color: Int) {
    if (Build.VERSION.SDK_INT >= 35) {
        decorView.setBackgroundColor(color)
    } else {
        statusBarColor = color
    }
}
