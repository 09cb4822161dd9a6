package com.urbanairship.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Airship's ActionRunRequest (shortened name as imported; Airship is not served here):
 * names an action, takes its value and runs it. No action is registered on this host, so running
 * only records the request in {@link #getRunRequests()}.
 */
public class e {
    private static final List<e> RUN = Collections.synchronizedList(new ArrayList<>());

    private final String actionName;
    private com.urbanairship.json.e value;

    protected e(String actionName) {
        this.actionName = actionName;
    }

    /** createRequest(actionName) */
    public static e c(String actionName) {
        return new e(actionName);
    }

    /** setValue(value) */
    public e l(com.urbanairship.json.e value) {
        this.value = value;
        return this;
    }

    /** run() */
    public void f() {
        RUN.add(this);
    }

    public String getActionName() {
        return actionName;
    }

    public com.urbanairship.json.e getValue() {
        return value;
    }

    public static List<e> getRunRequests() {
        return RUN;
    }
}
