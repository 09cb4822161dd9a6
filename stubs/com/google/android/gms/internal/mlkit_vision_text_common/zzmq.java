package com.google.android.gms.internal.mlkit_vision_text_common;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for ML Kit's recognised element (not served here): its text (zzc), bounding box (zza),
 * corner points (zzd) and language (zzb).
 */
public class zzmq {
    private final String text;
    private final Rect box;
    private final List<Point> corners;
    private final String language;

    public zzmq(String text, Rect box, List<Point> corners, String language) {
        this.text = text;
        this.box = box;
        this.corners = corners;
        this.language = language;
    }

    public final Rect zza() {
        return box;
    }

    public final String zzb() {
        return language;
    }

    public final String zzc() {
        return text;
    }

    public final List<Point> zzd() {
        return corners;
    }
}
