/*
 * Maps Compose text-to-speech annotations to Android TtsSpan objects. Only the verbatim kind is
 * handled; it becomes a span telling speech engines to read the text verbatim, and any other
 * annotation type throws.
 */
package unnamed;

import android.text.style.TtsSpan;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.text.TtsAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import kotlin.jvm.internal.Intrinsics;

public final class TtsSpanMapperKt {
  @NotNull
  public static final TtsSpan toTtsSpan(@NotNull TtsAnnotation $this$toTtsSpan) {
    Intrinsics.checkNotNullParameter($this$toTtsSpan, "<this>");
    // Only the verbatim subtype is accepted; any other TtsAnnotation throws
    // NoWhenBranchMatchedException.
    if (!($this$toTtsSpan instanceof VerbatimTtsAnnotation)) {
      throw new NoWhenBranchMatchedException();
    }
    return toVerbatimTtsSpan(((VerbatimTtsAnnotation) $this$toTtsSpan));
  }

  @NotNull
  public static final TtsSpan toVerbatimTtsSpan(@NotNull VerbatimTtsAnnotation $this$toVerbatimTtsSpan) {
    Intrinsics.checkNotNullParameter($this$toVerbatimTtsSpan, "<this>");
    // The annotation's verbatim text becomes the span's text through the platform VerbatimBuilder.
    TtsSpan ttsSpan = new TtsSpan.VerbatimBuilder(
        $this$toVerbatimTtsSpan.getVerbatim()).build();
    Intrinsics.checkNotNullExpressionValue(ttsSpan, "builder.build()");
    return ttsSpan;
  }
}
