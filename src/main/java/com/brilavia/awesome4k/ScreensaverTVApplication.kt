/*
 * Builds a single ModuleSettings from this app's resources at startup and exposes it to shared
 * code through ApplicationInterface. The class also acts as the module's logger, forwarding debug,
 * info and error messages to Timber. A Loggly tree is planted in Timber so that log lines go to
 * that service. Startup ends by starting a FileDownloadHandler and handing it to
 * FileDownloaderService, which both activities later call.
 */
package com.brilavia.awesome4k

import android.app.Application
import android.util.Log
import com.brilavia.common.ApplicationInterface
import com.brilavia.common.FileDownloadHandler
import com.brilavia.common.FileDownloaderService
import com.brilavia.common.model.ModuleSettings
import com.github.tony19.timber.loggly.LogglyTree
import timber.log.Timber

@Suppress("unused")
class ScreensaverTVApplication : Application(), ModuleSettings.Logger, ApplicationInterface {
    /**
     * This is null until onCreate runs, so getModuleSettings throws if it is called earlier.
     */
    private var moduleSettings: ModuleSettings? = null

    //Implementation of ApplicationInterface
    override fun getModuleSettings(): ModuleSettings {
        return moduleSettings!!
    }

    //Overriding default logger
    override fun logDebug(tag: String, msg: String, vararg log: Any) {
        // The vararg array is spread into Timber's own varargs, which are used as format arguments
        // for msg.
        Timber.tag(tag).d(msg, *log)
    }

    override fun logInfo(tag: String, msg: String, vararg log: Any) {
        Timber.tag(tag).i(msg, *log)
    }

    override fun logError(tag: String, msg: String, vararg log: Any) {
        Timber.tag(tag).e(msg, *log)
    }

    override fun onCreate() {
        super.onCreate()

        Log.e("TVApplication", "App Initialized. Set module defaults")
        Timber.plant(LogglyTree("YOUR_LOGGLY_TOKEN"))

        //Build the module settings
        moduleSettings = ModuleSettings()
        moduleSettings!!.defaultUrl = getString(R.string.default_image_url)

        // Timeout labels and their values come from two parallel resource arrays.
        moduleSettings!!.setTimeOutOptions(resources.getStringArray(R.array.change_duration_entry))
        moduleSettings!!.setTimeOutValues(resources.getStringArray(R.array.change_duration_values))
        moduleSettings!!.xmlUrl = getString(R.string.xml_url)
        moduleSettings!!.dateFormat = getString(R.string.date_format)
        moduleSettings!!.defaultTimeOut = getString(R.string.default_scroll_time)
        moduleSettings!!.defaultDrawable = R.drawable.default_background
        moduleSettings!!.filesDir = filesDir
        moduleSettings!!.setQuizMode(resources.getBoolean(R.bool.isQuizMode))
        // Module log calls are routed to the three Timber methods above.
        moduleSettings!!.setLogger(this)

        //Set the image downloader settings
        val downloadHandler = FileDownloadHandler("FileDownloader", moduleSettings!!)
        // Application.onCreate runs before any activity is created, so the handler is started and
        // registered before MainActivity or SettingsActivity call downloadFile.
        downloadHandler.start()
        FileDownloaderService.setHandler(downloadHandler)
    }
}
