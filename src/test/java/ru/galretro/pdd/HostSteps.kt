/*
 * Top-level helpers that reset the app's stored state between Robolectric tests and drive
 * MainActivity through its home lists, auth tabs and framed fragment. Preferences are cleared both
 * in the test's context and in the instances UserSettings holds through its lazy delegates. Most
 * steps end by idling the main looper so posted work runs before the next check.
 */
package ru.galretro.pdd

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.ApiClient
import app.network.UserSettings
import app.profile.AuthTabsFragment
import app.profile.ProfileFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

// Steps the tests that drive the host share: a fresh install, waiting on the main looper, the framed screen.

/** UserSettings keeps the preferences of the first Application it saw (one per test under Robolectric). */
fun userSettingsPrefs(name: String) = (UserSettings::class.java.getDeclaredField(name)
    .apply { isAccessible = true }.get(UserSettings) as Lazy<*>).value as SharedPreferences

/** A fresh install (no user.db, no preferences) whose category (ABM) was chosen on the welcome screen. */
fun freshInstall(context: Context): ActivityController<MainActivity> {
    // Clearing user.db and both SETTING sets gives each test the same start. The written keys
    // record the welcome choice as already made, with category 0, role 0 and isFirst false.
    context.deleteDatabase("user.db")
    for (prefs in listOf(context.getSharedPreferences("SETTING", Context.MODE_PRIVATE), userSettingsPrefs("settingsDelegate")))
        prefs.edit().clear().putInt("userCategory", 0).putInt("userRole", 0).putBoolean("userConfigSaved", true).putBoolean("isFirst", false).commit()
    // The LK sets are cleared without refilling, so no login token survives from an earlier test.
    for (prefs in listOf(context.getSharedPreferences("LK", Context.MODE_PRIVATE), userSettingsPrefs("lkDelegate"))) prefs.edit().clear().commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Copies the login token the account wrote into this test's "LK" preferences into the ones UserSettings holds. */
fun shareLogin(context: Context) {
    // Idles first so pending writes land before the token is read; a missing token is copied as
    // null.
    shadowOf(Looper.getMainLooper()).idle()
    userSettingsPrefs("lkDelegate").edit().putString("token", context.getSharedPreferences("LK", Context.MODE_PRIVATE).getString("token", null)).commit()
}

/**
 * Polls check every 20 ms, idling the main looper before each try, until it passes or millis of
 * wall time run out. On timeout it fails the test naming what. check runs at least once even when
 * millis is 0.
 */
fun waitFor(what: String, millis: Long = 15_000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Taps a row of one of the home screen's lists (R.id.primary_list, R.id.secondary_list). */
fun MainActivity.clickHomeItem(list: Int, position: Int) {
    val recycler = findViewById<RecyclerView>(list)
    // The recycler is measured and laid out by hand in a 1080 by 5000 area so view holders exist.
    // Without that, findViewHolderForAdapterPosition returns null and the !! throws.
    recycler.measure(0, 0); recycler.layout(0, 0, 1080, 5000)
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The page of the account's auth tabs (0 = login, 1 = registration). */
fun MainActivity.authPage(position: Int): Fragment {
    val tabs = waitForScreen<AuthTabsFragment>()
    tabs.find<ViewPager2>(R.id.pager).setCurrentItem(position, false)
    // The page counts as ready once the fragment tagged f plus the position has a view.
    waitFor("auth page $position") { tabs.childFragmentManager.findFragmentByTag("f$position")?.view != null }
    return tabs.childFragmentManager.findFragmentByTag("f$position")!!
}

/** An account on the stand-in, registered through the app's own client (password "secret1"). */
fun signUp(context: Context, email: String) = ApiClient.signUp(context, hashMapOf("surname" to "Ivanov", "name" to "Ivan",
    "patronymic" to "Ivanovich", "email" to email, "phone" to "+79001234567", "password" to "secret1"))!!

/** Home menu → Личный кабинет → login with that account: the profile it opens. */
fun MainActivity.logIn(email: String): ProfileFragment {
    // Logs in through the first row of the secondary list and the first auth page. It returns once
    // the framed screen is a ProfileFragment, so the account must already exist, for example from
    // signUp.
    clickHomeItem(R.id.secondary_list, 0)
    val login = authPage(0)
    login.type(R.id.emailInput, email)
    login.type(R.id.passwordInput, "secret1")
    login.tap(R.id.loginButton)
    return waitForScreen()
}

/** The screen framed over the steps. */
fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_overlay)

inline fun <reified F : Fragment> MainActivity.waitForScreen(): F {
    // F is reified, so its class name labels the wait and the cast uses the same type that was
    // waited for.
    waitFor(F::class.java.simpleName) { screen() is F }
    return screen() as F
}

fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)
fun Fragment.type(id: Int, text: String) = find<EditText>(id).setText(text)
/**
 * The looper is idled after the click so the click's posted work runs before the caller checks
 * anything.
 */
fun Fragment.tap(id: Int) { find<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
fun Fragment.text(id: Int) = find<TextView>(id).text.toString()

/** How many times the host offered the plans of a locked category (PurchaseDialogHelper's plan dialog). */
fun plansOffered() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.choiceGroup) != null }

/** FileProvider keeps each authority's roots in a static cache; the files dir changes from test to test. */
fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
