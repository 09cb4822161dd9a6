package com.google.android.datatransport;

/**
 * Stand-in for Google's datatransport factory (com.google.android.datatransport, not served here).
 * Only named by the Firebase Performance component the app carries; nothing is sent through it.
 */
public interface TransportFactory {
}
