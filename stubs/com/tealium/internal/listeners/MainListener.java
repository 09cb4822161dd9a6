package com.tealium.internal.listeners;

/** Stand-in for Tealium's listener marker (com.tealium:library, not served here). */
public interface MainListener {
}
