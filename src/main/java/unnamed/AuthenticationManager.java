/*
 * Implements login and logout as reactive streams. Login runs nothing until it is subscribed. When
 * the configured features include the SSO flag, it writes SSO cookies into the web cookie store,
 * fetches the user profile through RedirectHandling, and stores that profile and its
 * authorizations in the session; otherwise it completes at once. handleError turns a
 * RedirectionException into a follow-up request: it fetches the redirect URL directly when it is
 * on the base web URL, and otherwise runs a SAML exchange (init authentication, start a
 * transaction, post the SAML response). Logout clears the stored profile, the session
 * habilitations and the tokens, in that order.
 */
package unnamed;

import android.webkit.CookieManager;

import fr.lantabex.pulsar.sdk.authentication.datasource.AuthenticationDataSource;
import fr.lantabex.pulsar.sdk.authentication.datasource.response.IcgTransaction;
import fr.lantabex.pulsar.sdk.authentication.datasource.response.InitAuthResponse;
import fr.lantabex.pulsar.sdk.authentication.datasource.response.Response;
import fr.lantabex.pulsar.sdk.authentication.datasource.response.SamlResponse;
import fr.lantabex.pulsar.sdkblue.configuration.MapiSso;
import fr.lantabex.pulsar.sdkblue.datasource.auth.AuthDataSource;
import fr.lantabex.pulsar.sdkblue.datasource.auth.RedirectionException;
import fr.lantabex.pulsar.sdkblue.datasource.mapi.model.profile.ProfileMapi;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Class managing the authentication
 */
public final class AuthenticationManager implements Authenticator {
    /**
     * The authentication data source caller.
     */
    @NotNull
    private final AuthDataSource authentServiceCaller;

    /**
     * An instance of the [AuthTokenManager].
     */
    @NotNull
    private final AuthTokenManager authManager;

    /**
     * Class handling the cookies
     */
    @NotNull
    private final CookieManager cookieManager;

    /**
     * Supplies the app version that buildSsoCookieValue puts into the SSO cookie.
     */
    @NotNull
    private final InformationProvider infoProvider;

    /**
     * The app-wide configuration.
     */
    @NotNull
    private final AppConfig conf;

    /**
     * All five collaborators are required; a null argument fails the Kotlin null check here,
     * before any field is set.
     */
    public AuthenticationManager(@NotNull AuthDataSource authentServiceCaller, @NotNull AuthTokenManager authManager, @NotNull CookieManager cookieManager, @NotNull InformationProvider infoProvider, @NotNull AppConfig conf) {
        Intrinsics.checkNotNullParameter(authentServiceCaller, "authentServiceCaller");
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(cookieManager, "cookieManager");
        Intrinsics.checkNotNullParameter(infoProvider, "infoProvider");
        Intrinsics.checkNotNullParameter(conf, "conf");
        this.authentServiceCaller = authentServiceCaller;
        this.authManager = authManager;
        this.cookieManager = cookieManager;
        this.infoProvider = infoProvider;
        this.conf = conf;
    }

    @Override
    @NotNull
    public Completable login() {
        // Delegates to loginWithSso, so no cookie or network work happens until the returned
        // Completable is subscribed.
        return loginWithSso();
    }

    @Override
    @NotNull
    public Completable logout() {
        // fromCallable runs clearTokens once for each subscription, and an exception thrown while
        // clearing reaches the subscriber as onError rather than the caller of logout.
        Completable completable = Completable.fromCallable(() -> clearTokens(this));
        Intrinsics.checkNotNullExpressionValue(completable, "fromCallable {\n        c\u2026nager.clearTokens()\n    }");
        return completable;
    }

    private final Completable loginWithSso() {
        // defer reads the feature set again on every subscription, so a configuration change takes
        // effect on the next login.
        Completable completable = Completable.defer(() -> fetchProfileIfNeeded(this));
        Intrinsics.checkNotNullExpressionValue(completable, "defer {\n        if (conf\u2026omplete()\n        }\n    }");
        return completable;
    }

