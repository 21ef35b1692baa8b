/*
 * Robolectric tests of MainActivity, reached the way the app reaches it: the picker, with Spanish
 * stored, hands over its intent. Robolectric shadows replace the WebView, connectivity and
 * dialogs. This lets the tests fire WebView callbacks by hand, read loaded addresses and reload or
 * goBack counts, turn the network off and on, and press dialog buttons. One test puts in a shadow
 * whose WebView constructor throws, to reach the path for a missing WebView.
 */
package com.dravera.app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.util.AndroidRuntimeException
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.lang.reflect.Proxy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** MainActivity as LanguageActivity starts it, with Spanish stored. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(LanguageActivity.PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * This is the start address MainActivity builds from the stored "es".
     */
    private val page = "http://localhost:8080/?lang=es"

    private fun startMain(): MainActivity {
        // With a language stored, the picker skips its list, so its next intent is exactly the one
        // MainActivity receives in the app.
        prefs.edit().putString(LanguageActivity.PREF_LOCALE, "es").commit()
        val picker = Robolectric.buildActivity(LanguageActivity::class.java).create().get()
        val intent = shadowOf(picker).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * MainActivity adds its WebView in code, so the test reaches it as the container's first
     * child.
     */
    private fun MainActivity.web() = findViewById<FrameLayout>(R.id.webViewContainer).getChildAt(0) as WebView

    /**
     * This selects the item on the toolbar's menu, which the activity set as its action bar, and
     * returns whether the item was handled.
     */
    private fun MainActivity.menu(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    // A dialog's buttons run their listener through the main looper.
    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadsThePageInTheChosenLanguageWithProgressAndPullToRefresh() {
        val main = startMain()
        val web = main.web()
        // The first load uses the start address with the language.
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals("DraveRa", main.findViewById<Toolbar>(R.id.toolbar).title)

        val bar = main.findViewById<ProgressBar>(R.id.progressBar)
        // The clients are called directly, so the bar follows each progress value: 40 shows it at
        // 40.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(40, bar.progress)

        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
        // reflection and calls it as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // There is one reload; after that, progress 100 and a finished page must hide the bar and
        // stop the spinner.
        assertEquals(1, shadowOf(web).reloadInvocations)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        shadowOf(web).webViewClient.onPageFinished(web, page)
        assertEquals(View.GONE, bar.visibility)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun offlineViewTakesThePagePlaceUntilRetryFindsANetwork() {
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The real network info is kept to restore later; setting null makes MainActivity see no
        // network from its first load.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        val main = startMain()
        val web = main.web()
        val offline = main.findViewById<LinearLayout>(R.id.offlineView)
        val retry = main.findViewById<TextView>(R.id.retryButton)
        assertEquals(View.VISIBLE, offline.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.swipeRefresh).visibility)
        assertEquals("Réessayer", retry.text.toString())
        // Retrying while still offline keeps the offline view and loads nothing.
        retry.performClick()
        assertEquals(View.VISIBLE, offline.visibility)
        assertNull(shadowOf(web).lastLoadedUrl)

        network.setActiveNetworkInfo(online)
        // Back online, retry falls back to the start address because nothing has loaded yet.
        retry.performClick()
        assertEquals(View.GONE, offline.visibility)
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A failed subresource keeps the page shown; only a main-frame failure brings back the
        // offline view.
        shadowOf(web).webViewClient.onReceivedError(web, request(mainFrame = false), error)
        assertEquals(View.GONE, offline.visibility)
        shadowOf(web).webViewClient.onReceivedError(web, request(mainFrame = true), error)
        assertEquals(View.VISIBLE, offline.visibility)
    }

    /**
     * A dynamic proxy answers isForMainFrame and returns null for every other method, so only that
     * method may be called on it.
     */
    private fun request(mainFrame: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
        if (method.name == "isForMainFrame") mainFrame else null
    } as WebResourceRequest

    @Test
    fun menuRefreshesOpensTheAdminAddressAndChangesLanguage() {
        val main = startMain()
        val web = shadowOf(main.web())
        // Refresh counts as handled and reloads once.
        assertTrue(main.menu(R.id.action_refresh))
        assertEquals(1, web.reloadInvocations)

        main.menu(R.id.action_admin)
        assertEquals("Adresse à ouvrir", addressField().hint.toString())
        // Confirming an empty address loads nothing new, so the last load is still the start page.
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(page, web.lastLoadedUrl)
        main.menu(R.id.action_admin)
        // The spaces around the address are trimmed before it loads.
        addressField().setText(" http://localhost:8080/admin ")
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("http://localhost:8080/admin", web.lastLoadedUrl)
        main.menu(R.id.action_admin)
        // Cancel closes the dialog without loading anything.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog().isShowing)

        // Changing the language clears the stored code, starts the picker and finishes. A picker
        // built from that intent shows all eight buttons again.
        main.menu(R.id.action_change_language)
        assertFalse(prefs.contains(LanguageActivity.PREF_LOCALE))
        val next = shadowOf(main).nextStartedActivity
        assertTrue(main.isFinishing)
        val picker = Robolectric.buildActivity(LanguageActivity::class.java, next).setup().get()
        assertEquals(8, picker.findViewById<LinearLayout>(R.id.languageList).childCount)
    }

    /**
     * The view passed to setView sits as the first child of the AlertDialog's custom frame.
     */
    private fun addressField() = dialog().findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText

    @Suppress("DEPRECATION")
    @Test
    fun backGoesBackInHistoryElseAsksBeforeLeaving() {
        val main = startMain()
        val web = shadowOf(main.web())
        web.setCanGoBack(true)
        main.onBackPressed()
        assertEquals(1, web.goBackInvocations)

        web.setCanGoBack(false)
        main.onBackPressed()
        assertEquals("Quitter l'application ?", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Cancelling keeps the activity open; confirming a second prompt finishes it.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
    }

    /**
     * Under the NoWebView shadow, onCreate catches the failure, so setup still succeeds and the
     * dialog is shown.
     */
    @Test
    @Config(shadows = [NoWebView::class])
    fun missingWebViewOffersItsStorePage() {
        val main = startMain()
        assertEquals("WebView indisponible", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The dialog's button opens the WebView package's store page with ACTION_VIEW.
        press(DialogInterface.BUTTON_POSITIVE)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("market://details?id=com.google.android.webview", next.dataString)
    }

    /** A device without a WebView provider: creating a WebView throws, as on Android. */
    @Implements(WebView::class)
    class NoWebView : ShadowWebView() {
        /**
         * Robolectric runs this method in place of the WebView(Context) constructor, and the
         * exception it throws is caught by MainActivity's catch of Exception.
         */
        @Implementation
        protected fun __constructor__(context: Context) {
            throw AndroidRuntimeException("No WebView installed")
        }
    }
}
