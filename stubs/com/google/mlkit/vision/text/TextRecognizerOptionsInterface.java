package com.google.mlkit.vision.text;

/** Stand-in for ML Kit's TextRecognizerOptionsInterface (not served here). */
public interface TextRecognizerOptionsInterface {
}
