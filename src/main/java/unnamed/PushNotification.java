package unnamed;

import com.urbanairship.push.PushMessage;

/**
 * Push message with its notification ID, tag and channel.
 */
public class PushNotification {

    private final int id;
    private final String channelId;
    private final String tag;
    private final PushMessage message;
    private final boolean flag;

    public static Builder builder(PushMessage message) {
        return new Builder(message);
    }

    /**
     * Gets the push's message.
     *
     * @return The message.
     */
    public PushMessage getMessage() {
        return message;
    }

    /**
     * Gets the push's android channel ID.
     *
     * @return The android channel ID.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * Gets the push's notification ID, if available.
     *
     * @return The notification ID, or -1 if none was set.
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the push's notification tag, if available.
     *
     * @return The notification tag, if available.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Returns the flag copied from the builder.
     *
     * @return The flag.
     */
    public boolean isFlagged() {
        return flag;
    }

    /**
     * Copies every builder field. Later builder calls do not change notifications already built,
     * and one builder can build several.
     */
    private PushNotification(Builder builder) {
        this.id = builder.id;
        this.channelId = builder.channelId;
        this.flag = builder.flag;
        this.message = builder.message;
        this.tag = builder.tag;
    }

    /**
     * Builder for {@link PushNotification} objects.
     */
    public static class Builder {

        /**
         * Defaults: id -1 means no id, tag is null, and the channel is "com.urbanairship.default".
         * The flag starts false.
         */
        private int id = -1;
        private String channelId = "com.urbanairship.default";
        private String tag = null;
        private boolean flag = false;
        private final PushMessage message;

        private Builder(PushMessage message) {
            this.message = message;
        }

        public PushNotification build() {
            return new PushNotification(this);
        }

        public Builder setChannelId(String channelId) {
            // The value is stored unchecked, including null.
            this.channelId = channelId;
            return this;
        }

        /**
         * Tag and id can only be set together.
         */
        public Builder setTagAndId(String tag, int id) {
            this.tag = tag;
            this.id = id;
            return this;
        }
    }
}
