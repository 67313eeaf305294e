/*
 * Starts a local server with port 0, points the app at it through the pdd.servers system property,
 * and walks from the welcome screen to the home screen. It prints each screen's visible texts
 * along the way. show measures the window at 1080 pixels wide and lays it out, so that print can
 * walk a laid-out view tree depth first.
 */
package ru.galretro.pdd

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The program's start, as the README's start command runs it: the stand-in server from stubs/, then
 * PDDApplication, the welcome screen and MainActivity's home screen; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = standin.StandInServer(0)
        System.setProperty("pdd.servers", server.origin())
        println("== stand-in server at ${server.origin()}")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        show("WelcomeActivity", welcome)
        welcome.findViewById<View>(R.id.confirm_button).performClick()
        // The intent that WelcomeActivity started is handed to MainActivity so it gets the same
        // extras. Idling the main looper lets posted work finish before the screen is printed.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        show("MainActivity", main)
        server.stop()
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        println("== $name")
        print(root)
    }

    private fun print(view: View) {
        // Hidden views and their children are skipped; a RecyclerView prints its row count after
        // its children.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
        if (view is RecyclerView) view.adapter?.let { println("  (${it.itemCount} rows)") }
    }
}
