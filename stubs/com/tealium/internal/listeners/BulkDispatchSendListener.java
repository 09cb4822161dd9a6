package com.tealium.internal.listeners;

import com.tealium.internal.data.Dispatch;

import java.util.List;

/** Stand-in for Tealium's bulk-send listener (not served here): told of a batch of dispatches sent. */
public interface BulkDispatchSendListener extends MainListener {
    void onBulkDispatchSend(List<Dispatch> dispatches);
}
