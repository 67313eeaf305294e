/*
 * Describes one purchase dialog entry tied to a user category group.
 */
package ru.galretro.pdd.models

import app.billing.TableNames

data class PurchaseDialogItem(var id: String, var title: String, var subtitle: String, var image: Int, var enabled: Boolean, val categoryGroup: TableNames.UserCategory)
