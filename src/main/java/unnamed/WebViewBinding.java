/*
 * Binds a layout holding a web view and a content-loading progress bar under a ConstraintLayout
 * root. inflate creates the view tree and then calls bind, which fetches both children and throws
 * on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class WebViewBinding implements ViewBinding {
   public final ContentLoadingProgressBar progressBar;
   private final ConstraintLayout root;
   public final WebView webView;

   private WebViewBinding(ConstraintLayout root, WebView webView, ContentLoadingProgressBar progressBar) {
      this.root = root;
      this.webView = webView;
      this.progressBar = progressBar;
   }

   /**
    * id tracks the lookup in progress so the error names the missing view; the cast of the root
    * throws ClassCastException if it is not a ConstraintLayout.
    */
   public static WebViewBinding bind(View view) {
      int id = WebViewIds.webView;
      WebView webView = (WebView)ViewBindings.findChildViewById(view, id);
      if (webView != null) {
         id = WebViewIds.progressBar;
         ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)ViewBindings.findChildViewById(view, id);
         if (progressBar != null) {
            return new WebViewBinding((ConstraintLayout)view, webView, progressBar);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot set to false returns the inflated root itself, which is added
      // to parent afterwards when requested; parent must be non-null when attachToParent is true.
      View view = inflater.inflate(WebViewLayouts.webViewLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
