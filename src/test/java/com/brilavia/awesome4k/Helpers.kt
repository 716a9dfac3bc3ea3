/*
 * Shared test helpers. app and moduleSettings are getters that are re-read on each access, so each
 * test reaches its own Robolectric Application.
 */
package com.brilavia.awesome4k

import android.app.Application
import android.os.Looper
import com.brilavia.common.ApplicationInterface
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

val app: Application get() = RuntimeEnvironment.getApplication()

val moduleSettings get() = (app as ApplicationInterface).moduleSettings

/**
 * Runs the main looper until the condition holds, while other threads work.
 */
fun await(condition: () -> Boolean) {
    // The limit is ten seconds. idle runs main-looper work that other threads posted, and the 10
    // ms sleep gives those threads time to progress.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Writes a wallpaper list of (category, url) items on this machine and returns its url.
 */
fun listUrl(vararg items: Pair<String, String>): String {
    val file = File.createTempFile("wallpapers", ".xml")
    file.writeText(items.joinToString("", "<wallpapers>", "</wallpapers>") {
        "<wallpaper category=\"${it.first}\" url=\"${it.second}\"/>"
    })
    // A file URI, which URL.openStream reads the same way as a download.
    return file.toURI().toString()
}
