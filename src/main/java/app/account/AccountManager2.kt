/*
 * Keeps the signed-in account's state: it stores a license JWT and a session token in the "LK"
 * preferences, checks both against two RSA public keys read from resources, and turns the
 * license's "acquired" claim into access entries used by the access checks. Most network methods
 * are thin wrappers that pass the stored token to ApiClient. When the object is built, a stored
 * token and a last sync older than 12 hours start a sync chain. For each category the chain sends
 * local results, writes the server's reply into the databases, and then sends exam logs from a
 * saved offset. verifyTokens must succeed before parseTokens can fill the access list that
 * hasAccess and getAccessExpiry read.
 */
package app.account

import ru.galretro.pdd.R

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import app.billing.AppUtils
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import app.profile.ProfileStore
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jws
import io.jsonwebtoken.Jwts
import java.io.File
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.MainInterface
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.models.AccessModel
import ru.galretro.pdd.models.LicenceResponse
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.RawPaymentResponse
import ru.galretro.pdd.models.RegisterModel
import ru.galretro.pdd.models.SubpaymentResponse
import ru.galretro.pdd.models.SyncModel
import ru.galretro.pdd.models.UserModel

/**
 * Coroutines started by launch run under the job below, on the main dispatcher, and switch to IO
 * or Default for their blocking work.
 */
class AccountManager2(mainActivity: MainActivity) : AccountApi, CoroutineScope {
    /**
     * Set and cleared only by requestSync, so a sync started while another is running returns at
     * once.
     */
    private var syncInProgress = false
    private val appContext: Context
    private val lkPrefs: SharedPreferences
    private val settingsPrefs: SharedPreferences
    /**
     * Count of exam logs the server has already taken. It is loaded from and saved to
     * "EXAM_LOG_OFFSET", so each log is sent once across restarts.
     */
    private var examLogOffset: Int
    /**
     * Set by verifyTokens when parsing succeeds. parseTokens only does work when both of these are
     * non-null.
     */
    private var licenseClaims: Jws<Claims>? = null
    private var tokenClaims: Jws<Claims>? = null
    /**
     * Filled only by parseTokens and emptied by verifyTokens, logout and parseTokens. hasAccess
     * and getAccessExpiry read only this list.
     */
    private val accessModels: ArrayList<AccessModel>
    private val tokenKey: PublicKey
    private val licenseKey: PublicKey
    /**
     * The when is on a constant, so this always opens a readable database. It closes the database
     * and the helper after reading the logs that start at the offset.
     */
    private fun loadExamLogs(offset: Int): ArrayList<Map<String, Any>> = run {
        val helper = UserDbHelper(appContext)
        TableNames.AccessMode.READ.let { mode ->
            (when (mode) {
                TableNames.AccessMode.READ -> helper.readableDatabase!!
                TableNames.AccessMode.WRITE -> helper.writableDatabase!!
            })
        }.let { db ->
            ApiClient.getExamLogs(db, offset).also { db.close();helper.close() }
        }
    }

    /**
     * Builds one category's upload body: every table name comes from the category, so the payload
     * for ABM reads only ABM tables. The database is closed once the map has been built.
     */
    private fun buildSyncPayload(userCategory: UserCategory): HashMap<String, Any?> = run {
        val helper = UserDbHelper(appContext)
        TableNames.AccessMode.READ.let { mode ->
            (when (mode) {
                TableNames.AccessMode.READ -> helper.readableDatabase!!
                TableNames.AccessMode.WRITE -> helper.writableDatabase!!
            })
        }.let { db ->
            hashMapOf<String, Any?>(
                "category" to ApiClient.categoryCode(userCategory),
                "tickets" to ApiClient.getTicketResults(db, TableNames.bestResultsTable(userCategory)),
                "themes" to ApiClient.getBestResults(appContext, db, TableNames.bestResultsTable(userCategory), TableNames.themesTable(userCategory)),
                "errors" to ApiClient.getAnswersMap(db, TableNames.errorsTable(userCategory)),
                "videos" to ApiClient.getViewedVideos(db, TableNames.viewedVideoTable(userCategory)),
                "achievements" to ApiClient.getAchievements(db),
                "correct" to ApiClient.getCorrectQuestionIds(db, TableNames.counterQuestionsTable(userCategory)),
                "answered" to ApiClient.getAnsweredQuestionIds(db, TableNames.counterQuestionsTable(userCategory)),
                "exams" to ApiClient.getExamResults(db, TableNames.bestResultsTable(userCategory))
            ).also { db.close();helper.close() }
        }
    }

