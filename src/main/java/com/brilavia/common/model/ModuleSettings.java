/*
 * Plain mutable bean: every field keeps its Java default (null, 0 or false) until the application
 * calls the setter, and no setter checks its value. FileDownloadHandler reads xmlUrl, filesDir and
 * logger on each download, so these must be set before the first one. The tests change xmlUrl and
 * quizMode between runs through the same getters and setters.
 */
package com.brilavia.common.model;

import java.io.File;

/**
 * What the application tells the module: where the wallpaper list is, the time-out choices, and
 * where files and log messages go.
 */
public class ModuleSettings {
    private String defaultUrl;
    /**
     * AppTest fills this and timeOutValues from the change_duration entry and value arrays.
     * Nothing here keeps the two arrays the same length.
     */
    private String[] timeOutOptions;
    private String[] timeOutValues;
    private String xmlUrl;
    private String dateFormat;
    private String defaultTimeOut;
    private int defaultDrawable;
    private File filesDir;
    private boolean quizMode;
    private Logger logger;

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the settings.
     */
    public String[] getTimeOutOptions() {
        return timeOutOptions;
    }

    public void setTimeOutOptions(String[] timeOutOptions) {
        this.timeOutOptions = timeOutOptions;
    }

    public String[] getTimeOutValues() {
        return timeOutValues;
    }

    public void setTimeOutValues(String[] timeOutValues) {
        this.timeOutValues = timeOutValues;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDefaultTimeOut() {
        return defaultTimeOut;
    }

    public void setDefaultTimeOut(String defaultTimeOut) {
        this.defaultTimeOut = defaultTimeOut;
    }

    public int getDefaultDrawable() {
        return defaultDrawable;
    }

    public void setDefaultDrawable(int defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public File getFilesDir() {
        return filesDir;
    }

    public void setFilesDir(File filesDir) {
        this.filesDir = filesDir;
    }

    public boolean isQuizMode() {
        return quizMode;
    }

    public void setQuizMode(boolean quizMode) {
        this.quizMode = quizMode;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Receives the module's log messages; msg is a format for the log arguments.
     */
    public interface Logger {
        void logDebug(String tag, String msg, Object... log);

        void logInfo(String tag, String msg, Object... log);

        void logError(String tag, String msg, Object... log);
    }
}
