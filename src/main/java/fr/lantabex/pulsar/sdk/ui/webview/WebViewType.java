/*
 * Fixes, for each kind of web view, whether a session token must be fetched and placed in the URL
 * and whether the header is shown; WebViewPresenter reads both flags when loading a page.
 */
package fr.lantabex.pulsar.sdk.ui.webview;

public enum WebViewType {
    BAPI_WEB_VIEW(true, false),
    BAPI_WEB_VIEW_HEADER(true, true),
    STATELESS_WEB_VIEW(false, false),
    STATELESS_WEB_VIEW_HEADER(false, true);

    private final boolean needBapiToken;
    private final boolean showHeader;

    //Controls whether this webview requires a bapi token
    private WebViewType(boolean needBapiToken, boolean showHeader) {
        this.needBapiToken = needBapiToken;
        this.showHeader = showHeader;
    }

    public final boolean getNeedBapiToken() {
        return this.needBapiToken;
    }

    public final boolean getShowHeader() {
        return this.showHeader;
    }
}