    /**
     * Read fresh from preferences on every access, so a token saved by saveLicense or cleared by
     * logout is seen by the next call. It is "" when none is stored.
     */
    private val token: String get() = lkPrefs.getString("token", "") ?: ""
    override val coroutineContext: CoroutineContext
    private val callback: MainInterface
    /**
     * The license is saved first and runs asynchronously, because saveLicense launches it. The
     * blank token leaves the stored session token as it is. onComplete runs before the user
     * database is closed, so the next category in the chain starts while this handle is still
     * open.
     */
    private fun saveSyncModel(model: SyncModel, userCategory: UserCategory, onComplete: (() -> Unit)?) {
        saveLicense(model.signature, "")
        run {
            val helper = UserDbHelper(appContext)
            TableNames.AccessMode.WRITE.let { mode ->
                (when (mode) {
                    TableNames.AccessMode.READ -> helper.readableDatabase!!
                    TableNames.AccessMode.WRITE -> helper.writableDatabase!!
                })
            }.let { db ->
                ApiClient.insertAchievements(db, model)
                // Error answers and theme results need the question database as well as the user
                // database. That second handle is closed before the remaining inserts.
                TicketDatabase(appContext).let { ticketHelper ->
                    TableNames.AccessMode.WRITE.let { mode ->
                        (when (mode) {
                            TableNames.AccessMode.READ -> ticketHelper.readableDatabase!!
                            TableNames.AccessMode.WRITE -> ticketHelper.writableDatabase!!
                        })
                    }.let { ticketDb ->
                        ApiClient.insertErrorAnswers(ticketDb, db, userCategory, model)
                        ApiClient.insertThemeResults(ticketDb, db, userCategory, model)
                        ticketDb.close()
                    }
                    ticketHelper.close()
                }
                ApiClient.insertTicketResults(db, userCategory, model)
                ApiClient.insertExamResults(db, userCategory, model)
                ApiClient.insertCorrectAnswers(db, userCategory, model)
                ApiClient.insertIncorrectAnswers(db, userCategory, model)
                ApiClient.updateVideos(db, userCategory, model)
                onComplete?.invoke()
                db.close()
                helper.close()
            }
        }
    }

    /**
     * Runs on IO inside the scope. The license is always overwritten, but the token only when it
     * is non-blank, so callers pass "" to keep the current session. The activity is told after the
     * edit is applied.
     */
    private fun saveLicense(license: String?, token: String?) {
        launch {
            withContext(Dispatchers.IO) {
                try {
                    val editor = lkPrefs.edit()
                    editor.putString("license", license)
                    if (token != null && !token.isBlank()) editor.putString("token", token)
                    editor.apply()
                    callback.onLicenseChanged()
                } catch (e: Exception) {
                    Log.d("FQ", "Error on save response: $e")
                }
            }
        }
    }

    /**
     * Returns the expiry of the first entry with that role, or 0 when none matches. For example,
     * [("accessA1",100),("accessA1",200)] gives 100 for "accessA1", even if that time has passed.
     */
    fun getAccessExpiry(type: String): Long = if (accessModels.isEmpty()) 0 else {
        var res: Long = 0
        for (access in accessModels) {
            if (access.role == type) {
                res = access.expired
                break
            }
        }
        res
    }

