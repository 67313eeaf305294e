/*
 * Sends named JSON requests to the account server and moves a user's progress between server sync
 * payloads and local SQLite tables. Every call goes through postJson, which adds a platform field
 * and a random id, blocks on OkHttp and returns the raw response. It is wrapped either by
 * sendRequest, which sends a token cookie and shows toasts on failure, or by requestData, which
 * sends no token and shows no toasts. Endpoint methods parse response.data with the shared Moshi
 * instance and return the model or pass it to a callback. The insert methods write a SyncModel
 * into user tables, and the get methods read those tables back as lists and maps for upload.
 */
package app.account

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.widget.Toast
import androidx.core.content.contentValuesOf
import api.ApiError
import api.ApiResponse
import api.JsonRequest
import app.billing.AppUtils
import app.billing.TableNames
import app.billing.getValue
import app.database.TicketDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.galretro.pdd.models.DefaultResponseModel
import ru.galretro.pdd.models.LKErrorModel
import ru.galretro.pdd.models.LicenceResponse
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.PromocodeModel
import ru.galretro.pdd.models.RawPaymentResponse
import ru.galretro.pdd.models.RegisterModel
import ru.galretro.pdd.models.SubpaymentResponse
import ru.galretro.pdd.models.SubproductResponse
import ru.galretro.pdd.models.SubscriptionResponse
import ru.galretro.pdd.models.SyncModel
import ru.galretro.pdd.models.UserModel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * A single shared instance, so every caller reuses one HTTP client and one Moshi instance.
 */
object ApiClient {
	/**
	 * These timeouts apply to every call made here, the avatar download included: 20 s to connect
	 * or write and 50 s to read.
	 */
	private val client = OkHttpClient().newBuilder()
		.dns(AppUtils.IPv4Dns())
		.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
		.connectTimeout(20, TimeUnit.SECONDS)
		.writeTimeout(20, TimeUnit.SECONDS)
		.readTimeout(50, TimeUnit.SECONDS)
		.build()

	/**
	 * KotlinJsonAdapterFactory lets Moshi build adapters for the Kotlin model classes by
	 * reflection, and every parse in this object goes through this instance.
	 */
	private val moshi = Moshi.Builder()
		.add(KotlinJsonAdapterFactory())
		.build()

	/**
	 * The cookie is added only for a non-blank token. requestData passes no token, so login and
	 * signUp go out without one.
	 */
	private fun buildRequest(token: String?): Request.Builder {
		return Request.Builder().apply {
			if (!token.isNullOrBlank()) {
				addHeader("Cookie", "x-access-token=$token")
			}
		}
			.url(ServerHosts.url("https://lk.driving-school.example/mobile"))
	}

	//Шлёт запрос на сервер вместе с токеном
	// Возвращает:
	// - валидный ответ, в противном случае null
	// A. запрос отправлен;
	// B. ответ получен(включает в себя случаи с ошибкой в поле Error);
	// C. ответ не содержит ошибку авторизации(code == -32401).
	private fun sendRequest(context: Context, token: String, name: String, data: HashMap<String, Any>): ApiResponse? {
		// A null result means one of two things: the call did not complete, or the server reported
		// the code handled below. The callers then return without doing anything more.
		return try {
			// use closes the response on every path, including the early return@use exits.
			postJson(name, data, token).use { response ->
				if (response.isSuccessful) {
					// A missing body or an unparsable reply throws here and is caught below, so it
					// is reported to the user as a connection error.
					val body = response.body!!
					val apiResponse = ApiResponse.parse(body.string())
					if (apiResponse.success) {
						return@use apiResponse
					}
					// Only the code named above is swallowed with a toast. Every other error is
					// returned so callers can branch on error.code.
					return@use when (apiResponse.error.code) {
						-32401 -> {
							postToast(context, "Ошибка авторизации. Перезапустите приложение")
							null
						}
						else -> {
							apiResponse
						}
					}
				} else {
					// A non-2xx status is only logged. The user sees no toast in this case.
					Log.i("FQ", "Request http error " + response.code + " " + response.message)
					null
				}
			}
		} catch (e: Exception) {
			// Any exception from sending, reading or parsing ends here, and the toast is posted to
			// the main thread.
			postToast(context, "Ошибка подключения. Проверьте соединение с сетью")
			Log.i("FQ", "Request connection error: ${e.message}")
			null
		}
	}

