package com.tealium.internal.listeners;

import com.tealium.internal.data.Dispatch;

/** Stand-in for Tealium's populate listener (not served here): may add data to a dispatch before it is sent. */
public interface PopulateDispatchListener extends MainListener {
    void onPopulateDispatch(Dispatch dispatch);
}
