/*
 * Base REST client that turns get, post, put and delete calls into reactive OkHttp requests. Each
 * public method asks headerBuilder for default headers, appends the caller's headers, then invokes
 * a small function object holding the fixed method, type and body. invokeCall defers the work to
 * subscription: the URL comes from the subclass plus query parameters, the body is chosen by data
 * type, and a per-call client sets method-dependent timeouts. The subclass callback feeds the
 * emitter and disposal cancels the call. Typed calls keep the first value as a Single; the others
 * only signal completion or error.
 */
package fr.lantabex.pulsar.comm;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import io.reactivex.Completable;
import unnamed.ContentType;
import unnamed.EmptyResult;
import kotlin.jvm.functions.Function1;
import unnamed.HeaderBuilder;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import kotlin.Pair;
import unnamed.RestClient;
import unnamed.RestStatusHolder;
import io.reactivex.Single;

/**
 * Base Rest client, provides logic for executing a request.
 */
public abstract class BaseRestClient<T extends RestStatusHolder> implements RestClient<T> {

    /**
     * Only used through buildClient, which derives a copy per request and changes just the
     * timeouts and the retry flag.
     */
    @NotNull
    private final OkHttpClient okHttpClient;

    /**
     * Serializes request bodies that are not a String, RequestBody or File; also exposed to
     * subclasses through getObjectMapper().
     */
    @NotNull
    private final ObjectMapper objectMapper;

    @NotNull
    private final HeaderBuilder headerBuilder;

    public BaseRestClient(@NotNull OkHttpClient okHttpClient, @NotNull ObjectMapper objectMapper, @NotNull HeaderBuilder headerBuilder) {
        this.okHttpClient = okHttpClient;
        this.objectMapper = objectMapper;
        this.headerBuilder = headerBuilder;
    }

    /**
     * Media type for String bodies and for JSON produced by objectMapper; File bodies use the JPEG
     * media type instead.
     */
    @NotNull
    public abstract MediaType getContentType();

    /** Returns the url to parse for the given request url. */
    @NotNull
    public abstract String toAbsoluteUrl(@NotNull String url);

    /**
     * Supplies the OkHttp callback that must push the response or the failure into the emitter;
     * typeReference is null for the untyped post, put and delete calls, whose streams are typed as
     * EmptyResult.
     */
    @NotNull
    public abstract <U extends RestStatusHolder> Callback createCallback(@NotNull ObservableEmitter<U> emitter,
                                                                       @Nullable TypeReference<U> typeReference);

    @NotNull
    @Override
    public <R extends T> Single<R> getResource(@NotNull String uri,
                                               @NotNull TypeReference<R> resourceType,
                                               @Nullable List<Pair<String, String>> queryParams,
                                               @NotNull List<Pair<String, String>> additionalHeaders) {
        // firstOrError turns the stream into a Single; if the callback completes without emitting,
        // the Single fails with NoSuchElementException instead of completing empty.
        return executeWithHeaders(HttpMethod.GET, uri, additionalHeaders, new GetResourceHeaders<R>(uri, resourceType, queryParams))
                .firstOrError();
    }

    @NotNull
    @Override
    public <R extends T> Single<R> postResource(@NotNull String uri,
                                                @NotNull TypeReference<R> resourceType,
                                                @NotNull Object data,
                                                @Nullable List<Pair<String, String>> queryParams,
                                                @NotNull List<Pair<String, String>> additionalHeaders) {
        return postResourceInternal(uri, resourceType, data, queryParams, additionalHeaders);
    }

    @NotNull
    @Override
    public <R extends T> Single<R> putResource(@NotNull String uri,
                                               @NotNull TypeReference<R> resourceType,
                                               @NotNull Object data,
                                               @Nullable List<Pair<String, String>> queryParams,
                                               @NotNull List<Pair<String, String>> additionalHeaders) {
        return executeWithHeaders(HttpMethod.PUT, uri, additionalHeaders, new PutResourceTypedHeaders<R>(uri, resourceType, queryParams, data))
                .firstOrError();
    }

    @NotNull
    @Override
    public Completable postResource(@NotNull String uri,
                                    @NotNull Object data,
                                    @Nullable List<Pair<String, String>> queryParams,
                                    @NotNull List<Pair<String, String>> additionalHeaders) {
        // ignoreElements drops any emitted value, so the caller sees only completion or the error
        // from the header step or the call.
        return executeWithHeaders(HttpMethod.POST, uri, additionalHeaders, new PostResourceHeaders(uri, queryParams, data))
                .ignoreElements();
    }

