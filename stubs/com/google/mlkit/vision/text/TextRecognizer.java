package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

/** Stand-in for ML Kit's TextRecognizer (not served here): reads the text of a picture. */
public interface TextRecognizer {

    Task<Text> process(InputImage image);

    /** Releases the recognizer: the stand-in holds nothing to release. */
    default void close() {
    }
}
