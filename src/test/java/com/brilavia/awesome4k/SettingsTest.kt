/*
 * Robolectric tests of SettingsActivity after a download. They check that categories show
 * capitalised and all selected, that TOTAL_ITEMS stores the category count, and that the scroll
 * time takes the default or keeps a stored value. They also check that quiz mode hides the scroll
 * time and that a null list leaves only the progress view.
 */
package com.brilavia.awesome4k

import android.os.Looper
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceManager
import com.brilavia.common.events.DownloadComplete
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Lazy, so each test can change settings or preferences before the activity is built on first
     * use.
     */
    private val controller by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup() }

    /**
     * Opens the settings after a download of two categories and returns the preference screen.
     */
    private fun open(): SettingsFragment.PrefFragment {
        // Set before the controller is first used below, so the activity is built with this list
        // URL already in place.
        moduleSettings.xmlUrl = listUrl("nature" to "a.png", "city" to "b.png")
        // Waits until the settings fragment exists and has added its first preference screen as a
        // child fragment.
        await { controller.get().supportFragmentManager.findFragmentById(R.id.settings)?.childFragmentManager?.fragments?.isNotEmpty() == true }
        return controller.get().supportFragmentManager.findFragmentById(R.id.settings)!!.childFragmentManager.fragments[0] as SettingsFragment.PrefFragment
    }

    @After
    fun pause() {
        controller.pause()
    }

    @Test
    fun showsDownloadedCategoriesAllCheckedWhenNothingIsStored() {
        val screen = open()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.progress).visibility)
        val categories = screen.findPreference<MultiSelectListPreference>(app.getString(R.string.key_scroll_category))!!
        // The entries are the category keys capitalised, in download order. The values hold every
        // key because nothing was stored.
        assertEquals(listOf("Nature", "City"), categories.entries.map { it.toString() })
        assertEquals(setOf("nature", "city"), categories.values)
        // Two downloaded categories store TOTAL_ITEMS 2, the count that AppTest shows the main
        // screen comparing the chosen set against.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("TOTAL_ITEMS", 0))
        assertEquals(moduleSettings.defaultTimeOut, screen.findPreference<ListPreference>(app.getString(R.string.key_scroll_time))!!.value)
    }

    @Test
    fun keepsTheStoredScrollTime() {
        // Stored before open builds the activity, so the preference starts at 300 rather than the
        // default.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_scroll_time), "300").commit()
        assertEquals("300", open().findPreference<ListPreference>(app.getString(R.string.key_scroll_time))!!.value)
    }

    @Test
    fun quizModeHidesScrollTime() {
        // Set before open builds the activity, so the screen is created with the scroll-time
        // preference hidden.
        moduleSettings.setQuizMode(true)
        assertFalse(open().findPreference<ListPreference>(app.getString(R.string.key_scroll_time))!!.isVisible)
    }

    @Test
    fun nullListKeepsTheProgressView() {
        moduleSettings.xmlUrl = "http://localhost:1/wallpapers.xml"
        // Calls the subscriber directly with a null list instead of waiting for a real download to
        // post one.
        controller.get().onDownloadCompleted(DownloadComplete(null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.progress).visibility)
        assertNull(controller.get().supportFragmentManager.findFragmentById(R.id.settings))
    }
}
