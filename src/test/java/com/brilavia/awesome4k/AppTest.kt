/*
 * Robolectric tests of the app's startup and main screen. The first checks that the Application
 * filled ModuleSettings from resources and that its logger formats messages into the Android log.
 * The second drives MainActivity through pause and resume to see its summary texts follow the
 * stored preferences, then checks that the settings button starts SettingsActivity.
 */
package com.brilavia.awesome4k

import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.TitleView
import androidx.preference.PreferenceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startBuildsModuleSettingsFromResources() {
        val resources = app.resources
        assertArrayEquals(resources.getStringArray(R.array.change_duration_entry), moduleSettings.timeOutOptions)
        assertArrayEquals(resources.getStringArray(R.array.change_duration_values), moduleSettings.timeOutValues)
        assertEquals(app.getString(R.string.default_scroll_time), moduleSettings.defaultTimeOut)
        assertFalse(moduleSettings.isQuizMode)
        assertEquals(app.getString(R.string.xml_url), moduleSettings.xmlUrl)
        assertEquals(app.filesDir, moduleSettings.filesDir)

        // The tag, error level and formatted text must all match, so the logger has to apply the
        // arguments to msg.
        moduleSettings.logger.logError("Module", "failed %s", "twice")
        assertTrue(ShadowLog.getLogsForTag("Module").any { it.type == Log.ERROR && it.msg == "failed twice" })
    }

    @Test
    fun mainScreenShowsStoredSettingsAndOpensSettings() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun text(id: Int): String {
            // Idles the main looper for half a second before each read, so texts set by posted or
            // delayed work are in place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            return activity.findViewById<TextView>(id).text.toString()
        }
        assertEquals("Screensaver TV", activity.findViewById<TitleView>(R.id.titleView).title)
        assertEquals("Categories: All categories", text(R.id.screensaver_cat))
        assertEquals("Show date and time: Yes", text(R.id.show_date_time))
        assertEquals(app.getString(R.string.app_settings_desc, "Screensaver TV"), text(R.id.current_settings_title))

        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        val key = app.getString(R.string.key_scroll_category)
        // TOTAL_ITEMS 3 with two chosen categories is a partial choice, so the screen lists them.
        // Below, TOTAL_ITEMS 2 equals the set size, and the screen goes back to All categories.
        preferences.edit().putStringSet(key, setOf("nature", "city")).putInt("TOTAL_ITEMS", 3)
            .putBoolean(app.getString(R.string.key_show_time), false).commit()
        // Pause and resume make the same activity show the preferences again without being
        // recreated.
        controller.pause().resume()
        // The expected text is built in the stored set's own order, since a string set has no
        // fixed order.
        assertEquals("Categories: " + preferences.getStringSet(key, null)!!.joinToString(", "), text(R.id.screensaver_cat))
        assertEquals("Show date and time: No", text(R.id.show_date_time))

        preferences.edit().putInt("TOTAL_ITEMS", 2).commit()
        controller.pause().resume()
        assertEquals("Categories: All categories", text(R.id.screensaver_cat))

        activity.findViewById<View>(R.id.settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
