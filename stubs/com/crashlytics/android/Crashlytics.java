package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-report kit, which no registry here serves; Fabric's stand-in
 * takes it and does nothing with it.
 */
public class Crashlytics {
}