    /**
     * Blank values clear the access list and return false. Otherwise both JWTs are parsed with
     * their own keys, and any parse failure, such as a bad signature or an expired token, returns
     * false. On failure the claims keep whatever was last assigned.
     */
    fun verifyTokens(): Boolean = (lkPrefs.getString("license", "")!!.let { licenseJwt ->
        lkPrefs.getString("token", "")!!.let { tokenJwt ->
            if (licenseJwt.isBlank() || tokenJwt.isBlank()) {
                accessModels.clear()
                false
            } else {
                try {
                    licenseClaims = Jwts.parserBuilder().setSigningKey(licenseKey).build().parseClaimsJws(licenseJwt)
                    tokenClaims = Jwts.parserBuilder().setSigningKey(tokenKey).build().parseClaimsJws(tokenJwt)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
    })

    override fun purchaseSubscription(product: String, subID: String, listener: (Any?) -> Unit) =
            ApiClient.acquireSubscription(appContext, token, hashMapOf("product" to product, "subID" to subID), listener)

    override fun getSubpaymentInfo(paymentID: String): SubpaymentResponse? =
            ApiClient.fetchSubPayment(appContext, token, hashMapOf("paymentID" to paymentID))

    /**
     * The avatar always goes to the same file in the app's external files directory, so each
     * download replaces the last. ProfileStore is updated before the caller's callback runs.
     */
    override fun loadAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?) {
        launch {
            withContext(Dispatchers.IO) {
                java.io.File(appContext.getExternalFilesDir(null).toString() + "/avatar.png").let { f ->
                    downloadAvatar(uuid, f.path) { bitmap, path, size ->
                        ProfileStore.avatarPath = path
                        ProfileStore.avatarSize = size
                        onLoaded?.invoke(bitmap, path)
                    }
                }
            }
        }
    }

    override fun fetchUser(): UserModel? = ApiClient.fetchProfile(appContext, token)

    /**
     * The caller's listener sees the response before the new license is stored, so reading the
     * license inside the listener still gives the old value.
     */
    override fun refreshLicence(listener: ((LicenceResponse) -> Unit)?) =
            ApiClient.fetchLicence(appContext, token, { model: LicenceResponse ->
                listener?.invoke(model)
                saveLicense(model.signature, "")
            })

    override fun getPayment(id: String): RawPaymentResponse? =
            ApiClient.checkRawPayment(appContext, token, hashMapOf("id" to id))

    fun uploadAvatar(imageBase64: String, format: String): UserModel? =
        ApiClient.updateProfile(appContext, token, hashMapOf("avatar" to hashMapOf("image" to imageBase64, "format" to format)))

    /**
     * C and D share one role, "accessCD". The when is exhaustive, so adding a category will not
     * compile until it is mapped here.
     */
    override fun getAccessExpiryByCategory(userCategory: UserCategory) = when (userCategory) {
        UserCategory.ABM -> getAccessExpiry("accessABM")
        UserCategory.A1 -> getAccessExpiry("accessA1")
        UserCategory.C, UserCategory.D -> getAccessExpiry("accessCD")
    }

    /**
     * Saves both the user's license and the returned session token only when the response exists
     * and has no error.
     */
    override fun register(data: HashMap<String, Any?>): RegisterModel? =
            ApiClient.signUp(appContext, data).also { rm ->
                if (rm != null && rm.error == null) {
                    saveLicense(rm.user!!.signature, rm.token)
                }
            }

    /**
     * The success toast follows saveLicense, which only launches the save. Failures inside that
     * coroutine are logged there and do not reach this catch.
     */
    override fun activatePromocode(data: HashMap<String, Any?>) {
        ApiClient.activatePromocode(appContext, token, data) { r ->
            try {
                saveLicense(r.signature, "")
                ApiClient.postToast(appContext, "Промокод активирован")
            } catch (e: Exception) {
                Log.d("FQ", "Error on save response: $e")
                ApiClient.postToast(appContext, "Ошибка 23. Что-то пошло не так :(")
            }
        }
    }

    /**
     * The token parameter is a separate value sent in the body; this.token is the stored session
     * token used to sign in the request.
     */
    override fun cancelSubscription(product: String, token: String, listener: (Any?) -> Unit) =
            ApiClient.stopSubscription(appContext, this.token, hashMapOf("product" to product, "token" to token), listener)

    override fun loadSchoolAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?) {
        launch {
            withContext(Dispatchers.IO) {
                java.io.File(appContext.getExternalFilesDir(null).toString() + "/school_avatar.png").let { f ->
                    downloadAvatar(uuid, f.path) { bitmap, path, size ->
                        ProfileStore.schoolAvatarPath = path
                        ProfileStore.schoolAvatarSize = size
                        onLoaded?.invoke(bitmap, path)
                    }
                }
            }
        }
    }

    /**
     * As in cancelSubscription, token is a body field and this.token is the session token.
     */
    override fun createPayment(title: String, amount: Int, token: String, listener: (Any?) -> Unit) =
            ApiClient.payForProduct(appContext, this.token, hashMapOf("title" to title, "amount" to amount, "token" to token), listener)


    /**
     * The parent of every coroutine this class launches, through coroutineContext.
     */
    private val job: CompletableJob = Job()


    /**
     * Blank strings make verifyTokens return false from then on, until a new license and token are
     * saved.
     */
    override fun logout() {
        launch {
            withContext(Dispatchers.IO) {
                lkPrefs.edit().putString("license", "").putString("token", "").apply()
                accessModels.clear()
                callback.onLicenseChanged()
            }
        }
    }

    override fun checkSubscription(subID: String, listener: (Any?) -> Unit) =
            ApiClient.checkSubscription(appContext, token, hashMapOf("subID" to subID), listener)

    /**
     * Reads the whole file into memory and sends the file extension as the image format.
     */
    override fun uploadAvatarFile(file: File): UserModel? =
        uploadAvatar(with(AppUtils) { file.readBytes().encodeBase64() }, file.extension)

    override fun updateUser(data: HashMap<String, Any?>): UserModel? =
            ApiClient.updateProfile(appContext, token, data)

    /**
     * Repeated calls are dropped while the flag is set. The chain's requests run one after another
     * on the calling thread, so the flag is cleared when it returns, however the chain ended.
     */
    override fun requestSync() {
        if (syncInProgress) return
        syncInProgress = true
        try {
            syncAll { syncInProgress = false }
        } finally {
            syncInProgress = false
        }
    }

    // Syncs the categories one after another, then the exam history
    private fun syncAll(onComplete: () -> Unit) {
        // Each step starts inside the previous step's completion, so a category that ends without
        // calling onComplete stops every later step, exam logs included. D has no step of its own.
        syncCategory(UserCategory.ABM) {
            syncCategory(UserCategory.C) {
                syncCategory(UserCategory.A1) {
                    syncExamLogs { onComplete() }
                }
            }
        }
    }

    /**
     * The payload is built on the calling thread before the request. When the request failed or
     * returned no model, nothing else happens, so onComplete is not called.
     */
    private fun syncCategory(userCategory: UserCategory, onComplete: (() -> Unit)?) {
        ApiClient.syncProgress(appContext, token, buildSyncPayload(userCategory)) { failed: Boolean, model: SyncModel? ->
            if (!failed && model != null) {
                try {
                    Log.d("FQ", "response: $model")
                    saveSyncModel(model, userCategory, onComplete)
                } catch (e: Exception) {
                    Log.d("FQ", "Error on save response: $e")
                    // After a failed save the chain still goes on to the next category.
                    ApiClient.postToast(appContext, "Сбой обработки данных синхронизации категории " + userCategory.name)
                    onComplete?.invoke()
                }
            }
        }
    }

    /**
     * The offset advances by one for each log the server took; sending stops at the first that
     * fails, so it is sent again next time. For example, offset 10 with 5 logs stores 15. On an exception the offset stays put and onComplete is not
     * called.
     */
    private fun syncExamLogs(onComplete: (() -> Unit)?) {
        try {
            val logs = loadExamLogs(examLogOffset)
            for (log in logs) {
                var sent = false
                // The flag only turns true if the callback runs before sendExamLog returns.
                // Otherwise the loop stops at this log.
                ApiClient.sendExamLog(appContext, token, log) { sent = true }
                if (!sent) break
                examLogOffset++
            }
            // Saved even when the loop stopped early, so logs already taken are not sent again.
            lkPrefs.edit().putInt("EXAM_LOG_OFFSET", examLogOffset).apply()
            onComplete?.invoke()
        } catch (e: Exception) {
            Log.d("FQ", "Error on sync LastExamLogs: $e")
            ApiClient.postToast(appContext, "Сбой синхронизации истории решения экзаменов")
        }
    }

    override fun fetchProducts(listener: (Any?) -> Unit) =
            ApiClient.queryPurchases(appContext, token, listener)

    override fun login(data: HashMap<String, Any?>): LoginModel? =
            ApiClient.signIn(appContext, data).also { lm ->
                if (lm != null && lm.error == null) {
                    saveLicense(lm.user!!.signature, lm.token)
                }
            }

    /**
     * True only for an entry with that role whose expiry is later than now. With
     * [("accessABM",100),("accessABM",9e12)], any time between the two still gives true because
     * the second entry matches.
     */
    override fun hasAccess(type: String): Boolean = if (accessModels.isEmpty()) false else {
        var res: Boolean = false
        val accessIt = accessModels.iterator()
        while (accessIt.hasNext()) {
            val access = accessIt.next()
            if (access.role == type && access.expired > System.currentTimeMillis()) {
                res = true
                break
            }
        }
        res
    }

    /**
     * Does nothing without a session token.
     */
    private fun scheduleSyncIfStale() {
        if (token.length > 0) {
            val lastSync = lkPrefs.getLong("lastSync", 0)
            val currentTime = System.currentTimeMillis()
            // Sync at most once every 12 hours
            if (lastSync <= currentTime - 43200000) {
                // The sync's blocking requests run on a Default thread rather than the main
                // thread.
                launch {
                    withContext(Dispatchers.Default) {
                        requestSync()
                    }
                }
                // Written as soon as the sync is launched, not when it finishes, so a sync that
                // fails still waits out the full interval.
                lkPrefs.edit().putLong("lastSync", currentTime).apply()
            }
        }
    }

    /**
     * The file's size is read after the download has written it, so the stored size matches the
     * new image.
     */
    private fun downloadAvatar(uuid: String, path: String, onComplete: (Bitmap, String, Long) -> Unit) {
        val file = java.io.File(path)
        ApiClient.downloadAvatar(uuid, file) { bitmap: Bitmap ->
            onComplete.invoke(bitmap, file.absolutePath, file.length())
        }
    }

    override fun fetchSettings(listener: (Any?) -> Unit) =
            ApiClient.fetchSubscriptions(appContext, token, listener)

    /**
     * scheduleSyncIfStale must come last, because it uses the scope, lkPrefs, the token and
     * examLogOffset, all set above.
     */
    init {
        coroutineContext = job.plus(Dispatchers.Main)
        appContext = mainActivity.applicationContext
        this.callback = mainActivity
        settingsPrefs = appContext.getSharedPreferences("SETTING", android.content.Context.MODE_PRIVATE)
        lkPrefs = appContext.getSharedPreferences("LK", android.content.Context.MODE_PRIVATE)
        // Each key resource is Base64 text of an X.509-encoded RSA public key. If it cannot be
        // decoded, the constructor throws.
        tokenKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(appContext.getString(R.string.token_public_key), Base64.DEFAULT)))
        licenseKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(appContext.getString(R.string.license_public_key), Base64.DEFAULT)))
        accessModels = ArrayList()
        examLogOffset = lkPrefs.getInt("EXAM_LOG_OFFSET", 0)
        scheduleSyncIfStale()
    }

    /**
     * Claims must already be set by an earlier successful verifyTokens. The check then parses both
     * tokens again before they are read. Otherwise the access list is emptied.
     */
    fun parseTokens() {
        if (licenseClaims != null && tokenClaims != null && verifyTokens()) {
            try {
                // The license's "id" must equal the token's "_id", so a license belonging to
                // another account is ignored and the list is left unchanged.
                if ((licenseClaims!!.body as Claims).get("id", String::class.java)
                                ==
                        (tokenClaims!!.body as Claims).get("_id", String::class.java)) {
                    accessModels.clear()
                    // Each acquired item is read as a map with "role" and "expired". An item
                    // without them, or with other types, throws into the empty catch, and entries
                    // added before it stay in the list.
                    val acquired = (licenseClaims!!.body as Claims).get("acquired", ArrayList<Any>().javaClass).iterator()
                    while (acquired.hasNext()) {
                        val access = acquired.next() as Map<String, Any>
                        accessModels.add(AccessModel(access.getValue("role") as String, access.getValue("expired") as Long))
                    }
                }
            } catch (e: Exception) {
            }
        } else accessModels.clear()
    }
}
