package androidx.camera.core;

import android.graphics.Bitmap;

/** Stand-in for CameraX's ImageProxy (not served here): one frame of the camera. */
public interface ImageProxy extends AutoCloseable {

    int getWidth();

    int getHeight();

    /** The frame as a bitmap. */
    Bitmap toBitmap();

    /** How the frame lies: the degrees it must turn to stand upright. */
    ImageInfo getImageInfo();

    @Override
    void close();
}
