/*
 * Checks, under Robolectric with no Play billing service to connect to, that the billing manager
 * reports an error instead of readiness and treats a subscription as unpaid. It also checks that
 * launching a purchase fails with SERVICE_DISCONNECTED, and that signature verification refuses
 * data the given key did not sign. A Recorder implements BillingCallbacks and keeps every
 * callback, so assertions can read them after the main looper is drained.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    /**
     * Keeps callback results in lists and a flag; onPurchasesLoaded does nothing because no test
     * asserts on it.
     */
    private class Recorder : BillingCallbacks {
        val errors = ArrayList<Int>()
        val purchased = ArrayList<String>()
        var ready = false
        override fun onBillingReady() { ready = true }
        override fun onBillingError(code: Int, e: Exception?) { errors.add(code) }
        override fun onProductPurchased(productId: String) { purchased.add(productId) }
        override fun onPurchasesLoaded() {}
    }

    @Test
    fun withoutPlayTheAppAnswersUnpaidAndChoosingAPlanReportsBillingUnavailable() {
        val recorder = Recorder()
        val manager = BillingManager(ApplicationProvider.getApplicationContext(), "not-a-key", recorder)
        // Draining the main looper lets the connection attempt fail and deliver its error callback
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(recorder.ready)
        assertFalse(manager.isReady(ApplicationProvider.getApplicationContext()))
        assertTrue(recorder.errors.isNotEmpty())
        assertFalse(manager.isPurchased("ru.galretro.pdd.subs.year2990"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // withTimeout caps the suspend call at ten seconds, so a purchase flow that never resumes
        // fails the test instead of hanging it.
        val launched = runBlocking { withTimeout(10_000) { manager.purchaseSubscription(activity, "ru.galretro.pdd.subs.year2990") } }
        assertFalse(launched)
        // Only last() is checked, because the failed connection at construction has already added
        // at least one earlier error.
        assertEquals(BillingResponseCode.SERVICE_DISCONNECTED, recorder.errors.last())
        assertTrue(recorder.purchased.isEmpty())
        manager.release()
    }

    @Test
    fun signatureCheckRejectsWhatTheKeyDidNotSign() {
        assertFalse(SignatureVerifier.verifySignature("not-a-key", "{\"productId\":\"product\"}", "c2lnbmF0dXJl"))
        // An empty key, empty data and empty signature must also come back false rather than
        // throw.
        assertFalse(SignatureVerifier.verifySignature("", "{}", ""))
    }
}
