package androidx.camera.core;

/** Stand-in for CameraX's ImageInfo (not served here): what is known of a frame. */
public interface ImageInfo {

    int getRotationDegrees();
}
