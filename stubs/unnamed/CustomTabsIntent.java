// Stand-in for androidx.browser.customtabs.CustomTabsIntent (androidx.browser is not served here),
// under the obfuscated name the tree calls it by: Builder.c(int) is setToolbarColor. It opens the URL
// with a plain VIEW intent, as a Custom Tab would.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {

    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        /** setToolbarColor */
        public Builder c(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        public CustomTabsIntent build() {
            intent.putExtra("android.support.customtabs.extra.SESSION", (android.os.Bundle) null);
            return new CustomTabsIntent(intent);
        }
    }
}
