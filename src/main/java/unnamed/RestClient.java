/*
 * Declares the calls a REST client makes, each returning an RxJava Single or Completable for one
 * request. Typed calls decode the answer into the type given by a Jackson TypeReference, bounded
 * by the client's RestStatusHolder type T, while Completable calls report only success or failure.
 * Query parameters and headers are lists of pairs, so one name may appear more than once.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client of a REST API whose answers are RestStatusHolders of type T. Paths are resolved by the
 * client against its server; query parameters are sent as given (already encoded); additional
 * headers go after the client's own.
 */
public interface RestClient<T extends RestStatusHolder> {

    /**
     * R extends T, so a caller can ask for a more specific status holder than the client's own
     * type; the TypeReference keeps R's generic arguments for decoding.
     */
    @NotNull
    <R extends T> Single<R> getResource(@NotNull String uri, @NotNull TypeReference<R> resourceType,
                                        @Nullable List<Pair<String, String>> queryParams,
                                        @NotNull List<Pair<String, String>> additionalHeaders);

    @NotNull
    <R extends T> Single<R> postResource(@NotNull String uri, @NotNull TypeReference<R> resourceType, @NotNull Object data,
                                         @Nullable List<Pair<String, String>> queryParams,
                                         @NotNull List<Pair<String, String>> additionalHeaders);

    @NotNull
    <R extends T> Single<R> putResource(@NotNull String uri, @NotNull TypeReference<R> resourceType, @NotNull Object data,
                                        @Nullable List<Pair<String, String>> queryParams,
                                        @NotNull List<Pair<String, String>> additionalHeaders);

    /**
     * Differs from the typed postResource only by taking no TypeReference, so the caller gets
     * completion or an error and no decoded value.
     */
    @NotNull
    Completable postResource(@NotNull String uri, @NotNull Object data,
                             @Nullable List<Pair<String, String>> queryParams,
                             @NotNull List<Pair<String, String>> additionalHeaders);

    @NotNull
    Completable putResource(@NotNull String uri, @NotNull Object data,
                            @Nullable List<Pair<String, String>> queryParams,
                            @NotNull List<Pair<String, String>> additionalHeaders);

    @NotNull
    Completable deleteResource(@NotNull String uri,
                               @Nullable List<Pair<String, String>> queryParams,
                               @NotNull List<Pair<String, String>> additionalHeaders);

    /**
     * Has the same parameter list as the Completable putResource, which is why it needs its own
     * name instead of an overload.
     */
    @NotNull
    Completable putResourceCompletable(@NotNull String uri, @NotNull Object data,
                                       @Nullable List<Pair<String, String>> queryParams,
                                       @NotNull List<Pair<String, String>> additionalHeaders);
}
