/*
 * Runs a map of named actions, each paired with its JSON value, through the Urban Airship actions
 * library. An optional factory can build each request.
 */
package unnamed;

import com.urbanairship.json.e;

import java.util.Map;

public abstract class ActionRunner {

    /**
     * A null message is skipped without error.
     */
    public static void runActionsFromMessage(ActionsHolder message) {
        if (message != null) {
            runActions(message.getActions());
        }
    }

    public static void runActions(Map<String, e> actionMap) {
        runActionsWithFactory(actionMap, null);
    }

    public static void runActionsWithFactory(Map<String, e> actionMap,
            ActionRequestFactory actionFactory) {
        // A null map is ignored. An empty map runs nothing.
        if (actionMap == null) {
            return;
        }

        // Entries run one after another in the map's iteration order. With a null factory, the
        // request comes from a static lookup by action name.
        for (Map.Entry<String, e> entry : actionMap.entrySet()) {
            String actionName = entry.getKey();
            (actionFactory == null ? com.urbanairship.actions.e.c(actionName)
                    : actionFactory.createRequest(actionName)).l(entry.getValue()).f();
        }
    }
}
