/*
 * Presenter behind a web view screen. loadConfig shows the loader, gathers session parameters and
 * builds the URL to load. The other methods are callbacks from the page or the view, which it
 * forwards to WebViewView or answers by running JavaScript in the page. For a type that needs the
 * token, the access token and the status stream are combined, with the terminal id and visitor id,
 * into SessionParams; otherwise only the visitor id is used. The pending file chooser callback is
 * kept between onShowFileChooser and the later selection or cancellation, and isActive, cleared by
 * stop, keeps load-state and start events from touching the view afterwards.
 */
package fr.lantabex.pulsar.sdk.ui.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import io.reactivex.Completable;
import unnamed.DeviceIdSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.InbandStatus;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import unnamed.Scheduler;
import unnamed.SecurPassStatusRepository;
import unnamed.SessionManager;
import unnamed.SessionParams;
import io.reactivex.Single;
import unnamed.StringResources;
import unnamed.TagManager;
import kotlin.Unit;
import unnamed.WebViewCallbacks;
import unnamed.WebViewConfig;
import unnamed.WebViewView;

public final class WebViewPresenter extends BasePresenter<WebViewView> implements WebViewCallbacks {

    @NotNull
    private final AppConfig pulsarConf;
    @NotNull
    private final SessionManager sessionManager;
    @NotNull
    private final SecurPassStatusRepository securPassRepository;
    @NotNull
    private final DeviceIdSource terminalIdProvider;
    @NotNull
    private final TagManager tagManager;

    /**
     * Stored by onShowFileChooser, possibly null, and later given the selected URIs, or null on
     * cancel.
     */
    @Nullable
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * True from construction until stop; once false, onStart and onLoadStateChanged do nothing.
     */
    private boolean isActive;