	private fun requestData(context: Context, name: String, data: HashMap<String, Any>): ApiResponse? {
		// A connection failure gives null, as a failed HTTP answer does.
		return try { postJson(name, data).use { response ->
			if (response.isSuccessful) {
				// As in sendRequest, a missing body throws and is turned into null by the catch.
				val body = response.body!!
				val apiResponse = ApiResponse.parse(body.string())
				return@use apiResponse
			} else {
				Log.i("FQ", "Request http error " + response.code + " " + response.message)
				null
			}
		} } catch (e: Exception) { Log.i("FQ", "Request connection error: $e"); null }
	}

	/**
	 * The caller's map is changed in place: "platform" is added to it and stays there after the
	 * call. The returned Response must be closed by the caller, which both callers do through use.
	 */
	private fun postJson(name: String, data: HashMap<String, Any>, token: String? = null): Response {
		val requestBuilder = buildRequest(token)
		data["platform"] = "android"
		val id = newRequestId()
		val json = JsonRequest(name, data, id).toString()
		// The category shows in the log only when the caller put one in data.
		Log.d("FQ", "REQUEST(${data["category"] ?: ""}): $json")
		val request = requestBuilder
			.post(json.toRequestBody("application/json".toMediaTypeOrNull())).build()

		Log.d("FQ", request.url.toString())
		// execute blocks the calling thread until the reply arrives or a timeout fires, so these
		// methods must not run on the main thread.
		return client.newCall(request).execute()
	}

	private fun newRequestId(): String {
		return UUID.randomUUID().toString()
	}

	private fun logError(error: ApiError) {
		Log.i("FQ", "          --- The request failed!")
		Log.i("FQ", "          --- Code:    ${error.code}")
		Log.i("FQ", "          --- Message: ${error.message}")
		Log.i("FQ", "          --- Error:   ${error.detail}")
	}

	/**
	 * Never returns null. A missing reply gives code -1, a server error gives the server's code
	 * and message, and a missing or unparsable data field gives -2.
	 */
	fun login(context: Context, data: HashMap<String, Any>): LoginModel {
		val response = requestData(context, "login", data) ?: return LoginModel(null, null, LKErrorModel(-1, "Нет ответа от сервера"))
		if (!response.success) {
			logError(response.error)
			return LoginModel(null, null, LKErrorModel(response.error.code, response.error.message))
		}
		return try {
			// If data is null, let yields null, and the elvis below turns that into the -2 model.
			response.data?.let { moshi.adapter(LoginModel::class.java).fromJson(it.toString()) }
		} catch (e: Exception) {
			Log.d("FQ", "Error on parse response: $e")
			null
		} ?: LoginModel(null, null, LKErrorModel(-2, "Не удалось разобрать ответ"))
	}

	/**
	 * Inserts one row per achievement id. Duplicates are not filtered here.
	 */
	fun insertAchievements(dbUser: SQLiteDatabase, res: SyncModel) {
		res.achievements?.forEach { achievementId ->
			dbUser.insert("achievments", null, contentValuesOf("achievment_id" to achievementId))
		}
	}
	/**
	 * Builds one multi-row INSERT OR IGNORE with is_good 0, skipping ids that also appear in
	 * correct so that insertCorrectAnswers writes those. For example, answered [3, 5, null] with
	 * correct [5] gives "(3, 0)".
	 */
	fun insertIncorrectAnswers(dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.answered?.also {
			var sql = "INSERT OR IGNORE INTO ${TableNames.instance.counterQuestionsTable(category)} (question_id, is_good) " +
					" values "
			it.forEach { questionId ->
				if (questionId == null)
					return@forEach
				if (res.correct?.contains(questionId) == true)
					return@forEach
				sql += "($questionId, 0),"
			}
			// If nothing was appended, the string still ends in " values " and no statement runs.
			// Otherwise the trailing comma is replaced with a semicolon.
			if (sql.endsWith(",")) dbUser.execSQL(sql.dropLast(1) + ";")
		}
	}
	/**
	 * Same statement as insertIncorrectAnswers, but every non-null id gets is_good 1.
	 */
	fun insertCorrectAnswers(dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.correct?.also {
			var sql = "INSERT OR IGNORE INTO ${TableNames.instance.counterQuestionsTable(category)} (question_id, is_good) " +
					" values "
			it.forEach { questionId ->
				if (questionId == null)
					return@forEach
				sql += "($questionId, 1),"
			}
			if (sql.endsWith(",")) dbUser.execSQL(sql.dropLast(1) + ";")
		}
	}

