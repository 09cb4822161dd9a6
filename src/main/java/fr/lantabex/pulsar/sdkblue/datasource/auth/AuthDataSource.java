/*
 * Issues three kinds of GET request, for a profile, an authorization response and a raw URL body,
 * each returned as an RxJava Single. Each call first asks rpHeaders for headers tied to the target
 * URL and GET, and gathers them into a list. It then flatMaps that list into a mapper, which
 * merges it with the call's own headers and hands the result to an emitter. The emitter enqueues
 * the request on the client it reaches through access$getOkHttpClient, and the body is read
 * against the call's type reference. The HTTP call is made only once the returned Single is
 * subscribed and the header list has completed.
 */
package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.lantabex.pulsar.comm.HttpMethod;
import fr.lantabex.pulsar.sdk.authentication.datasource.AuthenticationDataSource;
import fr.lantabex.pulsar.sdk.authentication.datasource.callbacks.SvkImageParser;
import fr.lantabex.pulsar.sdkblue.configuration.ServiceName;
import fr.lantabex.pulsar.sdkblue.datasource.mapi.model.profile.ProfileMapi;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.AuthorizationResponse;
import unnamed.AuthorizationUrls;
import unnamed.Base64Codec;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import unnamed.RpHeadersProvider;
import unnamed.ServiceUrls;
import io.reactivex.Single;
import kotlin.TuplesKt;
import unnamed.UrlNormalizer;

public final class AuthDataSource extends AuthenticationDataSource {

    /**
     * Source of URL- and method-specific headers, which are placed ahead of each request's own
     * headers.
     */
    @NotNull
    private final RpHeadersProvider rpHeaders;

    /**
     * Hands six collaborators to AuthenticationDataSource and keeps rpHeaders for itself. The null
     * checks run after the super call, so a null argument throws before the constructor returns.
     */
    public AuthDataSource(@NotNull RpHeadersProvider rpHeaders,
                          @NotNull ObjectMapper objectMapper,
                          @NotNull UrlNormalizer urlNormalizer,
                          @NotNull OkHttpClient okHttpClient,
                          @NotNull SvkImageParser imageParser,
                          @NotNull Base64Codec base64,
                          @NotNull AppConfig configuration) {
        super(objectMapper, urlNormalizer, okHttpClient, imageParser, base64, configuration);
        Intrinsics.checkNotNullParameter(rpHeaders, "rpHeaders");
        Intrinsics.checkNotNullParameter(objectMapper, "objectMapper");
        Intrinsics.checkNotNullParameter(urlNormalizer, "urlNormalizer");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(imageParser, "imageParser");
        Intrinsics.checkNotNullParameter(base64, "base64");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.rpHeaders = rpHeaders;
    }

    /**
     * Static accessor that lets the request emitters reach the inherited OkHttp client.
     */
    public static final OkHttpClient access$getOkHttpClient(AuthDataSource dataSource) {
        return dataSource.getOkHttpClient();
    }

    /**
     * Static accessor that exposes the private rpHeaders field to other classes.
     */
    public static final RpHeadersProvider access$getRpHeaders(AuthDataSource dataSource) {
        return dataSource.rpHeaders;
    }


    @NotNull
    public final Single<ProfileMapi> fetchProfile() {
        // The profile URL is resolved from the configuration on each call, not cached.
        final String baseUrl = ServiceUrls.getServiceUrl(getConfig(), ServiceName.PROFILE);
        // No request-specific headers here, so only the provider's headers are sent.
        Pair[] headers = new Pair[0];

        // Tells the response callback to read the body as ProfileMapi.
        final ProfileTypeRef typeRef = new ProfileTypeRef();
        // toList waits for the header source to complete, so the request is built only after every
        // provider header has arrived.
        Single<ProfileMapi> result = rpHeaders
                .getHeaders(baseUrl, HttpMethod.GET)
                .toList() // Converts to Single
                .flatMap(new ProfileHeadersMapper<>(
                        headers,
                        baseUrl,
                        this,
                        typeRef
                ));
        Intrinsics.checkNotNullExpressionValue(result, "private inline fun <reif…    }\n            }\n    }");

        return result;
    }

    @NotNull
    public final Single<AuthorizationResponse> fetchAuthorization(@NotNull final String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "authorization");
        // The authorization endpoint comes from its own configuration lookup, not from a
        // ServiceName key.
        final String baseUrl = AuthorizationUrls.getAuthorizationUrl(getConfig());
        // The caller's value becomes a Basic credential: for example, "abc" is sent as
        // Authorization: Basic abc. This pair is merged after the provider's headers, so it
        // replaces any header of the same name that the provider returned.
        Pair[] headers = new Pair[]{
                TuplesKt.to("Authorization", Intrinsics.stringPlus("Basic ", authorization))
        };

        final AuthorizationTypeRef typeRef = new AuthorizationTypeRef();
        Single<AuthorizationResponse> result = rpHeaders
                .getHeaders(baseUrl, HttpMethod.GET)
                .toList()
                .flatMap(new AuthorizationHeadersMapper<>(
                        headers,
                        baseUrl,
                        this,
                        typeRef
                ));
        Intrinsics.checkNotNullExpressionValue(result, "private inline fun <reif…    }\n            }\n    }");

        return result;
    }

    /**
     * Requests any URL with only the provider's headers and returns the body read as a String
     * through UrlTypeRef. The URL is used as given, with no configuration lookup.
     */
    @NotNull
    public final Single<String> fetchUrl(@NotNull final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Pair[] headers = new Pair[0];

        final UrlTypeRef typeRef = new UrlTypeRef();
        Single<String> result = rpHeaders
                .getHeaders(url, HttpMethod.GET)
                .toList()
                .flatMap(new UrlHeadersMapper<>(
                        headers,
                        url,
                        this,
                        typeRef
                ));
        Intrinsics.checkNotNullExpressionValue(result, "private inline fun <reif…    }\n            }\n    }");

        return result;
    }

}
