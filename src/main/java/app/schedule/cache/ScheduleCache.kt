/*
 * Wraps ScheduleApi reads in an in-memory cache that keeps staff, slot types and event types for
 * five minutes and hours and schedules for ten seconds. Each getter builds a key from a kind
 * prefix and its arguments and checks it under one shared Mutex. On a miss or an expired entry,
 * the getter calls the API and stores the result with the current time. The two write calls go
 * straight to the API and then clear the hour and schedule entries.
 */
package app.schedule.cache

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import ru.galretro.pdd.lk.v2.ScheduleApi
import ru.galretro.pdd.models.ScheduleCreateEventRequest
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHourModel
import ru.galretro.pdd.models.ScheduleHoursResponse
import ru.galretro.pdd.models.ScheduleResponse
import ru.galretro.pdd.models.ScheduleSlotTypeModel
import ru.galretro.pdd.models.ScheduleStaffModel

@OptIn(ExperimentalStdlibApi::class)
class ScheduleCache(
    private val api: ScheduleApi
) {
    /**
     * Maps prefixed keys to entries; the prefixes let dropBookings clear whole kinds of data by
     * key.
     */
    private val cache = ConcurrentHashMap<String, CachedData>()
    /**
     * One lock serves every getter, so a fetch for one key holds up reads of all other keys until
     * it returns, and two callers never fetch the same key at once.
     */
    private val mutex = Mutex()

    private data class CachedData(
        val data: Any?,
        val timestamp: Instant,
        val type: Type // Храним тип данных
    )

    // Функция проверки истечения срока
    private fun isExpired(timestamp: Instant, duration: Long, unit: TemporalUnit): Boolean {
        val now = Instant.now()
        val timeout = Duration.of(duration, unit)
        // The comparison is strictly greater: with a 10-second timeout, an entry stored 10 s ago
        // is still served and one 10.001 s old is fetched again.
        return Duration.between(timestamp, now) > timeout
    }

    suspend fun getStaff(key: String): List<ScheduleStaffModel?>? {
        val cacheKey = "staff_$key"
        return mutex.withLock {
            // The null check is on the entry, not its data, so a null result from the API is
            // cached and served like any other until it expires.
            val cached = cache[cacheKey]
            if (cached != null && !isExpired(cached.timestamp, 5, ChronoUnit.MINUTES)) {
                // This return leaves getStaff itself; withLock is inline and unlocks in a finally
                // block, so the lock is still released.
                return cached.data as List<ScheduleStaffModel?>?
            }
            val result: List<ScheduleStaffModel?>? = api.getStaff(key)
            cache[cacheKey] = CachedData(
                result,
                Instant.now(),
                typeOf<List<ScheduleStaffModel>>().javaType)
            result
        }
    }

    suspend fun getSlotTypes(key: String): List<ScheduleSlotTypeModel?>? {
        val cacheKey = "slotTypes_$key"
        return mutex.withLock {
            val cached = cache[cacheKey]
            if (cached != null && !isExpired(cached.timestamp, 5, ChronoUnit.MINUTES)) {
                return cached.data as List<ScheduleSlotTypeModel?>?
            }
            val result: List<ScheduleSlotTypeModel?>? = api.getSlotTypes(key)
            cache[cacheKey] = CachedData(
                result,
                Instant.now(),
                typeOf<List<ScheduleSlotTypeModel>>().javaType)
            result
        }
    }

    suspend fun getEventTypes(key: String): List<ScheduleEventTypeModel?>? {
        val cacheKey = "eventTypes_$key"
        return mutex.withLock {
            val cached = cache[cacheKey]
            if (cached != null && !isExpired(cached.timestamp, 5, ChronoUnit.MINUTES)) {
                return cached.data as List<ScheduleEventTypeModel?>?
            }
            val result: List<ScheduleEventTypeModel?>? = api.getEventTypes(key)
            cache[cacheKey] = CachedData(
                result,
                Instant.now(),
                typeOf<List<ScheduleEventTypeModel>>().javaType)
            result
        }
    }

    suspend fun getHours(
        hospitalScheduleId: String,
        key: String,
    ): List<ScheduleHourModel> {
        val cacheKey = "hours_${key}_${hospitalScheduleId}"
        return mutex.withLock {
            val cached = cache.get(cacheKey)
            if (cached != null && !isExpired(cached.timestamp, 10, ChronoUnit.SECONDS)) {
                return cached.data as List<ScheduleHourModel>
            }
            // Only content is cached, so a hit returns the list without the rest of the response.
            val result: ScheduleHoursResponse = api.getHours(hospitalScheduleId, key)
            val content = result.content
            cache.put(
                cacheKey, CachedData(
                    content, Instant.now(),
                    typeOf<List<ScheduleHourModel>>().javaType
                )
            )
            content
        }
    }

    suspend fun getSchedule(
        doctorId: String,
        dateFrom: Instant,
        dateTo: Instant,
    ): ScheduleResponse? {
        // The instants enter the key as their ISO-8601 text, the same strings sent to the API, so
        // each exact range gets its own entry.
        val cacheKey =
            "schedule_" + doctorId + "_" + dateFrom + "_" + dateTo
        return mutex.withLock {
            val cached = cache[cacheKey]
            if (cached != null && !isExpired(cached.timestamp, 10, ChronoUnit.SECONDS)) {
                return cached.data as ScheduleResponse?
            }
            val result: ScheduleResponse? =
                api.getSchedule(doctorId, dateFrom.toString(), dateTo.toString())
            cache[cacheKey] = CachedData(
                result, Instant.now(),
                typeOf<ScheduleResponse>().javaType
            )
            result
        }
    }

    /**
     * This and deleteEvent drop the cached hours and schedules, so the next read shows the change.
     */
    suspend fun createEvent(xUser: String, request: ScheduleCreateEventRequest) =
        api.createEvent(xUser, request).also { dropBookings() }

    /**
     * If the API call throws, dropBookings is skipped and the cache is left as it was.
     */
    suspend fun deleteEvent(xUser: String, eventId: String) {
        api.deleteEvent(xUser, eventId)
        dropBookings()
    }

    /** A booking changes the schedule and the hours: the next read fetches them again. */
    private fun dropBookings() {
        // Runs without the mutex; removing through the keys view of a ConcurrentHashMap is allowed
        // while getters run. Staff, slot-type and event-type entries stay until they expire.
        cache.keys.removeAll { it.startsWith("schedule_") || it.startsWith("hours_") }
    }
}
