/*
 * Static entry point holding one handler; setHandler must run before downloadFile, which otherwise
 * throws NullPointerException on the null field.
 */
package com.brilavia.common;

/**
 * Starts downloads on the handler that the application hands in.
 */
public class FileDownloaderService {
    private static FileDownloadHandler handler;

    public static void setHandler(FileDownloadHandler downloadHandler) {
        handler = downloadHandler;
    }

    /**
     * Queues a download of the wallpaper list on the handler's thread.
     */
    public static void downloadFile() {
        handler.queueDownload();
    }
}
