/*
 * Maps each permission name a web page can request to the Android runtime permissions it needs.
 * WebViewPresenter matches incoming names against webName and passes the matching constants to the
 * view.
 */
package fr.lantabex.pulsar.sdk.ui.webview;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public enum WebPermission {
    FILES(
            "FILES",
            CollectionsKt.listOf("android.permission.READ_EXTERNAL_STORAGE")
    ),

    /**
     * Camera capture also needs read access to external storage, so this constant lists two
     * permissions.
     */
    CAMERA(
            "CAMERA",
            CollectionsKt.listOf(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"})
    ),

    CONTACT(
            "CONTACT",
            CollectionsKt.listOf("android.permission.READ_CONTACTS")
    ),

    GEOLOCATION(
            "LOCATION",
            CollectionsKt.listOf("android.permission.ACCESS_FINE_LOCATION")
    );

    @NotNull
    private final List<String> permission;
    @NotNull
    private final String webName;


    private WebPermission(String webName, List<String> permission) {
        this.webName = webName;
        this.permission = permission;
    }

    @NotNull
    public final List<String> getPermissions() {

        return permission;
    }

    @NotNull
    public final String getWebName() {

        return webName;
    }

}
