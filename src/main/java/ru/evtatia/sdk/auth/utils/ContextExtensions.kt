/*
 * Hands work off to other apps through implicit intents: a store page, a mail draft or the dialer.
 * Each launcher catches ActivityNotFoundException and emits an error Notice into the shared flow
 * instead, so a missing handler shows a message rather than crashing. Two helpers do no launching:
 * one finds the hosting Activity and one checks whether a package is installed.
 */
package ru.evtatia.sdk.auth.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import java.net.URLEncoder
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.logging.Logger

/**
 * Unwraps ContextWrapper base contexts recursively until an Activity appears, and returns null for
 * a context that is neither.
 */
internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

internal suspend fun Context.goToStore(packageName: String, notices: MutableSharedFlow<Notice>) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (e1: ActivityNotFoundException) {
        Logger.error(javaClass.name, "activity for market:// not found", e1)

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("appmarket://details?id=$packageName")
                )
            )
        } catch (e2: ActivityNotFoundException) {
            Logger.error(javaClass.name, "activity for appmarket:// not found", e2)

            noticeError(
                notices = notices,
                message = getString(R.string.auth_error_no_app_market)
            )
        }
    } catch (e3: IllegalStateException) {
        // An IllegalStateException from the first attempt is only logged, and no notice is shown.
        Logger.error(javaClass.name, "error", e3)
    }
}

internal suspend fun Context.sendEmail(
    email: String,
    subject: String? = null,
    text: String? = null,
    notices: MutableSharedFlow<Notice>
) {
    try {
        // A null subject or text is dropped, and each remaining value is encoded; e.g. subject "Hi
        // there" becomes "subject=Hi%20there".
        val pairs = listOfNotNull(
            subject?.let { sendEmailEncode(it)?.let { "subject=$it" } },
            text?.let { sendEmailEncode(it)?.let { "body=$it" } }
        )

        // joinToString always adds the prefix, so with no pairs the URI ends in a bare "?".
        val uri = Uri.parse("mailto:$email${pairs.joinToString(
            separator = "&",
            prefix = "?"
        )}")

        startActivity(Intent(Intent.ACTION_SENDTO, uri))
    } catch (e: ActivityNotFoundException) {
        noticeError(notices, getString(R.string.auth_error_no_email_client))
    }
}

private fun sendEmailEncode(s: String): String? {
    // URLEncoder encodes spaces as "+", which mail clients would show literally, so they become
    // "%20"; a real plus is already "%2B" and is left alone.
    return URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}

internal fun Context.isAppInstalled(applicationPackage: String): Boolean {
    return try {
        // A package that is not found throws NameNotFoundException, which maps to false.
        this.packageManager.getPackageInfo(applicationPackage, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

}

internal suspend fun Context.callPhone(phoneNumber: String, notices: MutableSharedFlow<Notice>) {
    try {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    } catch (ignored: android.content.ActivityNotFoundException) {
        noticeError(
            notices = notices,
            message = getString(R.string.auth_error_no_dialer)
        )
    }
}
