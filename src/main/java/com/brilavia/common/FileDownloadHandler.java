/*
 * Runs a download-then-read sequence on its own HandlerThread. queueDownload posts download to
 * this thread's looper. download calls save, which streams the URL into a .part file and renames
 * it over wallpapers.xml, and then read parses whatever copy exists into a category map. The map,
 * or null, is posted on the default EventBus from this thread, so subscribers handle their own
 * threading. The thread must be started before queueDownload, because getLooper gives null before
 * start.
 */
package com.brilavia.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Xml;

import com.brilavia.common.events.DownloadComplete;
import com.brilavia.common.model.ImageItem;
import com.brilavia.common.model.ModuleSettings;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the wallpaper list on its own thread into the files folder, e.g.
 * {@code <wallpapers><wallpaper category="nature" url="http://..."/></wallpapers>}, and posts its
 * categories, in the list's order, as a sticky {@link DownloadComplete}. When the download fails,
 * the copy that an earlier download saved is read instead.
 */
public class FileDownloadHandler extends HandlerThread {
    private static final String TAG = "FileDownloadHandler";
    private static final String FILE_NAME = "wallpapers.xml";

    /**
     * Read on every download, so a change to xmlUrl between downloads applies to the next one.
     */
    private final ModuleSettings moduleSettings;

    public FileDownloadHandler(String name, ModuleSettings moduleSettings) {
        super(name);
        this.moduleSettings = moduleSettings;
    }

    /**
     * Has this thread download the list; the thread must have been started.
     */
    void queueDownload() {
        // A new Handler is made per call, but all of them share this looper, so queued downloads
        // run one after another in posting order.
        new Handler(getLooper()).post(this::download);
    }

    private void download() {
        // The same path is used for save and read, so the read sees either the new list or the
        // last copy that was saved.
        File file = new File(moduleSettings.getFilesDir(), FILE_NAME);
        try {
            save(file);
        } catch (IOException e) {
            moduleSettings.getLogger().logError(TAG, "Download of %s failed: %s", moduleSettings.getXmlUrl(), e);
        }
        // Stays null when no copy exists or reading fails. An empty map comes only from a file
        // with no wallpaper tags.
        Map<String, List<ImageItem>> list = null;
        if (file.exists()) {
            try {
                list = read(file);
            } catch (IOException | XmlPullParserException e) {
                moduleSettings.getLogger().logError(TAG, "Reading %s failed: %s", file, e);
            }
        }
        // postSticky also keeps the event on the bus, so a later getStickyEvent or sticky
        // subscriber still gets it.
        EventBus.getDefault().postSticky(new DownloadComplete(list));
    }

    /**
     * Replaces the saved copy only once the whole list has arrived.
     */
    private void save(File file) throws IOException {
        // A transfer that fails midway leaves only the .part file, which the next save truncates
        // when it opens it again.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(moduleSettings.getXmlUrl()).openStream();
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at end of stream. Writing only count bytes keeps the
            // stale tail of the buffer out of the file.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        }
        // A false from renameTo becomes an IOException, so download logs it like a failed transfer
        // and reads whatever copy is there.
        if (!part.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    private Map<String, List<ImageItem>> read(File file) throws IOException, XmlPullParserException {
        // LinkedHashMap keeps categories in first-seen order: space, city, space gives keys
        // [space, city], with space holding two items.
        Map<String, List<ImageItem>> list = new LinkedHashMap<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding makes the pull parser detect the encoding itself.
            parser.setInput(in, null);
            // Only wallpaper start tags count, at any depth; the name of the enclosing element is
            // never checked.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("wallpaper")) {
                    // A missing category attribute gives null, which becomes a null map key. A
                    // missing url gives an ImageItem with a null url.
                    String category = parser.getAttributeValue(null, "category");
                    List<ImageItem> items = list.get(category);
                    if (items == null) {
                        items = new ArrayList<>();
                        list.put(category, items);
                    }
                    items.add(new ImageItem(category, parser.getAttributeValue(null, "url")));
                }
            }
        }
        return list;
    }
}
