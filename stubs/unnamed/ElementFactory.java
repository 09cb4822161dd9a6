package unnamed;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmq;

import java.util.function.Function;

/** Stand-in for ML Kit's element mapper (not served here): a recognised element as a VisionText.Element under the matrix. */
final class ElementFactory implements Function<zzmq, VisionText.Element> {
    private final Matrix matrix;

    ElementFactory(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public VisionText.Element apply(zzmq element) {
        return new VisionText.Element(element, matrix);
    }
}
