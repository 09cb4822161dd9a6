package unnamed;

import com.urbanairship.json.JsonMap;
import com.urbanairship.json.e;

/**
 * Stand-in for Airship's in-app reporting event base (not served here): an event about one in-app
 * message (its id and source), whose data a subclass completes in p(builder) and whose type is k().
 */
abstract class cv2 {
    private final String messageId;
    private final String source;
    private final e reportingContext;

    protected cv2(String messageId, String source, e reportingContext) {
        this.messageId = messageId;
        this.source = source;
        this.reportingContext = reportingContext;
    }

    /** The event's type name. */
    public abstract String k();

    /** Adds the subclass's data to the event data. */
    protected abstract JsonMap.Builder p(JsonMap.Builder builder);

    /** The event data: message id, source, then the subclass's data. */
    public JsonMap getEventData() {
        JsonMap.Builder builder = JsonMap.newBuilder().f("id", messageId).f("source", source)
                .f("context", reportingContext == null ? null : reportingContext.toString());
        return p(builder).build();
    }
}