    @NotNull
    @Override
    public Completable putResource(@NotNull String uri,
                                   @NotNull Object data,
                                   @Nullable List<Pair<String, String>> queryParams,
                                   @NotNull List<Pair<String, String>> additionalHeaders) {
        return executeWithHeaders(HttpMethod.PUT, uri, additionalHeaders, new PutResourceHeaders(uri, queryParams, data))
                .ignoreElements();
    }

    @NotNull
    @Override
    public Completable deleteResource(@NotNull String uri,
                                      @Nullable List<Pair<String, String>> queryParams,
                                      @NotNull List<Pair<String, String>> additionalHeaders) {
        return executeWithHeaders(HttpMethod.DELETE, uri, additionalHeaders, new DeleteResourceHeaders(uri, queryParams))
                .ignoreElements();
    }

    /**
     * Sends the same PUT request as the untyped putResource, built through its own function class.
     */
    @NotNull
    @Override
    public Completable putResourceCompletable(@NotNull String uri,
                                              @NotNull Object data,
                                              @Nullable List<Pair<String, String>> queryParams,
                                              @NotNull List<Pair<String, String>> additionalHeaders) {
        return executeWithHeaders(HttpMethod.PUT, uri, additionalHeaders, new PutResourceCompletableHeaders(uri, queryParams, data))
                .ignoreElements();
    }

    @NotNull
    private <R extends RestStatusHolder> Single<R> postResourceInternal(String uri,
                                                                        TypeReference<R> resourceType,
                                                                        Object data,
                                                                        List<Pair<String, String>> queryParams,
                                                                        List<Pair<String, String>> additionalHeaders) {
        return executeWithHeaders(HttpMethod.POST, uri, additionalHeaders,
                new PostResourceTypedHeaders<R>(uri, resourceType, queryParams, data)).firstOrError();
    }

    /**
     * Collects every header pair emitted by headerBuilder for this uri and method into one list,
     * appends the additional headers, and only then calls the request function, so each request
     * carries the defaults followed by the caller's headers; an error from headerBuilder ends the
     * stream before any request is built.
     */
    @NotNull
    private <R> Observable<R> executeWithHeaders(HttpMethod method, String uri,
                                                 List<Pair<String, String>> additionalHeaders,
                                                 Function1<? super List<Pair<String, String>>, ? extends Observable<R>> call) {
        return headerBuilder.buildHeaderRequest(uri, method).toList()
                .flatMap(defaultHeaders -> addAdditionalHeaders(additionalHeaders, defaultHeaders))
                .toObservable()
                .flatMap(headers -> call.invoke(headers));
    }

    private Single<List<Pair<String, String>>> addAdditionalHeaders(List<Pair<String, String>> additionalHeaders,
                                                                    List<Pair<String, String>> defaultHeaders) {
        // Mutates the list produced by toList in place; since buildRequest uses addHeader, a name
        // present in both lists is sent with both values.
        defaultHeaders.addAll(additionalHeaders);
        return Single.just(defaultHeaders);
    }

    /**
     * Absolute URLs are returned untouched; a relative one gets the context root prefixed if
     * missing and is resolved against baseUrl, so url "accounts" with contextRoot "/api" becomes
     * "/api/accounts" on baseUrl's host. A string that fails to parse as a URI is returned
     * unchanged.
     */
    @NotNull
    public final String resolveUrl(@NotNull String url,
                                   @NotNull String contextRoot,
                                   @NotNull HttpUrl baseUrl) {
        String resolvedUrl = url;
        try {
            if (!new URI(url).isAbsolute()) {
                resolvedUrl = String.valueOf(baseUrl.resolve(joinPath(url, contextRoot)));
            }
        } catch (URISyntaxException ignored) {
            // ignored
        }
        return resolvedUrl;
    }

    @NotNull
    private String joinPath(@NotNull String url, @NotNull String contextRoot) {
        // The prefix test is case-sensitive, and a slash is inserted only when url lacks one: "x"
        // and "/x" both become "/api/x" with "/api", while "/api/x" stays as is.
        return !StringsKt.startsWith(url, contextRoot, false) ?
                contextRoot + ( StringsKt.startsWith(url, "/", false) ? "" : "/" ) + url
                : url;
    }

