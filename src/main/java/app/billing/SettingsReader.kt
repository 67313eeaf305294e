/*
 * Reads one boolean from the private "SETTING" preferences through the fragment's context, giving
 * true when the key is unset; requireContext throws if the fragment is detached.
 */
package app.billing

import android.content.Context
import androidx.fragment.app.Fragment

object SettingsReader {

    fun getBooleanSetting(fragment: Fragment, settingsId: String): Boolean =
        fragment.requireContext()
            .getSharedPreferences(
                "SETTING",
                Context.MODE_PRIVATE
            )
            .getBoolean(
                settingsId,
                true
            )
}
