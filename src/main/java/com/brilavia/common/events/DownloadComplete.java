/*
 * Carries the map that FileDownloadHandler.read built, stored and returned by reference, so the
 * sticky event and every subscriber see the same map.
 */
package com.brilavia.common.events;

import com.brilavia.common.model.ImageItem;

import java.util.List;
import java.util.Map;

/**
 * Posted as a sticky event when a download of the wallpaper list ends; the list maps each category
 * to its images and is null when no list could be read.
 */
public class DownloadComplete {
    private final Map<String, List<ImageItem>> list;

    public DownloadComplete(Map<String, List<ImageItem>> list) {
        this.list = list;
    }

    public Map<String, List<ImageItem>> getList() {
        return list;
    }
}
