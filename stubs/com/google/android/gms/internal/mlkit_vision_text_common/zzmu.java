package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.List;

/** Stand-in for ML Kit's text recognition result (not served here): the whole text (zza) and its blocks (zzb). */
public final class zzmu {
    private final String text;
    private final List<zzmo> blocks;

    public zzmu(String text, List<zzmo> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public String zza() {
        return text;
    }

    public List<zzmo> zzb() {
        return blocks;
    }
}
