/*
 * Gives each kind of request body its OkHttp MediaType, parsed once from its header string when
 * the enum is initialised.
 */
package unnamed;

import okhttp3.MediaType;

import org.jetbrains.annotations.NotNull;

/** Media types of request bodies. */
public enum ContentType {
    JSON("application/json; charset=utf-8"),
    HAL_JSON("application/hal+json; charset=utf-8"),
    FORM("application/x-www-form-urlencoded"),
    IMAGE_JPEG("image/jpeg");

    @NotNull
    private final MediaType mediaType;

    ContentType(String value) {
        // MediaType.get throws IllegalArgumentException on a malformed string.
        this.mediaType = MediaType.get(value);
    }

    @NotNull
    public final MediaType getMediaType() {
        return mediaType;
    }
}
