/*
 * Gives Java callers the Kotlin default-argument form of a POST helper over a RestClient. The
 * $default method turns the mask bits into the omitted values and then calls the plain
 * postResource, which forwards everything to the client unchanged.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import io.reactivex.Single;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Calls of a RestClient with the usual defaults (no additional headers). */
public final class RestHelper {

    /**
     * Neither the outer class nor its Companion can be instantiated; only the static methods are
     * used.
     */
    private RestHelper() {
    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public static <R extends RestStatusHolder> Single<R> postResource(@NotNull RestClient<RestStatusHolder> client, @NotNull String uri,
                                                                          @NotNull TypeReference<R> resourceType, @NotNull Object data,
                                                                          @Nullable List<Pair<String, String>> queryParams,
                                                                          @NotNull List<Pair<String, String>> headers) {
            return client.postResource(uri, resourceType, data, queryParams, headers);
        }

        /**
         * Default-argument form: bit 8 of mask set (queryParams left out) sends none, bit 16
         * (headers left out) sends no additional header.
         */
        @NotNull
        public static <R extends RestStatusHolder> Single<R> postResource$default(@NotNull RestClient<RestStatusHolder> client, @NotNull String uri,
                                                                                  @NotNull TypeReference<R> resourceType, @NotNull Object data,
                                                                                  @Nullable List<Pair<String, String>> queryParams,
                                                                                  @Nullable List<Pair<String, String>> headers,
                                                                                  int mask, @Nullable Object marker) {
            // queryParams is nullable in postResource, so an omitted value stays null rather than
            // becoming an empty list.
            List<Pair<String, String>> query = (mask & 8) != 0 ? null : queryParams;
            // headers must not be null in postResource, so a null passed without bit 16 also
            // becomes the empty list. For mask 24 both defaults apply, giving a null query and no
            // headers; for mask 8 with headers h the call sends a null query and h.
            List<Pair<String, String>> extra = (mask & 16) != 0 || headers == null ? CollectionsKt.emptyList() : headers;
            return postResource(client, uri, resourceType, data, query, extra);
        }
    }
}
