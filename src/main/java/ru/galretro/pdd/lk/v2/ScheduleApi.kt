/*
 * Declares Retrofit suspend endpoints for one school's schedule data: events within a from/to
 * range, staff, slot types, event types and a student's hours, plus creating and deleting events.
 * Each call runs inside a coroutine and returns the parsed body, or throws on a failed request or
 * a non-2xx status.
 */
package ru.galretro.pdd.lk.v2

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.galretro.pdd.models.ScheduleCreateEventRequest
import ru.galretro.pdd.models.ScheduleCreateEventResponse
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHoursResponse
import ru.galretro.pdd.models.ScheduleResponse
import ru.galretro.pdd.models.ScheduleSlotTypeModel
import ru.galretro.pdd.models.ScheduleStaffModel

interface ScheduleApi {
    @GET("schools/{id}/schedule")
    suspend fun getSchedule(
        @Path("id") schoolId: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): ScheduleResponse

    @GET("schools/{id}/staff/list")
    suspend fun getStaff(
        @Path("id") schoolId: String
    ): List<ScheduleStaffModel>

    @GET("schools/{id}/slottypes")
    suspend fun getSlotTypes(
        @Path("id") schoolId: String
    ): List<ScheduleSlotTypeModel>

    @GET("schools/{id}/eventtypes")
    suspend fun getEventTypes(
        @Path("id") schoolId: String
    ): List<ScheduleEventTypeModel>

    @GET("schools/{schoolId}/students/{studentId}/schedule/hours")
    suspend fun getHours(
        @Path("studentId") studentId: String,
        @Path("schoolId") schoolId: String
    ): ScheduleHoursResponse

    @POST("schools/{schoolId}/events")
    suspend fun createEvent(
        @Path("schoolId") schoolId: String,
        @Body createEventRequest: ScheduleCreateEventRequest
    ): ScheduleCreateEventResponse

    /**
     * Returns Unit, so any response body is discarded; a non-2xx status still throws
     * HttpException.
     */
    @DELETE("schools/{schoolId}/events/{eventId}")
    suspend fun deleteEvent(
        @Path("schoolId") schoolId: String,
        @Path("eventId") eventId: String
    )
}
