/*
 * Entry screen that shows the system splash, then either forwards straight to MainActivity with a
 * saved locale code or lists one button per entry in LANGUAGES. Tapping a button stores its code
 * in the prefs file under PREF_LOCALE and forwards the same way, so the list appears only until a
 * choice is saved. The code travels to MainActivity as an intent extra keyed by PREF_LOCALE.
 */
package com.dravera.app

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * Écran de choix de langue, affiché tant qu'aucune langue n'est enregistrée
 * dans SharedPreferences [PREF_LOCALE].
 * Chaque drapeau affiche le nom de la langue dans la langue correspondante.
 */
class LanguageActivity : AppCompatActivity() {

    companion object {
        /**
         * Used both as the prefs key and as the extra key passed to MainActivity.
         */
        const val PREF_LOCALE = "locale"
        const val PREFS_NAME = "dravera_prefs"

        /** Code ISO -> libellé affiché dans la langue elle-même + drapeau. */
        private val LANGUAGES = listOf(
            Triple("fr", "Français", "\uD83C\uDDEB\uD83C\uDDF7"),
            Triple("en", "English", "\uD83C\uDDEC\uD83C\uDDE7"),
            Triple("es", "Español", "\uD83C\uDDEA\uD83C\uDDF8"),
            Triple("de", "Deutsch", "\uD83C\uDDE9\uD83C\uDDEA"),
            Triple("it", "Italiano", "\uD83C\uDDEE\uD83C\uDDF9"),
            Triple("pt", "Português", "\uD83C\uDDF5\uD83C\uDDF9"),
            Triple("nl", "Nederlands", "\uD83C\uDDF3\uD83C\uDDF1"),
            Triple("ro", "Română", "\uD83C\uDDF7\uD83C\uDDF4"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // splashscreen AVANT super.onCreate : installe l'écran d'accueil système.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // A null default means no choice was ever made; any stored string, even one not in
        // LANGUAGES, skips the list.
        val saved = prefs.getString(PREF_LOCALE, null)

        // Déjà choisi : on saute l'écran de langue.
        if (saved != null) {
            goToMain(saved)
            return
        }

        setContentView(R.layout.activity_language)
        val container = findViewById<LinearLayout>(R.id.languageList)
        // Converts dp to pixels: at a density of 2.0, 12 becomes a 24 px margin and 14 a 28 px
        // padding, and at 1.5, toInt truncates to 18 and 21.
        val margin = (12 * resources.displayMetrics.density).toInt()
        val padding = (14 * resources.displayMetrics.density).toInt()

        for ((code, name, flag) in LANGUAGES) {
            val btn = Button(this).apply {
                text = "$flag   $name"
                setTextColor(getColor(R.color.brand_primary))
                setBackgroundColor(getColor(R.color.brand_white))
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // apply writes in the background, so the choice is saved without blocking the
                    // click before navigation.
                    prefs.edit().putString(PREF_LOCALE, code).apply()
                    goToMain(code)
                }
            }
            container.addView(
                btn,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = margin },
            )
        }
    }

    /**
     * finish removes this screen, so Back from MainActivity does not return to the language list.
     */
    private fun goToMain(locale: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra(PREF_LOCALE, locale))
        finish()
    }
}
