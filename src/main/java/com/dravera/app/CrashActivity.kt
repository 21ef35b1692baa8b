/*
 * Shows a crash report received as an intent extra, with one button that copies it to the
 * clipboard and another that restarts the app at the language screen. DraveRaApp's
 * uncaught-exception handler starts this activity with EXTRA_STACK_TRACE set, and a missing extra
 * falls back to a fixed message.
 */
package com.dravera.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

/**
 * Écran d'erreur de dernier recours. Le gestionnaire global (DraveRaApp) le
 * lance avec le stack trace quand l'app plante, pour qu'on puisse le copier
 * ou relancer l'app.
 */
class CrashActivity : AppCompatActivity() {

    companion object {
        /**
         * DraveRaApp writes the trace under this key, so both classes must use this constant.
         */
        const val EXTRA_STACK_TRACE = "stack_trace"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash)

        // The trace is read once here and both listeners below capture this same string, so
        // copying gives exactly what is shown.
        val trace = intent.getStringExtra(EXTRA_STACK_TRACE) ?: "Erreur inconnue."
        findViewById<TextView>(R.id.crashDetails).text = trace

        findViewById<Button>(R.id.copyButton).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Erreur EVE BANK", trace))
            Toast.makeText(this, "Copié", Toast.LENGTH_SHORT).show()
        }

        findViewById<Button>(R.id.restartButton).setOnClickListener {
            val next = Intent(this, LanguageActivity::class.java).apply {
                // CLEAR_TASK needs NEW_TASK alongside it and empties the current task, so
                // LanguageActivity becomes its only activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(next)
            finish()
        }
    }
}