    /**
     * Request timeout in seconds: shorter for GET than for the other methods.
     */
    private long getTimeoutFor(HttpMethod method) {
        // GET gets 40 s and every other method 120 s; buildClient applies the value separately to
        // connect, read and write.
        return method == HttpMethod.GET ? 40 : 120;
    }

    @NotNull
    private <R extends RestStatusHolder> Observable<R> invokeCall(@NotNull HttpMethod method,
                                                                  @NotNull List<Pair<String, String>> headerParams,
                                                                  @NotNull String uri,
                                                                  @Nullable TypeReference<R> typeReference,
                                                                  @Nullable List<Pair<String, String>> queryParams,
                                                                  @Nullable Object data) {
        // Nothing is built or sent until subscription, and each subscriber triggers its own call;
        // an exception thrown by buildCall inside create reaches the subscriber as onError.
        return Observable.create( (ObservableEmitter<R> emitter) ->
                enqueueCall(BaseRestClient.this, method, headerParams, uri, queryParams, data, typeReference, emitter)
        );
    }

    @NotNull
    public final Request buildRequest(@NotNull HttpMethod method,
                                      @NotNull HttpUrl url,
                                      @NotNull List<Pair<String, String>> headerParams,
                                      @Nullable Object data) throws JsonProcessingException {
        Request.Builder builder = new Request.Builder();

        // Accept headers are set only for GET and POST; PUT and DELETE carry only the supplied
        // headers.
        if (method == HttpMethod.GET || method == HttpMethod.POST) {
            // we accept HAL+JSON and JSON
            builder.addHeader("Accept", "application/hal+json,application/json");
            // we are always using UTF-8 character set
            builder.addHeader("Accept-Charset", "UTF-8");
        }

        // Added after the Accept headers with addHeader, so an Accept in headerParams is sent as
        // an extra value rather than replacing the default.
        for (Pair<String, String> headerParam : headerParams) {
            builder.addHeader(headerParam.getFirst(), headerParam.getSecond());
        }

        // GET and DELETE always pass null data, giving a null body; POST and PUT receive the
        // non-null data from the public methods.
        builder
            .method(method.name(), buildRequestBody(data))
            .url(url);

        return builder.build();
    }

    @NotNull
    private OkHttpClient buildClient(long timeoutInSec, boolean retryOnConnectFailure) {
        // newBuilder keeps the base client's configuration, connection pool and dispatcher, so
        // building one client per call changes only these settings.
        OkHttpClient client = okHttpClient.newBuilder()
                .connectTimeout(timeoutInSec, TimeUnit.SECONDS)
                .readTimeout(timeoutInSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutInSec, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectFailure)
                .build();
        return client;
    }

    @NotNull
    private Call buildCall(@NotNull HttpMethod method,
                                  @NotNull List<Pair<String, String>> headerParams,
                                  @NotNull String url,
                                  @Nullable List<Pair<String, String>> queryParams,
                                  @Nullable Object data) throws JsonProcessingException, URISyntaxException {
        Request request = buildRequest(method, buildUrl(url, queryParams), headerParams, data);

        // Connection-failure retry is enabled only for GET; POST, PUT and DELETE are not retried
        // on connect failure.
        OkHttpClient client = buildClient(getTimeoutFor(method), method == HttpMethod.GET);
        return client.newCall(request);
    }

    /**
     * Builds the URL for the given url and query parameters.
     */
    @NotNull
    public final HttpUrl buildUrl(@NotNull String url,
                                  @Nullable List<Pair<String, String>> queryParams) throws URISyntaxException {
        // The subclass turns url into a full URL; if HttpUrl.parse cannot read it, the
        // URISyntaxException thrown below reaches the subscriber as onError through invokeCall.
        final String absoluteUrl = toAbsoluteUrl(url);
        final HttpUrl httpUrl = HttpUrl.parse(absoluteUrl);
        final HttpUrl.Builder urlBuilder = httpUrl == null ? null : httpUrl.newBuilder();
        if (urlBuilder == null) {
            throw new URISyntaxException(url, "Incorrect URL");
        }
        if (queryParams != null) {
            for (Pair<String, String> pair : queryParams) {
                // Pairs are treated as already percent-encoded, so existing escapes are kept
                // rather than escaped again; they are appended in list order and repeated names
                // are kept.
                urlBuilder.addEncodedQueryParameter(pair.component1(), pair.component2());
            }
        }

        // Logs the full URL, query parameters included, at debug level.
        Timber.d("Called URL: " + urlBuilder, new Object[0]);
        return urlBuilder.build();
    }

