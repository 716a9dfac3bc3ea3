/*
 * Sets up Crashlytics crash reporting through Fabric, inflates the main layout and asks
 * FileDownloaderService to start a download as soon as the activity is created.
 */
package com.brilavia.awesome4k

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.brilavia.common.FileDownloaderService
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_main)

        FileDownloaderService.downloadFile()
    }
}
