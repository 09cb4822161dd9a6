/*
 * Records bound use cases and ignores the lifecycle owner and selector, unlike CameraX, which
 * opens a real camera; frames arrive only through takeFrame.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served here).
 * The host has one back camera; it takes no picture by itself: {@link #takeFrame(Bitmap)} is what it
 * sees, handed to the image analyses bound.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * True only for the back lens, where CameraX checks the device's cameras.
     */
    public boolean hasCamera(CameraSelector selector) {
        return selector.getLensFacing() == CameraSelector.LENS_FACING_BACK;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                if (useCase != null) {
                    bound.add(useCase);
                }
            }
        }
        return new Camera() {
        };
    }

    public void unbindAll() {
        synchronized (bound) {
            bound.clear();
        }
    }

    /** The camera sees this picture: a frame of it goes to each image analysis bound. */
    public void takeFrame(Bitmap picture) {
        List<UseCase> useCases;
        synchronized (bound) {
            useCases = new ArrayList<>(bound);
        }
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis.Frames.deliver((ImageAnalysis) useCase, new ImageProxy() {
                    @Override
                    public int getWidth() {
                        return picture.getWidth();
                    }

                    @Override
                    public int getHeight() {
                        return picture.getHeight();
                    }

                    @Override
                    public Bitmap toBitmap() {
                        return picture;
                    }

                    @Override
                    public ImageInfo getImageInfo() {
                        // Rotation is always 0 and close does nothing, unlike a CameraX frame,
                        // whose close frees its buffer.
                        return () -> 0;
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        }
    }
}
