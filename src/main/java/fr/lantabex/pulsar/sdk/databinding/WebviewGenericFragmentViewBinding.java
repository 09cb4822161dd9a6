/*
 * Holds the views of the webview_generic_fragment_view layout. inflate builds the view tree and
 * passes it to bind, which finds the web view and the loading bar by id and throws if either is
 * absent. getRoot returns the root, which bind casts to FrameLayout.
 */
package fr.lantabex.pulsar.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;
import unnamed.R;

/** View binding of webview_generic_fragment_view.xml. */
public final class WebviewGenericFragmentViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final WebView genericWebView;
    @NonNull
    public final ContentLoadingProgressBar webviewLoader;

    private WebviewGenericFragmentViewBinding(@NonNull FrameLayout rootView, @NonNull WebView genericWebView,
            @NonNull ContentLoadingProgressBar webviewLoader) {
        this.rootView = rootView;
        this.genericWebView = genericWebView;
        this.webviewLoader = webviewLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewGenericFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewGenericFragmentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, with parent only supplying layout params; attaching is done
        // by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.webview_generic_fragment_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewGenericFragmentViewBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so the error names the first view not found, e.g.
        // webviewLoader when the web view is present but the loader is not.
        int id = R.id.genericWebView;
        WebView genericWebView = ViewBindings.findChildViewById(rootView, id);
        if (genericWebView != null) {
            id = R.id.webviewLoader;
            ContentLoadingProgressBar webviewLoader = ViewBindings.findChildViewById(rootView, id);
            if (webviewLoader != null) {
                // A root of another view type fails here with a ClassCastException.
                return new WebviewGenericFragmentViewBinding((FrameLayout) rootView, genericWebView, webviewLoader);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
