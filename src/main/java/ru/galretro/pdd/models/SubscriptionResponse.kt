/*
 * Maps a subscription record from JSON with Moshi, one property per JSON key. Note that "_id" and
 * "id" are two separate keys.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi codegen builds this adapter at compile time instead of using
 * reflection. No property is nullable or has a default, so a missing key or a null value makes
 * decoding fail.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
    @Json(name = "_id") val _id: String,
    @Json(name = "product") val product: String,
    @Json(name = "trial") val trial: Boolean,
    @Json(name = "autoPayment") val autoPayment: Boolean,
    @Json(name = "id") val id: String,
    @Json(name = "lastPaymentDate") val lastPaymentDate: Long,
    @Json(name = "nextPaymentDate") val nextPaymentDate: Long,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "country") val country: String,
    @Json(name = "categoryGroup") val categoryGroup: String,
    @Json(name = "duration") val duration: Long,
    @Json(name = "price") val price: Int,
    @Json(name = "currency") val currency: String,
    @Json(name = "retryPeriod") val retryPeriod: Long,
    @Json(name = "trialPeriod") val trialPeriod: Long,
    @Json(name = "payments") val payments: List<String>,
    @Json(name = "changes") val changes: List<String>
)
