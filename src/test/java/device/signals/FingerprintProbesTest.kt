/*
 * Checks device-signal probes under Robolectric. Each probe's getSerializable returns the signal
 * as a string or throws SignalUnavailableException. Robolectric shadows set the state each probe
 * reads: the secure settings, SIM state, installer name, location and permissions. Two tests keep
 * a ProviderResultCache or a signal across calls to show that a stored value wins over changed
 * device state. The last test checks how ResultLogger reports a permission error.
 */
package device.signals

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zone.bi.mobile.fingerprint.api.SignalType

@RunWith(RobolectricTestRunner::class)
class FingerprintProbesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun androidIdProbeReadsTheDeviceId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        assertEquals("a1b2c3", AndroidIdProbe(context).getSerializable())
    }

    @Test
    fun simCountIsCountedOnceAndThenReadFromTheCache() {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // One ready SIM in slot 0 gives a count of "1".
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY)
        val cache = ProviderResultCache()
        assertEquals("1", CachedSimCountSignal(cache, telephony).getSerializable())
        // The count is stored in the cache under ACTIVE_SIM_COUNT as the same string.
        assertEquals("1", cache.get(SignalType.ACTIVE_SIM_COUNT).value)

        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_ABSENT)
        // A new signal over the same cache still says "1" after the SIM is removed, so the cache
        // answers and not the telephony state.
        assertEquals("1", CachedSimCountSignal(cache, telephony).getSerializable())
    }

    @Test
    fun installerIsReportedAndItsAbsenceIsAnError() {
        val probe = InstallerPackageProbe(context)
        // No installer has been set yet, so the probe throws.
        val error = runCatching { probe.getSerializable() }.exceptionOrNull()
        assertTrue(error is SignalUnavailableException)

        @Suppress("DEPRECATION")
        context.packageManager.setInstallerPackageName(context.packageName, "com.android.vending")
        assertEquals("com.android.vending", probe.getSerializable())
    }

    @Test
    fun locationSignalsNeedTheLocationPermission() {
        val error = runCatching {
            // No location permission is granted and no location manager is passed, and the probe
            // refuses with SignalUnavailableException.
            SpeedSignal(context, ProviderResultCache(), null, zone.bi.mobile.fingerprint.api.CachePolicy.TWO_DAYS).getSerializable()
        }.exceptionOrNull()
        assertTrue(error is SignalUnavailableException)
    }

    @Test
    fun aCachedSpeedIsKeptWhenTheLocationPermissionIsGone() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val application = shadowOf(context as android.app.Application)
        application.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The simulated fix carries a speed of 3.5, which the signal renders as "3.5".
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { speed = 3.5f })
        val signal = SpeedSignal(context, ProviderResultCache(), locationManager, zone.bi.mobile.fingerprint.api.CachePolicy.TWO_DAYS)
        assertEquals("3.5", signal.getSerializable())

        application.denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The same signal still returns the stored speed after the permission is denied.
        assertEquals("3.5", signal.getSerializable())
    }

    @Test
    fun permissionErrorsAreLoggedAsWarnings() {
        val lines = mutableListOf<String>()
        var levels = Pair(0, 0)
        val logger = ResultLogger { message, level, category -> lines += message; levels = Pair(level, category) }
        logger.logError(SignalType.GOOGLE_ACCOUNT, PermissionException(PermissionType.GET_ACCOUNTS))
        // The message is the signal name, a colon and the permission string.
        assertEquals(listOf("GOOGLE_ACCOUNT:android.permission.GET_ACCOUNTS"), lines)
        // The permission error is logged with level 2 and category 3.
        assertEquals(Pair(2, 3), levels)
    }
}
