/*
 * Shows a progress view until the downloaded wallpaper list arrives over EventBus, then replaces
 * it with SettingsFragment. The activity subscribes only while resumed and requests a download on
 * every resume. The completion handler stores the category names and their count for the settings
 * screens, and isSetupComplete keeps the fragment from being added more than once per instance.
 */
package com.brilavia.awesome4k

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.brilavia.common.FileDownloaderService
import com.brilavia.common.events.DownloadComplete
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Activity that handles download complete event
 * and show settings fragment
 */
class SettingsActivity : FragmentActivity() {
    private var isSetupComplete: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
    }

    private fun setupView() {

        if (isSetupComplete) {
            return
        }

        isSetupComplete = true
        // With EventBus's default posting thread mode, the handler runs on whichever thread posted
        // the event, so the view change is sent to the UI thread.
        runOnUiThread {
            val progress = findViewById<View>(R.id.progress)
            progress.visibility = View.GONE
        }

        supportFragmentManager.beginTransaction().replace(R.id.settings, SettingsFragment()).commit()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering before downloadFile means a completion posted during that call still reaches
        // this subscriber.
        EventBus.getDefault().register(this)
        FileDownloaderService.downloadFile()
    }

    //Called when download completed event is published
    @Subscribe
    fun onDownloadCompleted(event: DownloadComplete) {
        Log.e("Settings", "Download complete")

        // Removes the sticky copy of this event so EventBus does not keep it for later sticky
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event)
        val wallpapers = event.list
        wallpapers?.let {

            // The category names are the map's keys, and they are stored before setupView creates
            // the fragment.
            SettingsFragment.categories = it.keys.toTypedArray()

            //Set total items for comparision
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // MainFragment compares the number of selected categories with this count to decide
            // whether to show the all-categories text.
            preferences.edit().putInt("TOTAL_ITEMS", wallpapers.keys.size).apply()

            setupView()
        }
    }
}
