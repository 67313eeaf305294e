/*
 * Keeps the signed-in user's session, identity and school binding in two private SharedPreferences
 * files: "LK" for the token and stored credentials, and "SETTING" for everything else. Each
 * persisted property is delegated to a LambdaDelegate built from a read lambda and a write lambda
 * over one of those files, and every write commits through its own apply(). The getX2/setX
 * functions give method-style access to the same values, and saveUser and saveSchool copy a model
 * into several keys in sequence. The delegates are built while the object initialises, so
 * PDDApplication.getInstance() is called the first time anything here is touched.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.models.LocalSchoolModel
import ru.galretro.pdd.models.LocalUserModel
import app.billing.TableNames

object UserSettings {

    // Declared first: the delegates below read the preferences while the object is created
    private val settingsDelegate = lazy {
        createSettingPrefs()
    }

    private val lkDelegate = lazy {
        createLkPrefs()
    }

    /**
     * The token lives in the LK file with a null default, so an unset token reads as null.
     */
    @set:JvmName("storeToken") private var token: String? by lkPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("token", null) },
            { prefs.edit().putString("token", it).apply() }
        )
    }

    /**
     * This is the only read path for the private token, and hasToken builds on it.
     */
    fun getToken2(): String? = token

    /**
     * The JvmName on the setter stops the generated JVM setter from clashing with the explicit
     * setStoredEmail below, which has the same signature. Naming the explicit getter
     * getStoredEmail2 avoids the same clash on the read side. The value is kept under the key
     * "storedData1".
     */
    @set:JvmName("storeStoredEmail") var storedEmail: String? by lkPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("storedData1", null) },
            { prefs.edit().putString("storedData1", it).apply() }
        )
    }

    fun getStoredEmail2(): String? = storedEmail

    fun setStoredEmail(s1: String?) {
        storedEmail = s1
    }

    /**
     * This follows the same pattern as storedEmail, but in LK under "storedData2".
     */
    @set:JvmName("storeStoredPassword") var storedPassword: String? by lkPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("storedData2", null) },
            { prefs.edit().putString("storedData2", it).apply() }
        )
    }

    fun getStoredPassword2(): String? = storedPassword

    fun setStoredPassword(s1: String?) {
        storedPassword = s1
    }

    /**
     * Like schoolId, this defaults to null rather than "", which is what hasSchoolBinding relies
     * on to detect "never set".
     */
    @set:JvmName("storeStudentId") var studentId: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("studentId", null) },
            { prefs.edit().putString("studentId", it).apply() }
        )
    }

    fun getStudentId2(): String? = studentId

    fun setStudentId(s1: String?) {
        studentId = s1
    }

    /**
     * isNullOrBlank treats a missing key, "" and whitespace-only as no token, so a stored "  "
     * makes this return false.
     */
    fun hasToken(): Boolean = !getToken2().isNullOrBlank()

    /**
     * This is read from SETTING on every access. When the key is absent, getInt yields 0, so
     * fromIndex(0) decides the category for a fresh install. Nothing in this object writes this
     * key.
     */
    val userCategory: TableNames.UserCategory
        get() = TableNames.fromIndex(settingPrefs().getInt("userCategory", 0))

    private fun settingPrefs(): SharedPreferences = settingsDelegate.value

    private fun lkPrefs(): SharedPreferences = lkDelegate.value

    private fun createSettingPrefs(): SharedPreferences {
        // MODE_PRIVATE limits the file to this app.
        val settings = PDDApplication.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        return settings
    }

    private fun createLkPrefs(): SharedPreferences =
        PDDApplication.getInstance().getSharedPreferences("LK", Context.MODE_PRIVATE)

    @set:JvmName("storeSchoolId") var schoolId: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("schoolId", null) },
            { prefs.edit().putString("schoolId", it).apply() }
        )
    }

    fun getSchoolId2(): String? = schoolId

    fun setSchoolId(s1: String?) {
        schoolId = s1
    }

    /**
     * Both ids must be non-blank. Because both default to null, a fresh install returns false, and
     * saveSchool alone is not enough without a studentId from saveUser.
     */
    fun hasSchoolBinding(): Boolean = !getStudentId2().isNullOrBlank() && !getSchoolId2().isNullOrBlank()

    /**
     * Unlike the LK values and the two ids, the profile fields default to "". Passing null to
     * putString removes the key, after which a read gives "" again rather than null.
     */
    @set:JvmName("storeFio") var fio: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("fio", "") },
            { prefs.edit().putString("fio", it).apply() }
        )
    }

    fun getFio2(): String? = fio

    fun setFio(s1: String?) {
        fio = s1
    }

    @set:JvmName("storeEmail") var email: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("email", "") },
            { prefs.edit().putString("email", it).apply() }
        )
    }

    fun getEmail2(): String? = email

    fun setEmail(s1: String?) {
        email = s1
    }

    @set:JvmName("storePhone") var phone: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("phone", "") },
            { prefs.edit().putString("phone", it).apply() }
        )
    }

    fun getPhone2(): String? = phone

    fun setPhone(s1: String?) {
        phone = s1
    }

    @set:JvmName("storeDate") var date: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("date", "") },
            { prefs.edit().putString("date", it).apply() }
        )
    }

    @set:JvmName("storeAvatar") var avatar: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("avatar", "") },
            { prefs.edit().putString("avatar", it).apply() }
        )
    }

    fun getAvatar2(): String? = avatar

    fun setAvatar(s1: String?) {
        avatar = s1
    }

    /**
     * Long values read as 0L until written.
     */
    @set:JvmName("storeAvatarSize") var avatarSize: Long by settingPrefs().let<SharedPreferences, LambdaDelegate<Long>> { prefs ->
        LambdaDelegate(
            { prefs.getLong("avatarSize", 0L) },
            { prefs.edit().putLong("avatarSize", it).apply() }
        )
    }

    fun getAvatarSize2(): Long = avatarSize

    fun setAvatarSize(l1: Long) {
        avatarSize = l1
    }

    @set:JvmName("storeAvatarUUID") var avatarUUID: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("avatarUUID", "") },
            { prefs.edit().putString("avatarUUID", it).apply() }
        )
    }

    fun setAvatarUUID(s1: String?) {
        avatarUUID = s1
    }

    /**
     * This is private and reachable only through getSchool2 and setSchool.
     */
    @set:JvmName("storeSchool") private var school: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("school", "") },
            { prefs.edit().putString("school", it).apply() }
        )
    }

    fun getSchool2(): String? = school

    fun setSchool(s1: String?) {
        school = s1
    }

    @set:JvmName("storeGroup") private var group: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("group", "") },
            { prefs.edit().putString("group", it).apply() }
        )
    }

    fun getGroup2(): String? = group

    fun setGroup(s1: String?) {
        group = s1
    }

    @set:JvmName("storeSchoolPhone") private var schoolPhone: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("schoolPhone", "") },
            { prefs.edit().putString("schoolPhone", it).apply() }
        )
    }

    fun getSchoolPhone2(): String? = schoolPhone

    fun setSchoolPhone(s1: String?) {
        schoolPhone = s1
    }

    @set:JvmName("storeSchoolAvatar") var schoolAvatar: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("schoolAvatar", "") },
            { prefs.edit().putString("schoolAvatar", it).apply() }
        )
    }

    fun getSchoolAvatar2(): String? = schoolAvatar

    fun setSchoolAvatar(s1: String?) {
        schoolAvatar = s1
    }

    @set:JvmName("storeSchoolAvatarSize") var schoolAvatarSize: Long by settingPrefs().let<SharedPreferences, LambdaDelegate<Long>> { prefs ->
        LambdaDelegate(
            { prefs.getLong("schoolAvatarSize", 0L) },
            { prefs.edit().putLong("schoolAvatarSize", it).apply() }
        )
    }

    fun setSchoolAvatarSize(l1: Long) {
        schoolAvatarSize = l1
    }

    @set:JvmName("storeSchoolAvatarUUID") private var schoolAvatarUUID: String? by settingPrefs().let<SharedPreferences, LambdaDelegate<String?>> { prefs ->
        LambdaDelegate(
            { prefs.getString("schoolAvatarUUID", "") },
            { prefs.edit().putString("schoolAvatarUUID", it).apply() }
        )
    }

    fun setSchoolAvatarUUID(s1: String?) {
        schoolAvatarUUID = s1
    }

    /**
     * This is stored under the upper-case key "DIAG" and reads as false until set.
     */
    @set:JvmName("storeDiag") private var diag: Boolean by settingPrefs().let<SharedPreferences, LambdaDelegate<Boolean>> { prefs ->
        LambdaDelegate(
            { prefs.getBoolean("DIAG", false) },
            { prefs.edit().putBoolean("DIAG", it).apply() }
        )
    }

    fun getDiag2(): Boolean = diag

    fun setDiag(z1: Boolean) {
        diag = z1
    }

    /**
     * Each setter runs its own apply(), so the five keys are written as separate edits rather than
     * one transaction. A reader in between can see the new id alongside the old name. The model's
     * schoolAvatar goes into schoolAvatarUUID, while schoolAvatar and schoolAvatarSize are left as
     * they were.
     */
    fun saveSchool(value: LocalSchoolModel) {
        setSchoolId(value.id)
        setSchool(value.name)
        setGroup(value.group)
        setSchoolAvatarUUID(value.schoolAvatar)
        setSchoolPhone(value.schoolPhone)
    }

    /**
     * The user fields follow the same per-key apply sequence. avatarSize, avatarUUID and the LK
     * credentials are not touched. date is written last, through setDate below.
     */
    fun saveUser(value: LocalUserModel) {
        setStudentId(value.id)
        setFio(value.fio)
        setEmail(value.email)
        setPhone(value.phone)
        setAvatar(value.avatar)
        setDate(value.date)
    }

    /**
     * date has no getX2 counterpart, so callers read the property directly.
     */
    fun setDate(s1: String?) {
        date = s1
    }
}
