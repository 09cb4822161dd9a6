package unnamed;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzms;

import java.util.function.Function;

/** Stand-in for ML Kit's line mapper (not served here): a recognised line as a VisionText.Line under the matrix. */
final class LineFactory implements Function<zzms, VisionText.Line> {
    private final Matrix matrix;

    LineFactory(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public VisionText.Line apply(zzms line) {
        return new VisionText.Line(line, matrix);
    }
}