    /**
     * Only a RedirectionException is handled, and for it a replacement Single is always produced;
     * any other throwable is thrown again unchanged. A redirect URL that starts with the base web
     * URL (a case-sensitive check) is fetched directly, and any other redirect URL goes through
     * requestSamlRedirect.
     */
    @NotNull
    public final Single<String> handleError(@NotNull Throwable th) {
        try {
            Single result = null;
            Intrinsics.checkNotNullParameter(th, "it");
            RedirectionException redirectionException = th instanceof RedirectionException ? (RedirectionException) th : null;
            if (redirectionException != null) {
                Timber.d("Handling redirection exception: " + redirectionException);
                if (StringsKt.startsWith(redirectionException.getRedirectUrl(), this.conf.getEnvironment().getWebUrls().getBaseUrl(), false)) {
                    // A failure while fetching the redirect goes back into handleError, so a chain
                    // of redirects is followed one hop at a time until a fetch succeeds or fails
                    // with something that is not a redirect.
                    result = this.authentServiceCaller.fetchUrl(redirectionException.getRedirectUrl()).onErrorResumeNext(exception -> handleRedirectFailure(this, exception));
                    Intrinsics.checkNotNullExpressionValue(result, "{\n            authentSer…on(exception) }\n        }");
                } else {
                    result = requestSamlRedirect(redirectionException.getRedirectUrl());
                }
            }
            if (result != null) {
                return result;
            }
            throw th;
        } catch (Throwable thrown) {
            // Every throwable, th included, leaves through rethrow, which throws the same object
            // without wrapping, so callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException can occur; the
        // RuntimeException return type exists only so that callers can write throw rethrow(...).
        throw (T) thrown;
    }

    private final Single<String> requestSamlRedirect(String url) {
        // The steps run in order: send the init-auth request for the rewritten URL to the bank's
        // authentication URL, take the first element of the resulting pair as the URL for
        // initTransaction2, then post the SAML data from that transaction. The Single emits the
        // string returned by that last post, and an error at any step ends the chain.
        Single result = this.authentServiceCaller.requestAuthentication(buildInitAuthRequest(replaceLegacyHost(url)), this.conf.getBankConfig().getAuthenticationUrl()).map(pair -> buildRequestUrl(pair)).flatMap(pair -> fetchRedirectTarget(this, pair)).flatMap(transaction -> postSamlResponse(this, transaction));
        Intrinsics.checkNotNullExpressionValue(result, "authentServiceCaller.req…(it.response?.samlPost) }");
        return result;
    }

    private final String replaceLegacyHost(String url) {
        // Replaces every case-sensitive occurrence of the legacy host text with the current host;
        // a URL that does not contain it passes through unchanged.
        return StringsKt.replace(url, "www.auth-legacy.example", "www.auth.example", false);
    }

    /**
     * Rebuilds the same pair from its two components; only the first element is used later, by
     * fetchRedirectTarget.
     */
    private static final Pair buildRequestUrl(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "$dstr$url$transaction");
        return TuplesKt.to(pair.component1(), pair.component2());
    }

    private static final CompletableSource fetchProfileIfNeeded(AuthenticationManager authenticationManager) {
        Completable result;
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        // Without the SSO feature flag, login completes without setting cookies or making any
        // request.
        if (ConfigValues.contains(SdkBlueConfigHelper.getSdkBlueFeatures(authenticationManager.conf), MapiSso.MAPI_SSO)) {
            // Cookies are written again on every login attempt, before the profile request is
            // built.
            authenticationManager.setSsoCookies();
            Timber.d("Retrieving user profile");
            // The profile is stored only on success; ignoreElement then drops the value, so the
            // caller sees only completion or the error.
            result = RedirectHandling.handleRedirections(authenticationManager.authentServiceCaller.fetchProfile(), authenticationManager).doOnSuccess(mapi -> storeProfile(authenticationManager, mapi)).ignoreElement();
        } else {
            result = Completable.complete();
        }
        return result;
    }

