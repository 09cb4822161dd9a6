package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/** Stand-in for ML Kit's recognised block (not served here): a text part (see zzmq) and its lines (zze). */
public final class zzmo extends zzmq {
    private final List<zzms> lines;

    public zzmo(String text, Rect box, List<Point> corners, String language, List<zzms> lines) {
        super(text, box, corners, language);
        this.lines = lines;
    }

    public List<zzms> zze() {
        return lines;
    }
}
