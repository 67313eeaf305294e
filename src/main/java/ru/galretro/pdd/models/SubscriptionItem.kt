/*
 * Holds one subscription entry ready for display: title, icon as an Int, price as text, status
 * flags and a UserCategory group. isEnabled, isTrial and nextPay can change after creation.
 */
package ru.galretro.pdd.models

import app.billing.TableNames.UserCategory

data class SubscriptionItem(
    var isEnabled: Boolean = true,
    val id: String,
    val title: String,
    val icon: Int,
    val isActive: Boolean,
    var isTrial: Boolean,
    val price: String,
    var nextPay: Number = 0,
    val duration: Long = 0,
    val overtime: Boolean,
    val categoryGroup: UserCategory
)