    @Nullable
    private RequestBody buildRequestBody(@Nullable Object data) throws JsonProcessingException {
        RequestBody rawBody;
        if (data instanceof String) {
            rawBody = RequestBody.create(getContentType(), (String) data);
        } else if (data instanceof RequestBody) {
            rawBody = (RequestBody) data;
        } else if (data instanceof File) {
            rawBody = RequestBody.create(ContentType.IMAGE_JPEG.getMediaType(), (File) data);
        } else if (data == null) {
            rawBody = null;
        } else {
            String json = objectMapper.writeValueAsString(data);
            rawBody = RequestBody.create(getContentType(), json);
        }
        return rawBody;
    }

    @NotNull
    protected final ObjectMapper getObjectMapper() {
        return this.objectMapper;
    }

    private static final void cancelCall(Call call) {
        call.cancel();
    }

    /**
     * Runs once per subscription: builds the call and enqueues it through
     * FirebasePerfOkHttpClient, which traces the request for performance monitoring, with the
     * subclass callback delivering results to the emitter.
     */
    private static final <R extends RestStatusHolder> void enqueueCall(BaseRestClient<?> baseRestClient,
                                          HttpMethod method,
                                          List<Pair<String, String>> headerParams,
                                          String url,
                                          List<Pair<String, String>> queryParams,
                                          Object data,
                                          TypeReference<R> typeReference,
                                          ObservableEmitter<R> emitter) throws JsonProcessingException, URISyntaxException {
        Call call = baseRestClient.buildCall(method, headerParams, url, queryParams, data);
        FirebasePerfOkHttpClient.enqueue(call, baseRestClient.createCallback(emitter, typeReference));
        // Set after enqueue; if the subscriber has already disposed, RxJava runs the cancellable
        // at once, so the in-flight call is still cancelled.
        emitter.setCancellable(() -> cancelCall(call));
    }

    /**
     * Function object for GET that stores the request arguments until executeWithHeaders supplies
     * the headers; it sends no body, and super(1) declares a one-argument function.
     */
    private final class GetResourceHeaders<R extends RestStatusHolder> extends Lambda<Observable<R>>
            implements Function1<List<Pair<String, String>>, Observable<R>> {

        final String uri;
        final TypeReference<R> resourceType;
        final List<Pair<String, String>> queryParams;

        @NotNull
        @Override
        public final Observable<R> invoke(@NotNull List<Pair<String, String>> headerParams) {
            return BaseRestClient.this.invokeCall(HttpMethod.GET, headerParams, this.uri, this.resourceType, this.queryParams, null);
        }

        GetResourceHeaders(String uri, TypeReference<R> resourceType, List<Pair<String, String>> queryParams) {
            super(1);
            this.uri = uri;
            this.resourceType = resourceType;
            this.queryParams = queryParams;
        }
    }

    /**
     * POST counterpart that carries the typed response reference and the body to serialize.
     */
    private final class PostResourceTypedHeaders<R extends RestStatusHolder> extends Lambda<Observable<R>>
            implements Function1<List<Pair<String, String>>, Observable<R>> {

        final String uri;
        final TypeReference<R> resourceType;
        final List<Pair<String, String>> queryParams;
        final Object data;

        @NotNull
        @Override
        public final Observable<R> invoke(@NotNull List<Pair<String, String>> headerParams) {
            return BaseRestClient.this.invokeCall(HttpMethod.POST, headerParams, this.uri, this.resourceType, this.queryParams, this.data);
        }

        PostResourceTypedHeaders(String uri, TypeReference<R> resourceType, List<Pair<String, String>> queryParams, Object data) {
            super(1);
            this.uri = uri;
            this.resourceType = resourceType;
            this.queryParams = queryParams;
            this.data = data;
        }
    }

    /**
     * PUT counterpart of PostResourceTypedHeaders, with the same typed response and body.
     */
    private final class PutResourceTypedHeaders<R extends RestStatusHolder> extends Lambda<Observable<R>>
            implements Function1<List<Pair<String, String>>, Observable<R>> {

        final String uri;
        final TypeReference<R> resourceType;
        final List<Pair<String, String>> queryParams;
        final Object data;

        @NotNull
        @Override
        public final Observable<R> invoke(@NotNull List<Pair<String, String>> headerParams) {
            return BaseRestClient.this.invokeCall(HttpMethod.PUT, headerParams, this.uri, this.resourceType, this.queryParams, this.data);
        }

        PutResourceTypedHeaders(String uri, TypeReference<R> resourceType, List<Pair<String, String>> queryParams, Object data) {
            super(1);
            this.uri = uri;
            this.resourceType = resourceType;
            this.queryParams = queryParams;
            this.data = data;
        }
    }

