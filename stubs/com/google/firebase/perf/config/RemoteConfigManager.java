package com.google.firebase.perf.config;

/**
 * Stand-in for Firebase Performance Monitoring's remote configuration manager
 * (com.google.firebase:firebase-perf, not served here). Only named by the Performance component
 * the app carries; nothing is read from it.
 */
public final class RemoteConfigManager {
}
