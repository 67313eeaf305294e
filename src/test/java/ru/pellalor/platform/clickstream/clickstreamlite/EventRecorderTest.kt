/*
 * Robolectric tests of EventRecorder wired to an EventQueue whose send callback appends each batch
 * to batches, so a test sees what would be sent and when. The first test posts a sticky battery
 * broadcast. It expects nothing sent for nine plain events, then one batch of ten on the tenth,
 * carrying its params and the battery level, with the queue emptied. The second expects an event
 * of type sensitive to go out alone at once.
 */
package ru.pellalor.platform.clickstream.clickstreamlite

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.EventData
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.EventQueue
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DataProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventParam

@RunWith(RobolectricTestRunner::class)
class EventRecorderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val batches = mutableListOf<List<EventModel>>()
    private val providers = DataProviders(context)
    private val recorder = EventRecorder(
        EventData(EventData.Builder(providers), EventData.Core(EventQueue { batches += it })),
        providers
    )

    @Test
    fun eventsAreSentInBatchesOfTenWithTheBatteryLevel() {
        // A sticky ACTION_BATTERY_CHANGED intent stays registered, so a later registerReceiver for
        // that action gets it back with level 45 of scale 50.
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
        )
        repeat(9) { recorder.record(ClickEvent("click", "menu", "item$it", "1")) }
        assertEquals(0, batches.size)

        recorder.record(ClickEvent("click", "menu", "item9", "1", mapOf("screen" to "home")))
        assertEquals(1, batches.size)
        assertEquals(10, batches[0].size)
        assertEquals(listOf(EventParam("screen", "home")), batches[0][9].params)
        // Level 45 out of scale 50 is 90 percent, which the event carries as the string 90.0.
        assertEquals("90.0", batches[0][9].batteryLevel)
        // After the batch is handed over, the queue is expected to be empty rather than still
        // holding the ten sent events.
        assertEquals(0, recorder.eventData.core.queue.events.size)
    }

    @Test
    fun aSensitiveEventIsSentAtOnce() {
        recorder.record(ClickEvent("sensitive", "login", "submit", "1"))
        assertEquals(1, batches.size)
        assertEquals("submit", batches[0].single().label)
    }
}
