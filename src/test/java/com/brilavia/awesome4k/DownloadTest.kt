/*
 * Tests the real download path end to end with file URLs from listUrl, so no network is needed;
 * the localhost:1 URL is expected to fail.
 */
package com.brilavia.awesome4k

import com.brilavia.common.FileDownloaderService
import com.brilavia.common.events.DownloadComplete
import com.brilavia.common.model.ImageItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * Both fields are written by the subscriber on the posting thread and polled by await from the
     * test thread.
     */
    private var event: DownloadComplete? = null
    private var thread: Thread? = null

    @Subscribe
    fun onDownloadCompleted(event: DownloadComplete) {
        thread = Thread.currentThread()
        this.event = event
    }

    /**
     * Runs the app's download and returns the list it posts, sticky and off the calling thread.
     */
    private fun download(): Map<String, List<ImageItem>>? {
        val bus = EventBus.getDefault()
        // Cleared so that await waits for this call's event, not one from an earlier call in the
        // same test. The subscriber is not sticky, so registering delivers nothing old.
        event = null
        bus.register(this)
        FileDownloaderService.downloadFile()
        await { event != null }
        bus.unregister(this)
        // EventBus calls the subscriber on the posting thread by default, so a different thread
        // shows the post came from the handler thread.
        assertNotSame(Thread.currentThread(), thread)
        assertSame(event, bus.getStickyEvent(DownloadComplete::class.java))
        return event!!.list
    }

    @Test
    fun downloadPostsCategoriesInOrderAndSavesTheList() {
        moduleSettings.xmlUrl = listUrl("space" to "a.png", "city" to "b.png", "space" to "c.png")
        val list = download()!!
        assertEquals(listOf("space", "city"), list.keys.toList())
        assertEquals(listOf("space" to "a.png", "space" to "c.png"), list["space"]!!.map { it.category to it.url })
        assertEquals(listOf("b.png"), list["city"]!!.map { it.url })
        assertEquals(File(URI(moduleSettings.xmlUrl)).readText(), File(moduleSettings.filesDir, "wallpapers.xml").readText())
    }

    @Test
    fun failedDownloadFallsBackToTheEarlierCopy() {
        moduleSettings.xmlUrl = "http://localhost:1/wallpapers.xml"
        // Nothing has been saved yet, so the failed download posts null. After one good download,
        // the same failure posts the saved city list.
        assertNull(download())
        moduleSettings.xmlUrl = listUrl("city" to "b.png")
        download()
        moduleSettings.xmlUrl = "http://localhost:1/wallpapers.xml"
        assertEquals(listOf("city"), download()!!.keys.toList())
    }
}
