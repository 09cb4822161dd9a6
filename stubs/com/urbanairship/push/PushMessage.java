package com.urbanairship.push;

import android.os.Bundle;

/** Stand-in for Airship's PushMessage (not served here): the extras of one received push. */
public class PushMessage {
    private final Bundle extras;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getPushBundle() {
        return extras;
    }
}