    public WebViewPresenter(@NotNull Scheduler scheduler,
                            @NotNull SessionManager sessionManager,
                            @NotNull SecurPassStatusRepository securPassRepository,
                            @NotNull DeviceIdSource terminalIdProvider,
                            @NotNull AppConfig pulsarConf,
                            @NotNull TagManager tagManager) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(securPassRepository, "securPassRepository");
        Intrinsics.checkNotNullParameter(terminalIdProvider, "terminalIdProvider");
        Intrinsics.checkNotNullParameter(pulsarConf, "pulsarConf");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        this.sessionManager = sessionManager;
        this.securPassRepository = securPassRepository;
        this.terminalIdProvider = terminalIdProvider;
        this.pulsarConf = pulsarConf;
        this.tagManager = tagManager;
        isActive = true;
    }

    // Appends the visitor id as the idwebview query parameter
    private String addWebViewIdParam(String url, String webViewId) {
        // A null id returns the url unchanged.
        return webViewId != null ? String.valueOf(HttpUrl.parse(url) == null ? null : HttpUrl.parse(url).newBuilder().addQueryParameter("idwebview", webViewId)) : url;
    }

    /**
     * Shared error callback for the session Single; any failure shows the same fixed message.
     */
    private Function1<Throwable, Unit> sessionErrorHandler() {
        return new Function1<Throwable, Unit>() {

            @Override
            public Unit invoke(Throwable p1) {
                handleError(p1);
                return Unit.INSTANCE;
            }

            public final void handleError(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getView().showMessage(LabelFactory.text("Error while getting sessions token"));
            }
        };
    }

    private void loadWebView(final String url, final WebViewType webViewType, final WebViewConfig config,
                             final String postParams) {
        // Token types wait for both the access token and the status. A status failure is replaced
        // by InbandStatus.OTHER, so only a token failure reaches sessionErrorHandler. Other types
        // get a Single holding just the visitor id, and the 7 marks the first three constructor
        // parameters as defaulted.
        Single<SessionParams> single = webViewType.getNeedBapiToken() ? Single.zip(sessionManager.getAccessToken(),
                securPassRepository.getStatusStream().onErrorReturn(it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return InbandStatus.OTHER;
                }), (String accessToken, InbandStatus securpassType) -> {
                    Intrinsics.checkNotNullParameter(accessToken, "accessToken");
                    Intrinsics.checkNotNullParameter(securpassType, "securpassType");
                    // The terminal and visitor ids are read when both results have arrived, not
                    // when the request starts.
                    return new SessionParams(accessToken, securpassType, terminalIdProvider.getTerminalId(), tagManager.getVisitorId());
                }) : Single.just(new SessionParams(null, null, null, tagManager.getVisitorId(), 7, null));

        subscribeSingle(this, single, createLoadCallback(url, webViewType, config, postParams),
                sessionErrorHandler(), null, 4, null);
    }

    private String appendAccessToken(String url, String accessToken, InbandStatus securpassType, String terminalId) throws IllegalArgumentException {
        HttpUrl.Builder builder = null;
        // Strips the Bearer prefix so only the raw token goes into the fragment; for example,
        // "Bearer abc" becomes "abc".
        String toPass = accessToken.replace("Bearer ", "");
        HttpUrl tempUrl = HttpUrl.parse(url);
        if (tempUrl != null) {
            // The token travels as the URL fragment, so a URL that already has a fragment, or does
            // not parse, leaves builder null and is rejected with IllegalArgumentException, which
            // the load callback catches.
            if (tempUrl.fragment() == null)
                builder = tempUrl.newBuilder();
        }
        if (builder != null) {
            return builder.addQueryParameter("securpass_type", securpassType.getValue())
                    .addQueryParameter("terminal_id", terminalId)
                    .fragment("access_token=" + toPass).toString();
        } else {
            throw new IllegalArgumentException("An url can only contains one fragment");
        }

    }

    private String buildFinalUrl(WebViewType webViewType, String url, String accessToken,
                                 InbandStatus securpassType, String terminalId,
                                 String visitorId) throws IllegalArgumentException {
        // The visitor id is added first, so for token types the final URL carries idwebview,
        // securpass_type and terminal_id as query parameters and the token as the fragment.
        String newUrl = addWebViewIdParam(url, visitorId);
        return webViewType.getNeedBapiToken() ? appendAccessToken(newUrl, accessToken,
                securpassType, terminalId) : newUrl;
    }

    private Function1<SessionParams, Unit> createLoadCallback(final String url, final WebViewType webViewType, final WebViewConfig config, final String postParams) {
        return new Function1<SessionParams, Unit>() {

            @Override
            public Unit invoke(SessionParams p1) {
                handleParams(p1);
                return Unit.INSTANCE;
            }

            public final void handleParams(@NotNull SessionParams it) {
                Intrinsics.checkNotNullParameter(it, "it");
                try {
                    String webViewurl = url;
                    // An empty or unparsable url shows "Malformed url" and loads nothing.
                    if (webViewurl.length() > 0 && HttpUrl.parse(webViewurl) != null) {
                        String finalUrl = buildFinalUrl(webViewType, webViewurl, it.getAccessToken(),
                                it.getSecurpassType(), it.getTerminalId(), it.getVisitorId());
                        // A null postParams is sent as an empty string; the title and extra
                        // headers come from the config, and the header flag from the type.
                        getView().loadUrl(finalUrl, config.getNavigationTitleText(), webViewType.getShowHeader(), postParams == null ? "" : postParams, config.getHeaders());
                    } else {
                        getView().showMessage(LabelFactory.text("Malformed url"));
                    }
                } catch (IllegalArgumentException exception) {
                    getView().showMessage(LabelFactory.text("Wrong usage of the webview, you should not use a fragment with a bapi webview"));
                }
            }
        };
    }

    @Override
    public void onFilesSelected(@NotNull Uri[] result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Results that arrive with no pending chooser are dropped.
        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.onReceiveValue(result);
        }
    }

    @Override
    public void onSecurPassRequestId(@NotNull final String requestID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        subscribeSingle(this, securPassRepository.getFullStatus(),
                new Function1<SecurPassEnrolmentStatus, Unit>() {

                    @Override
                    public Unit invoke(SecurPassEnrolmentStatus p1) {
                        handleStatus(p1);
                        return Unit.INSTANCE;
                    }

                    public final void handleStatus(@NotNull SecurPassEnrolmentStatus it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Active local enrolment opens the flow with the request id. Otherwise the
                        // generic error shows only when the user has no active enrolment at all,
                        // so a user enrolled elsewhere but not locally gets nothing here.
                        boolean isEnrolledLocally = Boolean.valueOf(it.isUserEnrolledLocallyActive()).booleanValue();
                        if (isEnrolledLocally) {
                            getView().openSecurPass(requestID);
                        } else {
                            if (!it.isUserEnrolledActive()) {
                                getView().showMessage(LabelFactory.resource(StringResources.GENERIC_ERROR));
                            }
                        }
                    }
                },
                new Function1<Throwable, Unit>() {

                    @Override
                    public Unit invoke(Throwable p1) {
                        handleError(p1);
                        return Unit.INSTANCE;
                    }

                    public final void handleError(@NotNull Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        getView().showMessage(LabelFactory.resource(StringResources.GENERIC_ERROR));
                    }
                }, null, 4, null);
    }

    @Override
    public void onExternalUrl(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.getView().openExternalUrl(url);
    }

    @Override
    public void onSaveFile(@NotNull String data, @Nullable String mimeType,
                           @Nullable String extension) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A random UUID keeps each temporary file name distinct; the extension is appended after a
        // dot exactly as given.
        getView().openFileWithMime("tmp_" + UUID.randomUUID() + "." + extension, data, mimeType);
    }

    @Override
    public void onClose() {
        getView().finish();
    }

    @Override
    public void onShareFile(@NotNull String name, @NotNull String type, @NotNull String data) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        getView().shareFile(name, type, data);
    }


    @Override
    public void onLoadStateChanged(boolean loaded) {
        if (isActive) {
            if (loaded) {
                this.getView().showWebView();
            } else {
                this.getView().showLoader();
            }
        }
    }

    @Override
    public void onGeolocationPermission(@Nullable String origin,
                                        @Nullable final GeolocationPermissions.Callback callback) {
        // The view receives the Android callback; onGeolocationPermissionResult takes the same
        // origin and callback to answer it.
        this.getView().onGeolocationPermission(origin, callback);
    }

    @Override
    public void onAccessTokenRequest() {
        Single<String> single = sessionManager.getAccessToken();
        subscribeSingle(this, single, new Function1<String, Unit>() {

            @Override
            public Unit invoke(String p1) {
                handleToken(p1);
                return Unit.INSTANCE;
            }

            public final void handleToken(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The view gets the OAuth client id from the app configuration together with the
                // fresh token.
                getView().setAccessToken(WebViewPresenter.this.pulsarConf.getEnvironment().getOAuth().getClientId(), it);
            }
        },
                new Function1<Throwable, Unit>() {

            @Override
            public Unit invoke(Throwable p1) {
                handleError(p1);
                return Unit.INSTANCE;
            }

            public final void handleError(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                showErrorMessage("Unable to get Access Token");
            }
        }, null, 4, null);
    }

    @Override
    public void onGeolocationPermissionResult(@Nullable String origin,
                                    @Nullable GeolocationPermissions.Callback callback,
                                    boolean allow) {
        if (callback != null) {
            // The final false tells WebView not to retain the decision, so the page will ask again
            // next time.
            callback.invoke(origin, allow, false);
        }
    }

    @Override
    public void disconnect() {
        // onErrorComplete turns a logout failure into completion, so even a failed logout reaches
        // the callback that shows the configured user's permissions screen.
        Completable completable = sessionManager.logOut().onErrorComplete();
        Intrinsics.checkNotNullExpressionValue(completable, "sessionManager.logOut().onErrorComplete()");
        subscribeCompletable(this, completable,
                new Function0<Unit>() {

                    @Override
                    public Unit invoke() {
                        handleLoggedOut();
                        return Unit.INSTANCE;
                    }

                    public final void handleLoggedOut() {
                        getView().showUserPermissions(WebViewPresenter.this.pulsarConf.getSession().getUserId());
                    }
                },
                null, null, 6, null);
    }

    @Override
    public void onWebPermissionResult(int id, boolean granted) {
        timber.log.Timber.d("WV - onPermissionsGranted " + granted + " with id = " + id, new Object[0]);
        // Reports the result to the page's bridge by request id; for example, id 3 granted gives
        // javascript:BridgeHandler.setPermissions(3, true). The 24 marks the fourth and fifth
        // parameters of runJavascript as defaulted.
        String script = "javascript:BridgeHandler.setPermissions(" + id + ", " + granted + ")";
        WebViewView.DefaultImpls.runJavascript(this.getView(), script, "", false, null, null, 24, null);
    }

    @Override
    public void onShowFileChooser(@Nullable ValueCallback<Uri[]> filePathCallback, @Nullable WebChromeClient.FileChooserParams fileChooserParams) {
        this.fileChooserCallback = filePathCallback;
        // Null params count as no capture, so the file chooser opens with null accept types.
        boolean cam = fileChooserParams == null ? false : fileChooserParams.isCaptureEnabled();
        timber.log.Timber.d(Intrinsics.stringPlus("WV - On show file chooser with capture enable : ", cam), new Object[0]);
        if (cam) {
            this.getView().openCamera();
        } else {

            this.getView().openFileChooser(fileChooserParams == null ? null : fileChooserParams.getAcceptTypes());
        }
    }

    @Override
    public void onRequestIdResult(@NotNull String requestID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        this.getView().sendSecurPassRequestId(requestID);
    }

    @Override
    public void onFileSelectionCancelled() {
        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.onReceiveValue(null);
        }
    }

    @Override
    public void onPermissionsRequested(int id, @NotNull List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        timber.log.Timber.d(Intrinsics.stringPlus("WV - Webview asked for permissions : ", permissions), new Object[0]);
        final WebViewView view = getView();
        // Each requested name maps to the constant whose webName matches; for example, [FILES,
        // LOCATION] becomes FILES and GEOLOCATION. An unknown name throws IllegalStateException
        // before the view is asked, so one bad entry fails the whole request.
        int initialCapacity = CollectionsKt.collectionSizeOrDefault(permissions, 10);
        ArrayList list = new ArrayList(initialCapacity);
        Iterator iterator = permissions.iterator();
        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            WebPermission webPermission;
            if (Intrinsics.areEqual(permission, WebPermission.FILES.getWebName())) {
                webPermission = WebPermission.FILES;
            } else {
                if (Intrinsics.areEqual(permission, WebPermission.CAMERA.getWebName())) {
                    webPermission = WebPermission.CAMERA;
                } else {
                    if (Intrinsics.areEqual(permission, WebPermission.CONTACT.getWebName())) {
                        webPermission = WebPermission.CONTACT;
                    } else {
                        if (!Intrinsics.areEqual(permission, WebPermission.GEOLOCATION.getWebName())) {
                            throw new IllegalStateException(("unsuported permission".toString()));
                        }
                        webPermission = WebPermission.GEOLOCATION;
                    }
                }
            }
            list.add(webPermission);
        }
        view.requestWebPermissions(id, list);
    }

    @Override
    public void showErrorMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.getView().showMessage(LabelFactory.text(message));
    }

    @Override
    public void stop() {
        super.stop();
        // Cleared after the base stop, so later load-state and start events no longer change what
        // the view shows.
        isActive = false;
    }

    @Override
    public void onCameraPermissionResult(boolean hasPermission) {
        // Passes the camera result to the page function as a literal true or false.
        String js = "javascript:setCameraAndReadFilePermission(" + hasPermission + ")";
        WebViewView.DefaultImpls.runJavascript(this.getView(), js, "", false, null, null, 24, null);
    }

    @Override
    public void loadConfig(@NotNull WebViewConfig webViewConfig, @Nullable String postParams) {
        Intrinsics.checkNotNullParameter(webViewConfig, "webViewConfig");
        // The loader shows while the URL is resolved and the page loads.
        this.getView().showLoader();
        this.loadWebView(webViewConfig.getUrl(), webViewConfig.getWebViewType(), webViewConfig, postParams);
    }

    @Override
    public void saveAndOpenPdf(@NotNull String name, @NotNull String data) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(data, "data");
        this.getView().openPdf(name, data);
    }

    @Override
    public void onDeepLink(@NotNull String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.getView().openDeepLink(deepLink);
    }

    @Override
    public void onRefresh() {
        this.getView().refresh();
    }

    @Override
    public void onStart() {
        if (isActive) {
            // On start while still active, the web view is shown directly instead of the loader.
            getView().showWebView();
        }
    }
}
