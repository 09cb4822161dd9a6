/*
 * Draws nothing; its surface provider is empty, unlike CameraX's, which supplies a display
 * surface.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.camera.core.Preview;

/** Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served here): where the camera shows. */
public class PreviewView extends View {

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
