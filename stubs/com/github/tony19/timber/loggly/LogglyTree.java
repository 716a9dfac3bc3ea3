package com.github.tony19.timber.loggly;

import android.util.Log;

import timber.log.Timber;

/**
 * Stand-in for the Loggly log service's Timber tree, which no registry here serves: it writes each
 * message to the device log instead and ignores the token.
 */
public class LogglyTree extends Timber.Tree {
    public LogglyTree(String token) {
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, message);
    }
}
