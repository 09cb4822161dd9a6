package androidx.camera.core;

/** Stand-in for CameraX's Camera (not served here): a camera bound to a lifecycle. */
public interface Camera {
}
