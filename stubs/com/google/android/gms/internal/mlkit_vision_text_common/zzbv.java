package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for ML Kit's internal list helper (not served here): a list mapped item by item. */
public final class zzbv {
    private zzbv() {
    }

    public static <F, T> List<T> zza(List<F> from, Function<? super F, ? extends T> function) {
        List<T> result = new ArrayList<>(from.size());
        for (F item : from) {
            result.add(function.apply(item));
        }
        return result;
    }
}