    private static final void storeProfile(AuthenticationManager authenticationManager, ProfileMapi profileMapi) {
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        // A profile store may be absent for this configuration; the session habilitations are
        // updated either way.
        ProfileStore store = ProfileStores.of(authenticationManager.conf);
        if (store != null) {
            store.setProfile(profileMapi);
        }
        // The habilitations are rebuilt from the profile's authorizations and passed to the
        // session setter.
        authenticationManager.conf.getSession().setHabilitations(new Habilitations(profileMapi.getAuthorizations()));
    }

    private final void setSsoCookies() {
        // A single cookie value is built and written to both the SSO URL and the base URL.
        String buildSsoCookieValue = buildSsoCookieValue();
        this.cookieManager.setCookie(this.conf.getEnvironment().getWebUrls().getSsoUrl(), buildSsoCookieValue);
        this.cookieManager.setCookie(this.conf.getEnvironment().getWebUrls().getBaseUrl(), buildSsoCookieValue);
        // Two fixed cookies are added for the base URL only.
        this.cookieManager.setCookie(this.conf.getEnvironment().getWebUrls().getBaseUrl(), "nav=true");
        this.cookieManager.setCookie(this.conf.getEnvironment().getWebUrls().getBaseUrl(), "rpaltbe=webssov3");
        String sessionCookie = this.conf.getEnvironment().getWebUrls().getSessionCookie();
        // The session cookie is optional; when it is present, it is set on the base URL joined
        // with the configured cookie path.
        if (sessionCookie != null) {
            this.cookieManager.setCookie(this.conf.getEnvironment().getWebUrls().getBaseUrl() + this.conf.getEnvironment().getWebUrls().getCookiePath(), sessionCookie);
        }
    }

    private final String buildSsoCookieValue() {
        // The value embeds the app version and carries Path=/ and HttpOnly, so it applies to every
        // path on the host and cannot be read by page scripts.
        return "cyberplus-hybrid=android-" + this.infoProvider.getAppVersion() + "&wifi; Path=/; HttpOnly";
    }

    private static final SingleSource handleRedirectFailure(AuthenticationManager authenticationManager, Throwable th) {
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        Intrinsics.checkNotNullParameter(th, "exception");
        return authenticationManager.handleError(th);
    }

    private final InitAuthResponse buildInitAuthRequest(String url) {
        return new InitAuthResponse("application/x-www-form-urlencoded", "GET", url, null, 8, null);
    }

    private static final SingleSource<IcgTransaction> fetchRedirectTarget(AuthenticationManager authenticationManager, Pair pair) {
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        Intrinsics.checkNotNullParameter(pair, "it");
        // Only the URL half of the pair is used; the second element is ignored.
        return authenticationManager.authentServiceCaller.initTransaction2((HttpUrl) pair.getFirst());
    }

    private final Single<String> postSaml(SamlResponse samlResponse) {
        AuthenticationDataSource authDataSource = this.authentServiceCaller;
        // A missing SAML post makes this throw IllegalStateException; because the call runs inside
        // flatMap, the error reaches the subscriber as onError.
        if (samlResponse != null) {
            return authDataSource.postSamlResponse2(samlResponse);
        }
        throw new IllegalStateException("SamlResponse is mandatory".toString());
    }

    private static final SingleSource postSamlResponse(AuthenticationManager authenticationManager, IcgTransaction icgTransaction) {
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        Intrinsics.checkNotNullParameter(icgTransaction, "it");
        Response response = icgTransaction.getResponse();
        // A transaction with no response is treated the same as a response with no SAML post.
        return authenticationManager.postSaml(response != null ? response.getSamlPost() : null);
    }

    /**
     * Clears the stored profile (when a store exists), then the session habilitations, then the
     * tokens. Unit is returned only because fromCallable needs a value.
     */
    private static final Unit clearTokens(AuthenticationManager authenticationManager) {
        Intrinsics.checkNotNullParameter(authenticationManager, "this$0");
        ProfileStore store = ProfileStores.of(authenticationManager.conf);
        if (store != null) {
            store.setProfile(null);
        }
        authenticationManager.conf.getSession().setHabilitations(null);
        Timber.d("Clear all WAPI tokens");
        authenticationManager.authManager.clearTokens();
        return Unit.INSTANCE;
    }
}
