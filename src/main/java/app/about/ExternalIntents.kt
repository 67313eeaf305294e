/*
 * Builds and starts intents that leave the app: a mail draft filled with device details, and the
 * store page for the app's own package. Both store methods follow the same path: ask the package
 * manager which activities handle a store-scheme URI, pin the intent to one expected store package
 * when it is among them, and otherwise open a web page. The object keeps no state, and each call
 * needs a fragment attached to an activity, since getString and requireActivity depend on it.
 */
package app.about

import ru.galretro.pdd.R

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment

/**
 * Builds support and store launch intents used by the about screen.
 *
 */
object ExternalIntents {
    /**
     * Opens the device mail client with debugging details filled in.
     *
     * @param fragment the owning fragment whose activity provides the context.
     */
    @Suppress("DEPRECATION")
    fun sendSupportEmail(fragment: Fragment) {
        val emailIntent = Intent(Intent.ACTION_VIEW)
        // The mailto query carries subject, body and recipient; the body lists the SDK level,
        // kernel version, device, model, product and the app version.
        emailIntent.data = Uri.parse("mailto:?subject=DemoApp support&body=ANDROID VERSION: ${Build.VERSION.SDK_INT}\nOS: ${System.getProperty("os.version")}\nDEVICE: ${Build.DEVICE}\nMODEL: ${Build.MODEL}\nPRODUCT: ${Build.PRODUCT}\nVERSION: 2.49\n\n" + "&to=support@demoapp.example")
        // The chooser asks the user to pick a mail client on every call instead of opening a saved
        // default.
        fragment.startActivity(
            Intent.createChooser(
                emailIntent,
                fragment.getString(R.string.shareChooserTitle),
            ),
        )
    }

    /**
     * Opens the Google Play page for the current application.
     *
     * @param fragment the owning fragment whose activity provides the context.
     */
    @Suppress("DEPRECATION")
    fun openGooglePlay(fragment: Fragment) {
        // The hosting activity's package name picks which store listing the URI points to.
        val appPackageName = fragment.requireActivity().packageName
        val queryParams = HashMap<String, Any>()
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${appPackageName}"),
        )
        // With flags 0 this returns every activity that resolves the market URI; an empty list
        // skips the loop and goes straight to the web fallback.
        val activityInfoList = fragment.requireActivity().packageManager.queryIntentActivities(marketIntent, 0)
        for (resolveInfo in activityInfoList) {
            val packageName = resolveInfo.activityInfo.applicationInfo.packageName
            // Only the Play Store package is accepted, so other apps that register the market
            // scheme are passed over.
            if (packageName == "com.android.vending") {
                val activityInfo = resolveInfo.activityInfo
                val componentName = ComponentName(packageName, activityInfo.name)
                marketIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                )
                // An explicit component sends the intent straight to the store activity, with no
                // picker shown.
                marketIntent.component = componentName
                fragment.startActivity(marketIntent)
                // Returning here keeps the web fallback below from also being launched.
                return
            }
        }
        // Reached when no resolved activity belongs to the Play Store, including when nothing
        // resolves at all.
        fragment.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"),
            ),
        )
    }

    /**
     * Opens the App Gallery page for the current application.
     *
     * @param fragment the owning fragment whose activity provides the context.
     */
    @Suppress("DEPRECATION")
    fun openAppGallery(fragment: Fragment) {
        val appPackageName = fragment.requireActivity().packageName
        val appGalleryId = "YOUR_APPGALLERY_APP_ID"
        val queryParams = HashMap<String, Any>()
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("appmarket://details?id=${appPackageName}"),
        )
        // Mirrors openGooglePlay, but with the appmarket scheme and a different store package to
        // match.
        val activityInfoList = fragment.requireActivity().packageManager.queryIntentActivities(marketIntent, 0)
        for (resolveInfo in activityInfoList) {
            val packageName = resolveInfo.activityInfo.applicationInfo.packageName
            if (packageName == "com.huawei.appmarket") {
                val activityInfo = resolveInfo.activityInfo
                val componentName = ComponentName(packageName, activityInfo.name)
                marketIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                )
                marketIntent.component = componentName
                fragment.startActivity(marketIntent)
                return
            }
        }
        // The fallback web URL is keyed by appGalleryId, not by the package name used in the
        // appmarket URI.
        fragment.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/C$appGalleryId"),
            ),
        )
    }
}
