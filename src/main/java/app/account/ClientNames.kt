/*
 * Thin extension functions that give the account code its own names for the client's calls and for
 * the table registry. Most cast a HashMap<String, Any?> to HashMap<String, Any> and forward it
 * unchanged. sendExamLog instead copies its read-only map into a new HashMap, and the rest only
 * rename.
 */
package app.account

import android.content.Context
import app.billing.TableNames
import ru.galretro.pdd.models.SyncModel

// The names and argument types the account code calls the client and the tables by.

val TableNames.instance: TableNames get() = this

/**
 * An unchecked cast that changes only the static type. No copy is made, so null values stay in the
 * map the client receives.
 */
@Suppress("UNCHECKED_CAST")
private fun HashMap<String, Any?>.params() = this as HashMap<String, Any>

/**
 * The cast result is HashMap<String, Any>, which these extensions' invariant HashMap<String, Any?>
 * parameter does not accept. Each call therefore resolves to the client's own function and never
 * back to the extension.
 */
fun ApiClient.signIn(context: Context, data: HashMap<String, Any?>) = login(context, data.params())
fun ApiClient.signUp(context: Context, data: HashMap<String, Any?>) = signUp(context, data.params())
fun ApiClient.updateProfile(context: Context, token: String, data: HashMap<String, Any?>) = updateProfile(context, token, data.params())
fun ApiClient.activatePromocode(context: Context, token: String, data: HashMap<String, Any?>, callback: (ru.galretro.pdd.models.PromocodeModel) -> Unit) =
    activatePromocode(context, token, data.params(), callback)
fun ApiClient.syncProgress(context: Context, token: String, data: HashMap<String, Any?>, callback: (Boolean, SyncModel?) -> Unit) =
    sync(context, token, data.params(), callback)
fun ApiClient.sendExamLog(context: Context, token: String, data: Map<String, Any>, callback: (ru.galretro.pdd.models.DefaultResponseModel) -> Unit) =
    sendExamLogs(context, token, HashMap(data), callback)
fun ApiClient.getTicketResults(dbUser: android.database.sqlite.SQLiteDatabase, table: String) = getTrainingResults(dbUser, table)
fun ApiClient.queryPurchases(context: Context, token: String, listener: (Any?) -> Unit) = fetchSubProducts(context, token, listener)
fun ApiClient.payForProduct(context: Context, token: String, data: HashMap<String, Any>, listener: (Any?) -> Unit) = purchaseRaw(context, token, data, listener)
fun ApiClient.checkSubscription(context: Context, token: String, data: HashMap<String, Any>, listener: (Any?) -> Unit) = changeSubscription(context, token, data, listener)
