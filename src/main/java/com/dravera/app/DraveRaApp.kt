/*
 * Installs a process-wide handler for uncaught exceptions as soon as the application is created.
 * The handler builds a report from the OS version, device make and model and the stack trace. It
 * then starts CrashActivity in a new, cleared task and kills the process whatever happened.
 */
package com.dravera.app

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Process

import java.io.PrintWriter
import java.io.StringWriter

import kotlin.system.exitProcess

/**
 * Capture toute exception non gérée et affiche CrashActivity avec le détail
 * au lieu d'un crash silencieux.
 */
class DraveRaApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler { _, throwable ->
            try {
                val writer = StringWriter()
                // Printing into a StringWriter turns the whole trace, including its causes, into
                // text that fits in an intent extra.
                throwable.printStackTrace(PrintWriter(writer))
                val trace = buildString {
                    appendLine("Android: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})")
                    appendLine("Appareil: ${Build.MANUFACTURER} ${Build.MODEL}")
                    appendLine()
                    append(writer.toString())
                }
                val intent = Intent(this, CrashActivity::class.java).apply {
                    putExtra(CrashActivity.EXTRA_STACK_TRACE, trace)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
            } catch (e: Throwable) {
                // Dernier recours : on termine le processus quoi qu'il arrive.
            }
            // This runs even when building the report throws, because the catch swallows
            // everything; exitProcess is a second way out if killProcess returns.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }
}
