/*
 * Shares one StandInServer across the schedule tests and gives each test a freshly signed-up
 * student. joinSchool points pdd.servers at the server and signs up with a random email. It then
 * joins a school through updateProfile unless school is null. Finally it stores the token in the
 * account preferences and the ids in UserSettings before returning both ids.
 */
package schedule

import android.content.Context
import android.content.SharedPreferences
import app.network.UserSettings
import standin.StandInServer
import java.util.UUID
import app.account.ApiClient as AccountClient

/**
 * One stand-in for every schedule test in the JVM: app.network.ApiClient builds its client once, on
 * the origin it first sees. joinSchool signs a new student up, joins the stand-in's school and keeps
 * the token and ids where the app keeps them.
 */
object SchoolStandIn {
    /**
     * Port 0 lets the system pick a free port; the server starts on first use and is never
     * stopped.
     */
    private val server by lazy { StandInServer(0) }

    /** The account preferences as UserSettings holds them (it keeps the first test's application's). */
    fun lkPrefs() = UserSettings::class.java.getDeclaredMethod("lkPrefs").apply { isAccessible = true }.invoke(UserSettings) as SharedPreferences

    fun joinSchool(context: Context, school: String? = "SCHOOL1"): Pair<String, String?> {
        System.setProperty("pdd.servers", server.origin())
        // A new random email on each call lets every test sign up again against the same server.
        val registered = AccountClient.signUp(context, hashMapOf("surname" to "Ivanova", "name" to "Olga", "patronymic" to "",
            "email" to "student-${UUID.randomUUID()}@mail.example", "phone" to "+79001234567", "password" to "secret1"))!!
        val user = if (school == null) registered.user!! else AccountClient.updateProfile(context, registered.token!!, hashMapOf("school" to school))!!
        lkPrefs().edit().putString("token", registered.token).commit()
        UserSettings.studentId = user.id
        UserSettings.schoolId = user.drivingSchool?.id
        return user.id to user.drivingSchool?.id
    }
}
