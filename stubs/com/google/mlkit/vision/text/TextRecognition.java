package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ML Kit's TextRecognition (com.google.mlkit:text-recognition, not served here). No
 * text recognition runs on this host: a picture reads as the text printed on it with
 * {@link #printText(Bitmap, String)} (what the camera or a document shows), as does a copy of it
 * (a picture of the same pixels, such as one saved to a file and decoded again), and as no text
 * otherwise.
 */
public final class TextRecognition {

    private static final Map<Bitmap, String> PRINTED = new WeakHashMap<>();

    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return image -> {
            String text;
            synchronized (PRINTED) {
                Bitmap picture = image.getBitmapInternal();
                text = PRINTED.get(picture);
                for (Map.Entry<Bitmap, String> printed : PRINTED.entrySet()) {
                    if (text == null && printed.getKey().sameAs(picture)) {
                        text = printed.getValue();
                    }
                }
            }
            return Tasks.forResult(new Text(text == null ? "" : text));
        };
    }

    /** The text this picture shows. */
    public static void printText(Bitmap bitmap, String text) {
        synchronized (PRINTED) {
            PRINTED.put(bitmap, text);
        }
    }
}
