package unnamed;

import com.urbanairship.json.e;

import java.util.Map;

/** Stand-in for an Airship message that carries actions (InAppMessage.getActions; not served here). */
public interface ActionsHolder {
    Map<String, e> getActions();
}