	/**
	 * GROUP BY collapses duplicate question rows, so each id appears once.
	 */
	fun getCorrectQuestionIds(dbUser: SQLiteDatabase, table: String): ArrayList<Int> {
		val c = dbUser.rawQuery("SELECT question_id FROM $table WHERE is_good = 1 GROUP BY question_id", null)
		val list = ArrayList<Int>()
		// Places the cursor before the first row, so the loop below starts at row 0.
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				list.add(c.getValue<Int>("question_id"))
			}
		}
		c.close()
		return list
	}
	fun getAnsweredQuestionIds(dbUser: SQLiteDatabase, table: String): ArrayList<Int> {
		val c = dbUser.rawQuery("SELECT question_id FROM $table GROUP BY question_id", null)
		val list = ArrayList<Int>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				list.add(c.getValue<Int>("question_id"))
			}
		}
		c.close()
		return list
	}

	/**
	 * Ids are read as Int and sent as strings.
	 */
	fun getAchievements(dbUser: SQLiteDatabase): ArrayList<String> {
		val c = dbUser.rawQuery("SELECT achievment_id FROM achievments", null)
		val list = ArrayList<String>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				list.add(c.getValue<Int>("achievment_id").toString())
			}
		}
		c.close()
		return list
	}
	/**
	 * Only rows with a nonzero viewed value are returned, as id to viewed.
	 */
	fun getViewedVideos(dbUser: SQLiteDatabase, table: String): HashMap<Int, Int> {
		val c = dbUser.rawQuery("SELECT id, viewed FROM $table WHERE viewed != 0", null)
		val map = HashMap<Int, Int>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				val item = c.getValue<Int>("id") to c.getValue<Int>("viewed")
				map[item.first] = item.second
			}
		}
		c.close()
		return map
	}
	/**
	 * For each error entry, looks up its ticket number and theme in the question database, then
	 * writes one errors row for each matching row. If nothing matches, nothing is written. A1
	 * finds the question through a join with questions_a1.
	 */
	fun insertErrorAnswers(dbPDD: SQLiteDatabase, dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.errors?.forEach { q ->
			val sql = when (category) {
				TableNames.UserCategory.ABM,
				TableNames.UserCategory.C,
				TableNames.UserCategory.D -> "SELECT number_ticket, theme FROM ${TableNames.instance.ticketsTable(category)} WHERE id=${q.id.toInt()}"
				TableNames.UserCategory.A1 -> "SELECT t.number_ticket, qst.theme FROM ${TableNames.instance.ticketsTable(category)} t INNER JOIN questions_a1 qst ON qst.id = t.question_id WHERE qst.id=${q.id.toInt()}"
			}
			val cc = dbPDD.rawQuery(sql, null)
			cc.moveToPosition(-1)
			while (cc.moveToNext()) {
				with(TableNames.instance) {
					dbUser.insert(
						TableNames.instance.errorsTable(category),
						null,
						contentValuesOf(
							"question_id" to q.id.toInt(),
							"answer_id" to q.n,
							"number" to cc.getValue<Int>("number_ticket"),
							"theme" to cc.getValue<Int>("theme")
						)
					)
				}
			}
			cc.close()
		}
	}

	/**
	 * Maps exam ids 1 to 5 to a fixed type and count. For example, id 2 in category A1 gives type
	 * 3 and count 24. Any other id is skipped.
	 */
	fun insertExamResults(dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.exams?.forEach { ticket ->
			when (ticket.id.toInt()) {
				1 -> dbUser.insert(
					TableNames.instance.bestResultsTable(category),
					null,
					contentValuesOf(
						"ticket_id" to ticket.id.toInt(),
						"result" to ticket.c,
						"type" to 2,
						"count" to when (category) {
							TableNames.UserCategory.ABM,
							TableNames.UserCategory.C,
							TableNames.UserCategory.D -> 20
							TableNames.UserCategory.A1 -> 8
						}
					)
				)
				2 -> dbUser.insert(
					TableNames.instance.bestResultsTable(category),
					null,
					contentValuesOf(
						"ticket_id" to ticket.id.toInt(),
						"result" to ticket.c,
						"type" to 3,
						"count" to when (category) {
							TableNames.UserCategory.ABM,
							TableNames.UserCategory.C,
							TableNames.UserCategory.D -> 60
							TableNames.UserCategory.A1 -> 24
						}
					)
				)
				3 -> dbUser.insert(
					TableNames.instance.bestResultsTable(category),
					null,
					contentValuesOf(
						"ticket_id" to ticket.id.toInt(),
						"result" to ticket.c,
						"type" to 12,
						"count" to when (category) {
							TableNames.UserCategory.ABM,
							TableNames.UserCategory.C,
							TableNames.UserCategory.D -> 800
							TableNames.UserCategory.A1 -> 360
						}
					)
				)
				4 -> dbUser.insert(
					TableNames.instance.bestResultsTable(category),
					null,
					contentValuesOf(
						"ticket_id" to ticket.id.toInt(),
						"result" to ticket.c,
						"type" to 13,
						"count" to 100
					)
				)
				5 -> dbUser.insert(
					TableNames.instance.bestResultsTable(category),
					null,
					contentValuesOf(
						"ticket_id" to ticket.id.toInt(),
						"result" to ticket.c,
						"type" to 14,
						"count" to 50
					)
				)
			}
		}
	}
	/**
	 * Writes type-1 rows for theme results. An id such as "3_2" splits into theme 3 and subtheme
	 * 2, while "4" gives theme 4 and subtheme 0.
	 */
	fun insertThemeResults(dbPDD: SQLiteDatabase, dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.themes?.also {
			var sql = "INSERT OR IGNORE INTO ${TableNames.instance.bestResultsTable(category)} (ticket_id, result, count, type) " +
					" values "
			var sub3Count = 0
			it.forEach { theme ->
				var themeId: Int
				var subthemeId: Int
				if (theme.id.indexOf('_') != -1) {
					val li = theme.id.split('_')
					themeId = li[0].toInt()
					subthemeId = li[1].toInt()
				} else {
					themeId = theme.id.toInt()
					subthemeId = 0
				}
				val ccTheme = dbPDD.rawQuery("SELECT id FROM ${TableNames.instance.themesTable(category)} WHERE theme_id=$themeId AND subtheme_id=$subthemeId", null)
				// Ends as the id of the last matching theme row, or 0 if no row matches.
				var dbResultId = 0
				ccTheme.moveToPosition(-1)
				while (ccTheme.moveToNext()) {
					with(TableNames.instance) {
						dbResultId = ccTheme.getValue<Int>("id")
					}
				}
				ccTheme.close()
				val count = if (subthemeId != 0) {
					//Subtheme
					val cc = dbPDD.rawQuery("SELECT id FROM ${TableNames.instance.subthemeTicketTable(category)} WHERE theme=${themeId} AND subtheme=$subthemeId", null)
					var count = 0
					cc.moveToPosition(-1)
					while (cc.moveToNext()) {
						// The loop only copies the cursor's row count, so count is the number of
						// matching tickets, and 0 when there are none.
						count = cc.count
					}
					cc.close()
					// Adds up results for theme 3 subthemes. The sum is only written to the log.
					if (subthemeId != 0 && themeId == 3)
						sub3Count += theme.c
					count
				} else {
					//Main theme
					val cc = dbPDD.rawQuery(
						when (category) {
							TableNames.UserCategory.ABM,
							TableNames.UserCategory.C,
							TableNames.UserCategory.D -> "SELECT id FROM ${TableNames.instance.ticketsTable(category)} WHERE theme = $themeId"
							TableNames.UserCategory.A1 -> "SELECT id FROM questions_a1 WHERE theme = $themeId"
						}, null)
					var count = 0
					cc.moveToPosition(-1)
					while (cc.moveToNext()) {
						count = cc.count
					}
					cc.close()
					count
				}
				// Each row is (theme row id, result, ticket count, type 1), which is the shape
				// getBestResults reads back.
				sql += "($dbResultId, ${theme.c}, $count, 1),"
			}
			if (sql.endsWith(",")) dbUser.execSQL(sql.dropLast(1) + ";")
			Log.d("FQ", "Sub3themeCount: $sub3Count")
		}
	}

	/**
	 * Writes type-0 rows for ticket results with count 20 for ABM, C and D and count 8 for A1.
	 */
	fun insertTicketResults(dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.tickets?.also {
			var sql = "INSERT OR IGNORE INTO ${TableNames.instance.bestResultsTable(category)} (ticket_id, result, count, type) " +
					" values "
			it.forEach { ticket ->
				val themeId = ticket.id.toInt()
				sql += "($themeId, ${ticket.c}, ${
					when (category) {
						TableNames.UserCategory.ABM,
						TableNames.UserCategory.C,
						TableNames.UserCategory.D -> 20
						TableNames.UserCategory.A1 -> 8
					}
				}, 0),"
			}
			if (sql.endsWith(",")) dbUser.execSQL(sql.dropLast(1) + ";")
		}
	}

	/**
	 * Sets viewed to video.d for each listed id. Ids with no row are left unchanged.
	 */
	fun updateVideos(dbUser: SQLiteDatabase, category: TableNames.UserCategory, res: SyncModel) {
		res.videos?.forEach { video ->
			dbUser.execSQL("UPDATE ${TableNames.instance.viewedVideoTable(category)} SET viewed=${video.d} WHERE id=${video.id.toInt()}")
		}
	}

	/**
	 * Returns silently when sendRequest gives null. The callback runs only on success with a
	 * parsed model, on the calling thread.
	 */
	fun acquireSubscription(context: Context, token: String, data: HashMap<String, Any>, callback: (SubpaymentResponse) -> Unit) {
		val response = sendRequest(context, token, "acquire", data) ?: return
		if (response.success) {
			// The labelled run lets the elvis below leave with return@function, which skips the
			// callback when data is missing or unparsable.
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(SubpaymentResponse::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			// This code gets a toast. Any other error is only logged.
			if (response.error.code == -32000)
				postToast(context, "У Вас уже есть доступ к курсу")
			else
				logError(response.error)
		}
	}

	/**
	 * Same flow as acquireSubscription, for the "rawPurchase" request.
	 */
	fun purchaseRaw(context: Context, token: String, data: HashMap<String, Any>, callback: (RawPaymentResponse) -> Unit) {
		val response = sendRequest(context, token, "rawPurchase", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(RawPaymentResponse::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			if (response.error.code == -32000)
				postToast(context, "У Вас уже есть доступ к курсу")
			else
				logError(response.error)
		}
	}

	/**
	 * Returns null only when no reply arrived. Server errors and parse failures come back as a
	 * model that carries the error.
	 */
	fun signUp(context: Context, data: HashMap<String, Any>): RegisterModel? {
		val response = requestData(context, "signup", data) ?: return null
		if (!response.success) {
			logError(response.error)
			return RegisterModel(null, null, LKErrorModel(response.error.code, response.error.message))
		}
		val model = try {
			response.data?.let { moshi.adapter(RegisterModel::class.java).fromJson(it.toString()) }
		} catch (e: Exception) {
			Log.d("FQ", "Error on parse response: $e")
			null
		} ?: return RegisterModel(null, null, LKErrorModel(-2, "Не удалось разобрать ответ"))
		model.user?.id?.let { userId ->
			mapOf(
				"id" to userId
			)
		}
		return model
	}
	/**
	 * Server errors here are logged, and the user sees no toast.
	 */
	fun sendExamLogs(context: Context, token: String, data: HashMap<String, Any>, callback: (DefaultResponseModel) -> Unit) {
		val response = sendRequest(context, token, "examslogs", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(DefaultResponseModel::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
		}
	}

	/**
	 * Posting to the main looper lets the request methods show toasts from background threads.
	 */
	fun postToast(context: Context, str: CharSequence) = Handler(Looper.getMainLooper()).post {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show()
	}

	/**
	 * The first callback argument is true when the server reported an error and false on success.
	 * When there is no reply or parsing fails, the callback is not called at all.
	 */
	fun sync(context: Context, token: String, data: HashMap<String, Any>, callback: (Boolean, SyncModel?) -> Unit) {
		val response = sendRequest(context, token, "sync", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(false,
				try {
					response.data?.let { moshi.adapter(SyncModel::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
			postToast(context, "Сбой синхронизации категории ${data["category"]}")
			callback.invoke(true, null)
		}
	}

	/**
	 * Returns null when there is no reply or parsing fails, and a UserModel with only errorCode
	 * set when the server reports an error.
	 */
	fun updateProfile(context: Context, token: String, data: HashMap<String, Any>): UserModel? {
		val response = sendRequest(context, token, "updateProfile", data) ?: return null
		return if (response.success) {
			try {
				response.data?.let { moshi.adapter(UserModel::class.java).fromJson(it.toString()) }
			} catch (e: Exception) {
				Log.d("FQ", "Error on parse response: $e")
				null
			}
		} else {
			logError(response.error)
			UserModel(errorCode = response.error.code)
		}
	}

	/**
	 * Two promo codes get their own toasts, and every other error is logged.
	 */
	fun activatePromocode(context: Context, token: String, data: HashMap<String, Any>, callback: (PromocodeModel) -> Unit) {
		val response = sendRequest(context, token, "activatePromocode", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(PromocodeModel::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else
			when (response.error.code) {
				-32014 -> postToast(context, "Промокод не найден")
				-32615 -> postToast(context, "Данный промокод истек")
				else -> logError(response.error)
			}
	}
	/**
	 * Same flow as acquireSubscription. The -32001 code gets a toast instead of a log entry.
	 */
	fun stopSubscription(context: Context, token: String, data: HashMap<String, Any>, callback: (SubscriptionResponse) -> Unit) {
		val response = sendRequest(context, token, "stopSub", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(SubscriptionResponse::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			if (response.error.code == -32001)
				postToast(context, "Ошибка! Подписка не найдена.")
			else
				logError(response.error)
		}
	}
	/**
	 * Same flow, with no error-specific toast.
	 */
	fun changeSubscription(context: Context, token: String, data: HashMap<String, Any>, callback: (SubscriptionResponse) -> Unit) {
		val response = sendRequest(context, token, "changeSub", data) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(SubscriptionResponse::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
		}
	}
	/**
	 * Returns null on no reply, on server error and on parse failure alike.
	 */
	fun checkRawPayment(context: Context, token: String, data: HashMap<String, Any>): RawPaymentResponse? {
		val response = sendRequest(context, token, "checkRawPayment", data) ?: return null
		return if (response.success) {
			try {
				response.data?.let { moshi.adapter(RawPaymentResponse::class.java).fromJson(it.toString()) }
			} catch (e: Exception) {
				Log.d("FQ", "Error on parse response: $e")
				null
			}
		} else {
			logError(response.error)
			null
		}
	}

	/**
	 * Blocking download that writes a circular PNG copy to avatarFile and passes the decoded,
	 * uncropped bitmap to onComplete. Failures and non-2xx replies are only logged, and onComplete
	 * is not called.
	 */
	fun downloadAvatar(uuid: String, avatarFile: File, onComplete: (Bitmap) -> Unit) {
		try {
			val file = client.newCall(
				Request.Builder()
					.url(ServerHosts.url("https://cdn.driving-school.example/imageData/$uuid"))
					.build()
			).execute()
			file.use {
				if (it.isSuccessful) {
					try {
						val body = it.body!!
						// decodeStream returns null for data it cannot decode, so the !! below
						// throws and the inner catch logs it.
						val avatarBitmap = BitmapFactory.decodeStream(body.byteStream())
						val outputStream = FileOutputStream(avatarFile)
						val circleBitmap = AppUtils.getCircularBitmap(avatarBitmap!!)
						circleBitmap.setHasAlpha(true)
						// PNG is lossless, so the quality value of 100 has no effect.
						circleBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
						outputStream.flush()
						outputStream.close()
						onComplete.invoke(avatarBitmap)
					} catch (e: Exception) {
						Log.e("FQ", "Response error: ${e.message}")
					}
				}
			}
		} catch (e: Exception) {
			Log.e("FQ", "Error: ${e.message}")
		}
	}

	/**
	 * Returns exam logs after skipping the first id rows. In SQLite, LIMIT -1 means no limit. Each
	 * log runs its own query for its answers.
	 */
	fun getExamLogs(dbUser: SQLiteDatabase, id: Int): ArrayList<Map<String, Any>> {
		val c = dbUser.rawQuery("SELECT id, category_id, exam_id, timestamp, duration FROM exams_log LIMIT -1 OFFSET $id", null)
		val list = ArrayList<Map<String, Any>>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				list.add(
					mapOf(
						"category" to categoryCode(TableNames.instance.fromIndex(c.getValue<Int>("category_id"))),
						"id" to c.getValue<Any>("exam_id"),
						"timestamp" to c.getLong(c.getColumnIndexOrThrow("timestamp")),
						"duration" to c.getValue<Any>("duration"),
						"answers" to dbUser.rawQuery("SELECT question_id, answer FROM exams_log_answers WHERE log_id = ${c.getValue<Int>("id")}", null).run {
							val list = ArrayList<Map<String, Any>>()
							moveToPosition(-1)
							while (moveToNext()) {
								list.add(mapOf(
									"question" to getValue<Any>("question_id"),
									"answer" to getValue<Int>("answer") - 1,
								))
							}
							close()
							list
						}
					)
				)
			}
		}
		c.close()
		return list
	}

	/**
	 * These five types are the ones insertExamResults writes. If several rows share a ticket_id,
	 * the last one read wins.
	 */
	fun getExamResults(dbUser: SQLiteDatabase, table: String): HashMap<Int, Int> {
		val c = dbUser.rawQuery("SELECT ticket_id, result FROM $table WHERE type IN (2, 3, 12, 13, 14)", null)

		val map = HashMap<Int, Int>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				val item = c.getValue<Int>("ticket_id") to c.getValue<Int>("result")
				map[item.first] = item.second
			}
		}
		c.close()

		return map
	}

	/**
	 * Later rows overwrite earlier ones for the same question_id.
	 */
	fun getAnswersMap(dbUser: SQLiteDatabase, table: String): HashMap<Int, Int> {
		val c = dbUser.rawQuery("SELECT question_id, answer_id FROM $table", null)
		val map = HashMap<Int, Int>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				val item = c.getValue<Int>("question_id") to c.getValue<Int>("answer_id")
				map[item.first] = item.second
			}
		}
		c.close()
		return map
	}

	/**
	 * C and D both map to the shared code "CD".
	 */
	fun categoryCode(category: TableNames.UserCategory): String {
		return when (category) {
			TableNames.UserCategory.A1 -> "A1"
			TableNames.UserCategory.ABM -> "ABM"
			TableNames.UserCategory.C, TableNames.UserCategory.D -> "CD"
		}
	}

	/**
	 * Turns the type-1 rows written by insertThemeResults, keyed by theme row id, back into theme
	 * codes. For example, row id 17 with theme 3 and subtheme 2 and result 15 becomes "3_2" → 15.
	 */
	fun getBestResults(
		context: Context,
		dbUser: SQLiteDatabase,
		bestResultsTable: String,
		themesTable: String
	): HashMap<String, Int> {
		var subthemeResults = SparseIntArray()
		var themes = SparseArray<String>()

		dbUser.rawQuery("SELECT ticket_id, result FROM $bestResultsTable WHERE type=1", null).run {
			moveToPosition(-1)
			while (moveToNext()) {
				with(TableNames.instance) {
					// append falls back to put when a key is not larger than the last one, so for
					// a repeated ticket_id the last row read wins.
					subthemeResults.append(getValue<Int>("ticket_id"), getValue<Int>("result"))
				}
			}
			close()
		}

		// Opens its own question database helper and closes both the database and the helper once
		// the themes are read.
		val helper: SQLiteOpenHelper = TicketDatabase(context)
		val database = helper.readableDatabase
		database.rawQuery("SELECT id, theme_id, subtheme_id FROM $themesTable", null).run {
			moveToPosition(-1)
			while (moveToNext()) {
				with(TableNames.instance) {
					val theme: Int = getValue<Int>("theme_id")
					val subTheme: Int = getValue<Int>("subtheme_id")
					themes.append(
						getValue<Int>("id"),
						if (subTheme != 0) "${theme}_$subTheme" else theme.toString()
					)
				}
			}
			close()
		}
		database.close()
		helper.close()

		// Keys by theme code ("theme" or "theme_subtheme") instead of the theme row id
		val result = HashMap<String, Int>()
		for (item in 0 until subthemeResults.size()) {
			// Results whose row id has no theme row are dropped.
			if (themes.indexOfKey(subthemeResults.keyAt(item)) < 0) continue
			// indexOfKey followed by keyAt returns the same key, so this reads themes at the
			// result's row id.
			result[themes[themes.keyAt(themes.indexOfKey(subthemeResults.keyAt(item)))]] = subthemeResults.get(subthemeResults.keyAt(item))
		}

		return result
	}

	/**
	 * Type 0 is the value insertTicketResults writes.
	 */
	fun getTrainingResults(dbUser: SQLiteDatabase, table: String): HashMap<Int, Int> {
		val c = dbUser.rawQuery("SELECT ticket_id, result FROM $table WHERE type=0", null)
		val map = HashMap<Int, Int>()
		c.moveToPosition(-1)
		while (c.moveToNext()) {
			with(TableNames.instance) {
				val item = c.getValue<Int>("ticket_id") to c.getValue<Int>("result")
				map[item.first] = item.second
			}
		}
		c.close()
		return map
	}

	fun videoUrl(uuid: String): String {
		return ServerHosts.url("https://cdn.driving-school.example/videos/${uuid}.mp4")
	}

	/**
	 * Same return rules as updateProfile, sent with no parameters.
	 */
	fun fetchProfile(context: Context, token: String): UserModel? {
		val response = sendRequest(context, token, "getProfile", hashMapOf()) ?: return null
		return if (response.success) {
			try {
				response.data?.let { moshi.adapter(UserModel::class.java).fromJson(it.toString()) }
			} catch (e: Exception) {
				Log.d("FQ", "Error on parse response: $e")
				null
			}
		} else {
			logError(response.error)
			UserModel(errorCode = response.error.code)
		}
	}

	/**
	 * A parameterized List type is needed so that Moshi can build an adapter for a list of models.
	 */
	fun fetchSubscriptions(context: Context, token: String, callback: (List<SubscriptionResponse>) -> Unit) {
		val response = sendRequest(context, token, "subscriptions", hashMapOf()) ?: return
		if (response.success) {
			Log.d("FQ", response.data.toString())
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter<List<SubscriptionResponse>>(Types.newParameterizedType(List::class.java, SubscriptionResponse::class.java)).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
		}
	}
	/**
	 * Returns null on no reply, on server error and on parse failure.
	 */
	fun fetchSubPayment(context: Context, token: String, data: HashMap<String, Any>): SubpaymentResponse? {
		val response = sendRequest(context, token, "getSubPayment", data) ?: return null
		return if (response.success) {
			try {
				response.data?.let { moshi.adapter(SubpaymentResponse::class.java).fromJson(it.toString()) }
			} catch (e: Exception) {
				Log.d("FQ", "Error on parse response: $e")
				null
			}
		} else {
			logError(response.error)
			null
		}
	}
	/**
	 * Same list-parsing flow as fetchSubscriptions, for subproducts.
	 */
	fun fetchSubProducts(context: Context, token: String, callback: (List<SubproductResponse>) -> Unit) {
		val response = sendRequest(context, token, "getSubProducts", hashMapOf()) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter<List<SubproductResponse>>(Types.newParameterizedType(List::class.java, SubproductResponse::class.java)).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
		}
	}
	/**
	 * The callback runs only on success when the licence parses.
	 */
	fun fetchLicence(context: Context, token: String, callback: (LicenceResponse) -> Unit) {
		val response = sendRequest(context, token, "getLicense", hashMapOf()) ?: return
		if (response.success) {
			run function@{ callback.invoke(
				try {
					response.data?.let { moshi.adapter(LicenceResponse::class.java).fromJson(it.toString()) }
				} catch (e: Exception) {
					Log.d("FQ", "Error on parse response: $e")
					null
				} ?: return@function
			)
			}
		} else {
			logError(response.error)
		}
	}
}
