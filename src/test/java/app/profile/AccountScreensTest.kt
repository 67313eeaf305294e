/*
 * Covers the account screens of MainActivity in Robolectric against the server held by the StandIn
 * class rule. The tests cover registration and its form rules, logout and login, a server that
 * cannot be reached, password reset, avatar upload, joining a school by code and a refused promo
 * code. Each test starts from freshInstall with a random email. Most tests sign up through signUp
 * and then log in through the UI. Results are read back both from the screens and from the
 * server's users and sentResetMails records, with toasts and dialogs taken from Robolectric's
 * shadows after the main looper is idled.
 */
package app.profile

// The account jobs from the app's start (MainActivity, home menu → Личный кабинет), against the stand-in.
// MainActivity's avatar picker (resetState) is simulated by what it leaves behind (UserSettings.avatar = a
// picked file, then the activity resumes).

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.network.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.signUp
import ru.galretro.pdd.logIn
import ru.galretro.pdd.clickHomeItem
import ru.galretro.pdd.authPage
import ru.galretro.pdd.find
import ru.galretro.pdd.freshInstall
import ru.galretro.pdd.screen
import ru.galretro.pdd.shareLogin
import ru.galretro.pdd.tap
import ru.galretro.pdd.text
import ru.galretro.pdd.type
import ru.galretro.pdd.waitFor
import ru.galretro.pdd.waitForScreen
import standin.StandIn
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Random for each test, so accounts never collide on the server that the whole class shares.
     */
    private val email = "user-${UUID.randomUUID()}@mail.example"
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so it always refers to the activity the controller
     * currently holds.
     */
    private val host get() = controller.get()

    /** A fresh install whose category (ABM) was chosen on the welcome screen. */
    @Before
    fun install() {
        controller = freshInstall(context)
    }

    /**
     * Idles the main looper first, so that a toast posted after a finished request is shown before
     * its text is read; null means no toast has appeared yet.
     */
    private fun toast(): String? { shadowOf(Looper.getMainLooper()).idle(); return ShadowToast.getTextOfLatestToast() }

    /** Types into the one text field of the latest dialog (promo code, school code) and confirms. */
    private fun answerDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A depth-first search of the dialog's view tree that returns the first EditText it finds,
        // or null when a branch has none.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(dialog.window!!.decorView)!!.setText(text)
        // Confirming with the positive button and then idling lets the dialog's handler run and
        // send its request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // ---- the jobs --------------------------------------------------------------------------------------------
    @Test
    fun registeringShowsTheCompletionScreenThenTheProfile() {
        // Item 0 of the home secondary list opens the account area, and the form is taken from tab
        // 1 of the auth pages.
        host.clickHomeItem(R.id.secondary_list, 0)
        val form = host.authPage(1)
        form.type(R.id.fieldInput1, "Ivanov")
        form.type(R.id.fieldInput6, "Ivan")
        form.type(R.id.fieldInput4, "Ivanovich")
        form.type(R.id.nameInput, email)
        form.type(R.id.fieldInput5, "+79001234567")
        form.type(R.id.fieldInput2, "secret1")
        form.type(R.id.fieldInput3, "secret1")
        form.tap(R.id.submitButton)

        val complete = host.waitForScreen<RegisterCompleteFragment>()
        assertTrue(server.users.containsKey(email))
        // The completion screen must have exactly one Button among its root's direct children, and
        // single() fails otherwise.
        val button = (complete.requireView() as ViewGroup).let { root -> (0 until root.childCount).map(root::getChildAt).filterIsInstance<Button>().single() }
        button.performClick()
        val profile = host.waitForScreen<ProfileFragment>()
        // The full name joins surname, name and patronymic from the three fields typed above, with
        // spaces between them.
        assertEquals("Ivanov Ivan Ivanovich", profile.text(R.id.fio))
        assertEquals(email, profile.text(R.id.email))
        shareLogin(context)
        assertTrue(UserSettings.hasToken())
    }

    @Test
    fun registrationFormRulesKeepAWrongFormFromBeingSent() {
        host.clickHomeItem(R.id.secondary_list, 0)
        val form = host.authPage(1)
        form.type(R.id.nameInput, "not-an-email")
        form.type(R.id.fieldInput5, "12")
        form.type(R.id.fieldInput2, "12345")
        form.type(R.id.fieldInput3, "54321")
        form.tap(R.id.submitButton)
        assertEquals("Введите корректный адрес", form.find<com.google.android.material.textfield.TextInputLayout>(R.id.nameInputLayout).error)
        assertEquals("Некорректный номер телефона", form.find<com.google.android.material.textfield.TextInputLayout>(R.id.fieldLayout6).error)
        assertEquals("Введите пароль не менее 6 символов", form.find<com.google.android.material.textfield.TextInputLayout>(R.id.fieldLayout3).error)
        assertEquals("Пароли не совпадают", form.find<com.google.android.material.textfield.TextInputLayout>(R.id.fieldLayout4).error)
        // The surname was left empty, so its error appears too; all five errors come from one
        // submit.
        assertEquals("Введите фамилию", form.find<com.google.android.material.textfield.TextInputLayout>(R.id.fieldLayout2).error)
        assertTrue(host.screen() is AuthTabsFragment)
        // The refused form never reached the server, so no user with the invalid address exists.
        assertTrue(server.users.keys.none { it == "not-an-email" })
    }

    @Test
    fun logoutThenAWrongPasswordIsRefusedAndTheRightOneOpensTheProfile() {
        signUp(context, email)
        val profile = host.logIn(email)
        profile.tap(R.id.logoutButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.waitForScreen<AuthTabsFragment>()
        assertTrue(!UserSettings.hasToken())

        val login = host.authPage(0)
        assertEquals(View.VISIBLE, login.find<View>(R.id.biometricButton).visibility) // credentials kept for the biometric login
        login.type(R.id.emailInput, email)
        login.type(R.id.passwordInput, "wrong1")
        login.tap(R.id.loginButton)
        // The login answer arrives asynchronously, so the toast is polled until the refusal
        // appears.
        waitFor("the refusal") { toast() == "Неверный email или пароль" }
        assertTrue(host.screen() is AuthTabsFragment)

        // Only the password is typed again; the email typed earlier stays in its field.
        login.type(R.id.passwordInput, "secret1")
        login.tap(R.id.loginButton)
        // The name is filled in only after the profile loads, so the test waits for it before
        // reading it.
        assertEquals("Ivanov Ivan Ivanovich", host.waitForScreen<ProfileFragment>().let { p -> waitFor("profile") { p.text(R.id.fio).isNotEmpty() }; p.text(R.id.fio) })
    }

    @Test
    fun loginWithTheServerDownShowsAnErrorInsteadOfCrashing() {
        // Points the account host at localhost port 1 over https, so the login request cannot
        // succeed.
        System.setProperty("lk.driving-school.example", "https://localhost:1")
        try {
            host.clickHomeItem(R.id.secondary_list, 0)
            val login = host.authPage(0)
            login.type(R.id.emailInput, email)
            login.type(R.id.passwordInput, "secret1")
            login.tap(R.id.loginButton)
            // The wait watches for the login button to get back its normal label, which marks the
            // failed request as handled.
            waitFor("the error") { login.text(R.id.loginButton) == context.getString(R.string.loginButtonText) }
            assertTrue(host.screen() is AuthTabsFragment)
        } finally {
            // finally clears the property even when the test fails, so later tests reach the
            // normal server.
            System.clearProperty("lk.driving-school.example")
        }
    }

    @Test
    fun resetPasswordSaysNotFoundForAnUnknownMailAndSentForAKnownOne() {
        signUp(context, email)
        host.clickHomeItem(R.id.secondary_list, 0)
        host.authPage(0).tap(R.id.helpButton)
        var reset = host.waitForScreen<ResetPasswordFragment>()
        // A random address that was never registered must get the not-found dialog title.
        reset.type(R.id.nameInput, "nobody-${UUID.randomUUID()}@mail.example")
        reset.tap(R.id.actionButton)
        waitFor("not found") { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleText))?.text == "Пользователь не найден" }
        ShadowDialog.getLatestDialog().dismiss()

        // Going back to the tabs lets the help button open a fresh reset screen, whose type is
        // inferred from reset.
        host.onBackPressed()
        host.authPage(0).tap(R.id.helpButton)
        reset = host.waitForScreen()
        reset.type(R.id.nameInput, email)
        reset.tap(R.id.actionButton)
        val sent = context.getString(R.string.resetEmailSent, email)
        waitFor("mail sent") { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleText))?.text == sent }
        // The server records each reset mail it sends, so the known address must be among them.
        assertTrue(server.sentResetMails.contains(email))
    }

    @Test
    fun theProfileShowsTheAvatarAfterAChange() {
        signUp(context, email)
        val profile = host.logIn(email)
        shareLogin(context)
        profile.tap(R.id.avatar) // the host's picker (resetState) ...
        val picked = File(context.filesDir, "picked.png").apply {
            // An 8×8 PNG written to the files directory gives a small, non-empty file whose length
            // can be compared.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFD32F2F.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        UserSettings.avatar = picked.path // ... leaves the picked file as the avatar, and the profile comes back
        // The upload starts only after the pause and resume, as the wait for the saved toast below
        // shows.
        controller.pause().resume()
        waitFor("the upload") { toast() == "Аватар сохранен" }
        assertTrue(server.users[email]!!.avatar.isNotBlank())
        assertEquals(View.VISIBLE, profile.find<View>(R.id.chanageAvatar).visibility)
        // The stored size must equal the picked file's byte length.
        assertEquals(picked.length(), UserSettings.avatarSize)
    }

    @Test
    fun joiningASchoolByItsCodeShowsTheSchool() {
        signUp(context, email)
        val profile = host.logIn(email)
        profile.tap(R.id.joinSchoolButton)
        answerDialog("NO-SUCH")
        waitFor("unknown school") { toast() == "Автошкола не найдена" }
        profile.tap(R.id.joinSchoolButton)
        answerDialog("SCHOOL1")
        // The schedule container becoming visible marks the join as done.
        waitFor("the school") { profile.find<View>(R.id.scheduleContainer).visibility == View.VISIBLE }
        assertEquals("Driving school No. 1, Group 1", profile.text(R.id.schoolName)) // name, group
        assertEquals("+74950000001", profile.text(R.id.schoolPhone))
        // The latest toast names the school that was joined.
        assertEquals("Вы присоединились к \"Driving school No. 1\"", toast())
    }

    @Test
    fun anExpiredPromoCodeIsRefused() {
        signUp(context, email)
        val profile = host.logIn(email)
        profile.tap(R.id.promocodeButton)
        answerDialog("PROMO2020")
        waitFor("the refusal") { toast() == "Данный промокод истек" }
        // A refused code grants the user no role on the server.
        assertTrue(server.users[email]!!.roles.isEmpty())
    }

    // Left to the host's tests (AccountManager2 / PurchaseManager, not these screens): sync after answering a
    // ticket and restore on a fresh install; paid content locked whatever the server answers.

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
