package com.brilavia.awesome4k

import com.brilavia.common.FileDownloaderService
import com.brilavia.common.events.DownloadComplete
import com.brilavia.common.model.ImageItem
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private fun download(): Map<String, List<ImageItem>>? {
        val bus = EventBus.getDefault()
        bus.removeAllStickyEvents()
        FileDownloaderService.downloadFile()
        await { bus.getStickyEvent(DownloadComplete::class.java) != null }
        return bus.getStickyEvent(DownloadComplete::class.java).list
    }

    @Test
    fun downloadPostsCategoriesInOrderAndSavesTheList() {
        moduleSettings.xmlUrl = listUrl("nature" to "a.png", "city" to "b.png", "nature" to "c.png")
        val list = download()!!
        assertEquals(listOf("nature", "city"), list.keys.toList())
        assertEquals(listOf("nature" to "a.png", "nature" to "c.png"), list["nature"]!!.map { it.category to it.url })
        assertEquals(listOf("b.png"), list["city"]!!.map { it.url })
        assertEquals(File(URI(moduleSettings.xmlUrl)).readText(), File(moduleSettings.filesDir, "wallpapers.xml").readText())
    }

    @Test
    fun failedDownloadFallsBackToTheEarlierCopy() {
        moduleSettings.xmlUrl = "http://localhost:1/wallpapers.xml"
        assertNull(download())
        moduleSettings.xmlUrl = listUrl("city" to "b.png")
        download()
        moduleSettings.xmlUrl = "http://localhost:1/wallpapers.xml"
        assertEquals(listOf("city"), download()!!.keys.toList())
    }
}
