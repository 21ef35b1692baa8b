/*
 * Robolectric tests of the app's flow across its activities. They cover a first launch through the
 * language picker, a later launch that skips the picker, the default uncaught-exception handler
 * that opens the crash screen and exits, the crash screen's buttons, and the generated view
 * bindings. Each test checks the intents an activity starts and the views it shows, using
 * Robolectric shadows to read started activities, the clipboard and toasts. The tests share the
 * app's language preferences.
 */
package com.dravera.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.dravera.app.databinding.ActivityCrashBinding
import com.dravera.app.databinding.ActivityMainBinding

import java.security.Permission

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The first test is the app's start: the manifest's launcher activity on a new install. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(LanguageActivity.PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Both the crash handler's intent and the restart button's intent are expected to carry these
     * flags.
     */
    private val newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    @Suppress("UNCHECKED_CAST")
    @Test
    fun firstStartShowsThePickerAndOpensMainInTheTappedLanguage() {
        // The activity class comes from the manifest's launcher entry, so the test also checks
        // which screen a new install opens.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val picker = Robolectric.buildActivity(type, launch).setup().get()
        val list = picker.findViewById<LinearLayout>(R.id.languageList)
        // There are eight language buttons with German at index 3, and its label is compared as
        // exact text.
        assertEquals(8, list.childCount)
        val german = list.getChildAt(3) as Button
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA   Deutsch", german.text.toString())

        // One tap must store the code, start MainActivity with that code as the locale extra and
        // finish the picker.
        german.performClick()
        assertEquals("de", prefs.getString(LanguageActivity.PREF_LOCALE, null))
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("de", next.getStringExtra("locale"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun laterStartSkipsThePicker() {
        // commit writes at once, so the picker already sees the stored language during create.
        prefs.edit().putString(LanguageActivity.PREF_LOCALE, "ro").commit()
        val picker = Robolectric.buildActivity(LanguageActivity::class.java).create().get()
        // With no language list, the picker never showed its buttons and went straight on with the
        // stored code.
        assertNull(picker.findViewById(R.id.languageList))
        assertEquals("ro", shadowOf(picker).nextStartedActivity.getStringExtra("locale"))
        assertTrue(picker.isFinishing)
    }

    @Suppress("DEPRECATION")
    @Test
    fun uncaughtExceptionOpensTheCrashScreenThenEndsTheProcess() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // This security manager turns System.exit into a SecurityException that carries the
        // status, so the handler's exit becomes a value the test can check. checkPermission allows
        // everything else, including removing the manager again in finally.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val exit = try {
            // This runs the handler the app installed as the default, as if the current thread had
            // crashed.
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals("exit 1", exit)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, next.component!!.className)
        assertEquals(newClearedTask, next.flags)
        val trace = next.getStringExtra(CrashActivity.EXTRA_STACK_TRACE)!!
        // The trace must start with a device header, followed later by the exception line and its
        // first stack frame.
        assertTrue(trace.startsWith("Android: ${Build.VERSION.RELEASE} (SDK 35)\nAppareil: ${Build.MANUFACTURER}"))
        assertTrue(trace.contains("java.lang.IllegalStateException: boom\n\tat "))
    }

    @Test
    fun crashScreenShowsCopiesAndRestartsTheTrace() {
        val intent = Intent(app, CrashActivity::class.java).putExtra(CrashActivity.EXTRA_STACK_TRACE, "trace")
        val crash = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        assertEquals("trace", crash.findViewById<TextView>(R.id.crashDetails).text.toString())

        // Copy must put the text on the clipboard and show a toast; restart must go back to the
        // picker in a fresh task and finish.
        crash.findViewById<Button>(R.id.copyButton).performClick()
        assertEquals("trace", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Copié", ShadowToast.getTextOfLatestToast())

        crash.findViewById<Button>(R.id.restartButton).performClick()
        val next = shadowOf(crash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        assertEquals(newClearedTask, next.flags)
        assertTrue(crash.isFinishing)

        // Without the extra, the crash screen falls back to a fixed message.
        val bare = Robolectric.buildActivity(CrashActivity::class.java).setup().get()
        assertEquals("Erreur inconnue.", bare.findViewById<TextView>(R.id.crashDetails).text.toString())
    }

    @Test
    fun bindingsBindTheirLayoutsAndNameTheFirstMissingView() {
        // The layouts are inflated under the app theme, as they are inside the activities.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_DraveRa))
        val main = ActivityMainBinding.inflate(inflater)
        // The page container sits inside swipeRefresh, which is the view that MainActivity swaps
        // with the offline view.
        assertEquals(main.swipeRefresh, main.webViewContainer.parent)
        main.root.removeView(main.toolbar)
        // Once a required view is removed, bind must throw and name the first missing id.
        assertMissing("toolbar") { ActivityMainBinding.bind(main.root) }

        val crash = ActivityCrashBinding.inflate(inflater)
        assertEquals(crash.root, crash.restartButton.parent)
        (crash.crashDetails.parent as ViewGroup).removeView(crash.crashDetails)
        assertMissing("crashDetails") { ActivityCrashBinding.bind(crash.root) }
    }

    /**
     * Generated bindings throw NullPointerException with the full resource name, and this checks
     * that message for the given id.
     */
    private fun assertMissing(id: String, bind: () -> Unit) {
        val e = assertThrows(NullPointerException::class.java, bind)
        assertEquals("Missing required view with ID: com.dravera.app:id/$id", e.message)
    }
}
