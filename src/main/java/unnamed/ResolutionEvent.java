/*
 * Builds resolution events for in-app messages. The JSON map it holds describes how a message was
 * resolved, and p adds it under the "resolution" key of the builder it receives.
 */
package unnamed;

import com.urbanairship.json.JsonMap;
import com.urbanairship.json.e;

class ResolutionEvent
extends cv2 {
    private final JsonMap resolutionData;

    private ResolutionEvent(String messageId, String source, e reportingContext, JsonMap resolutionData) {
        super(messageId, source, reportingContext);
        this.resolutionData = resolutionData;
    }

    public static ResolutionEvent messageResolution(String messageId, String source, kh5 resolution, long displayTime, e reportingContext) {
        // Negative display times are clamped to zero before being written.
        if (displayTime <= 0L) {
            displayTime = 0L;
        }
        JsonMap.Builder builder = JsonMap.newBuilder().f("type", resolution.f()).f("display_time", p32.n(displayTime));
        // Button details are added only for a button_click resolution whose e() value is non-null,
        // since the next line dereferences it.
        if ("button_click".equals(resolution.f()) && resolution.e() != null) {
            String description = resolution.e().j().i();
            builder.f("button_id", resolution.e().i()).f("button_description", description);
        }
        return new ResolutionEvent(messageId, source, reportingContext, builder.build());
    }

    /**
     * Both legacy events use the legacy-push source and no reporting context.
     */
    public static ResolutionEvent legacyMessagePushOpened(String messageId) {
        JsonMap data = JsonMap.newBuilder().f("type", "direct_open").build();
        return new ResolutionEvent(messageId, "legacy-push", null, data);
    }

    /**
     * Records that messageId was replaced and names the replacement's id.
     */
    public static ResolutionEvent legacyMessageReplaced(String messageId, String replacementId) {
        JsonMap data = JsonMap.newBuilder().f("type", "replaced").f("replacement_id", replacementId).build();
        return new ResolutionEvent(messageId, "legacy-push", null, data);
    }

    @Override
    protected JsonMap.Builder p(JsonMap.Builder messageEvent) {
        return messageEvent.e("resolution", this.resolutionData);
    }

    @Override
    public String k() {
        return "in_app_resolution";
    }
}
