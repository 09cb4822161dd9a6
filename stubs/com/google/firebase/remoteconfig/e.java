package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's component (com.google.firebase:firebase-config, not served
 * here), under the obfuscated name the Performance component uses. Nothing is read from it.
 */
public final class e {
}
