package unnamed;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmo;

import java.util.function.Function;

/** Stand-in for ML Kit's block mapper (not served here): a recognised block as a VisionText.Block under the matrix. */
final class BlockFactory implements Function<zzmo, VisionText.Block> {
    private final Matrix matrix;

    BlockFactory(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public VisionText.Block apply(zzmo block) {
        return new VisionText.Block(block, matrix);
    }
}
