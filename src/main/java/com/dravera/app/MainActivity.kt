/*
 * Shows the site in a WebView that is built in code, and adds the language from the starting
 * intent to the address as the lang parameter. onCreate builds the WebView and wires its clients,
 * pull-to-refresh and the retry button. Every load then goes through loadPage, which checks the
 * network first and uses showOffline to switch between the page and the offline view. If the
 * WebView cannot be built, onCreate stops early, webView stays null and a dialog offers the
 * WebView store page. The toolbar menu reloads the page, opens a typed address or goes back to the
 * language picker.
 */
package com.dravera.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.dravera.app.databinding.ActivityMainBinding

/**
 * Écran principal : affiche le site dans une WebView, dans la langue choisie
 * sur LanguageActivity (extra "locale").
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /** Adresse du site ; la langue est ajoutée en paramètre lang=<code>. */
        const val SITE_URL = "http://localhost:8080/"
        /**
         * This address is opened with ACTION_VIEW by the dialog shown when no WebView can be
         * built.
         */
        private const val WEBVIEW_STORE_URL = "market://details?id=com.google.android.webview"
    }

    private lateinit var binding: ActivityMainBinding

    // Null when the device has no WebView provider.
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar becomes the action bar, so onCreateOptionsMenu fills the toolbar's own menu.
        setSupportActionBar(binding.toolbar)

        // Creating the WebView throws when no WebView provider is installed or enabled.
        val web = try {
            WebView(this)
        } catch (e: Exception) {
            showWebViewMissing()
            // Returning here leaves webView null and skips all the wiring below, so the menu and
            // Back meet only the null case.
            return
        }
        webView = web
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // A finished load also ends a pull-to-refresh that was started in swipeRefresh.
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only the page itself counts: a missing image or script keeps the page shown.
                if (request.isForMainFrame) showOffline(true)
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar shows only while a page is loading: at 40 it is visible at 40, and at
                // 100 it is hidden.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // The WebView goes into the container inside swipeRefresh, so hiding swipeRefresh also
        // hides the page.
        binding.webViewContainer.addView(web)

        binding.swipeRefresh.setOnRefreshListener { web.reload() }
        // Retry reloads the current page if one was loaded; after a start with no network, web.url
        // is still null and the start address is used.
        binding.retryButton.setOnClickListener { loadPage(web.url ?: startUrl()) }
        loadPage(startUrl())
    }

    private fun startUrl() =
        "$SITE_URL?lang=${intent.getStringExtra(LanguageActivity.PREF_LOCALE)}"

    /** Charge [url], ou affiche l'écran hors ligne s'il n'y a pas de réseau. */
    private fun loadPage(url: String) {
        // Only an active, connected network counts as online; with no active network the chain
        // gives null, which is not equal to true.
        val online = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true
        showOffline(!online)
        // When offline, nothing is loaded and the offline view stays up; the ?. also skips the
        // load when no WebView exists.
        if (online) webView?.loadUrl(url)
    }

    private fun showOffline(offline: Boolean) {
        // The offline view and swipeRefresh, which holds the page, are shown one at a time.
        binding.offlineView.visibility = if (offline) View.VISIBLE else View.GONE
        binding.swipeRefresh.visibility = if (offline) View.GONE else View.VISIBLE
        // Going offline also clears the bar and the refresh spinner, so neither stays shown behind
        // the offline view.
        if (offline) {
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> webView?.reload()
            R.id.action_change_language -> {
                // Without a stored language, LanguageActivity shows the picker again.
                getSharedPreferences(LanguageActivity.PREFS_NAME, MODE_PRIVATE).edit()
                    .remove(LanguageActivity.PREF_LOCALE).apply()
                // Finishing after starting the picker keeps this activity off the back stack.
                startActivity(Intent(this, LanguageActivity::class.java))
                finish()
            }
            R.id.action_admin -> showAdminDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled item returns true; any other item goes to the superclass.
        return true
    }

    private fun showAdminDialog() {
        val input = EditText(this).apply { setHint(R.string.admin_dialog_hint) }
        AlertDialog.Builder(this)
            .setTitle(R.string.admin_dialog_title)
            .setView(input)
            .setPositiveButton(R.string.admin_dialog_go) { _, _ ->
                val url = input.text.toString().trim()
                if (url.isNotEmpty()) loadPage(url)
            }
            .setNegativeButton(R.string.admin_dialog_cancel, null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        // Back walks the page history first; with no WebView or no history, it asks before
        // finishing.
        if (web != null && web.canGoBack()) {
            web.goBack()
            return
        }
        AlertDialog.Builder(this)
            .setMessage(R.string.exit_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showWebViewMissing() {
        // This dialog cannot be cancelled, so Back or a tap outside does not close it; its one
        // button opens the store page.
        AlertDialog.Builder(this)
            .setTitle(R.string.webview_missing_title)
            .setMessage(R.string.webview_missing_message)
            .setCancelable(false)
            .setPositiveButton(R.string.webview_missing_action) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(WEBVIEW_STORE_URL)))
            }
            .show()
    }
}