    /**
     * Untyped POST: passes a null type reference, and its EmptyResult stream is discarded by
     * ignoreElements in postResource.
     */
    private final class PostResourceHeaders extends Lambda<Observable<EmptyResult>>
            implements Function1<List<Pair<String, String>>, Observable<EmptyResult>> {

        final String uri;
        final List<Pair<String, String>> queryParams;
        final Object data;

        @NotNull
        @Override
        public final Observable<EmptyResult> invoke(@NotNull List<Pair<String, String>> headerParams) {
            final BaseRestClient client = BaseRestClient.this;
            final HttpMethod method = HttpMethod.POST;
            final List headerParams2 = headerParams;
            final List queryParams = this.queryParams;
            final Object data = this.data;
            return client.invokeCall(method, headerParams2, uri, null, queryParams, data);
        }

        PostResourceHeaders(String uri, List<Pair<String, String>> queryParams, Object data) {
            super(1);
            this.uri = uri;
            this.queryParams = queryParams;
            this.data = data;
        }
    }

    /**
     * Untyped PUT used by putResource; passes a null type reference and the body.
     */
    private final class PutResourceHeaders extends Lambda<Observable<EmptyResult>>
            implements Function1<List<Pair<String, String>>, Observable<EmptyResult>> {

        final String uri;
        final List<Pair<String, String>> queryParams;
        final Object data;

        @NotNull
        @Override
        public final Observable<EmptyResult> invoke(@NotNull List<Pair<String, String>> headerParams) {
            final BaseRestClient client = BaseRestClient.this;
            final HttpMethod method = HttpMethod.PUT;
            final List headerParams2 = headerParams;
            final List queryParams = this.queryParams;
            final Object data = this.data;
            return client.invokeCall(method, headerParams2, uri, null, queryParams, data);
        }

        PutResourceHeaders(String uri, List<Pair<String, String>> queryParams, Object data) {
            super(1);
            this.uri = uri;
            this.queryParams = queryParams;
            this.data = data;
        }
    }

    /**
     * Untyped DELETE: passes neither a type reference nor a body, so the request has no body.
     */
    private final class DeleteResourceHeaders extends Lambda<Observable<EmptyResult>>
            implements Function1<List<Pair<String, String>>, Observable<EmptyResult>> {

        final String uri;
        final List<Pair<String, String>> queryParams;

        @NotNull
        @Override
        public final Observable<EmptyResult> invoke(@NotNull List<Pair<String, String>> headerParams) {
            final BaseRestClient client = BaseRestClient.this;
            final HttpMethod method = HttpMethod.DELETE;
            final List headerParams2 = headerParams;
            final List queryParams = this.queryParams;
            return client.invokeCall(method, headerParams2, uri, null, queryParams, null);
        }

        DeleteResourceHeaders(String uri, List<Pair<String, String>> queryParams) {
            super(1);
            this.uri = uri;
            this.queryParams = queryParams;
        }
    }

    /**
     * Untyped PUT used by putResourceCompletable; it builds the same invokeCall arguments as
     * PutResourceHeaders.
     */
    private final class PutResourceCompletableHeaders extends Lambda<Observable<EmptyResult>>
            implements Function1<List<Pair<String, String>>, Observable<EmptyResult>> {

        final String uri;
        final List<Pair<String, String>> queryParams;
        final Object data;

        @NotNull
        @Override
        public final Observable<EmptyResult> invoke(@NotNull List<Pair<String, String>> headerParams) {
            final BaseRestClient client = BaseRestClient.this;
            final HttpMethod method = HttpMethod.PUT;
            final List headerParams2 = headerParams;
            final List queryParams = this.queryParams;
            final Object data = this.data;
            return client.invokeCall(method, headerParams2, uri, null, queryParams, data);
        }

        PutResourceCompletableHeaders(String uri, List<Pair<String, String>> queryParams, Object data) {
            super(1);
            this.uri = uri;
            this.queryParams = queryParams;
            this.data = data;
        }
    }
}
