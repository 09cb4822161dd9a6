package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** Stand-in for ML Kit's recognised line (not served here): a text part (see zzmq) and its elements (zze). */
public final class zzms extends zzmq {
    private final List<zzmq> elements;

    public zzms(String text, Rect box, List<Point> corners, String language, List<zzmq> elements) {
        super(text, box, corners, language);
        this.elements = elements;
    }

    public List<zzmq> zze() {
        return elements;
    }
}
