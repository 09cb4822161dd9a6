package androidx.camera.core;

/** Stand-in for CameraX's UseCase (not served here): what a bound camera is used for. */
public abstract class UseCase {
}
