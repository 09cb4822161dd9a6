package androidx.camera.core;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's ImageAnalysis (not served here): hands each frame to an analyzer. */
public final class ImageAnalysis extends UseCase {

    /** Receives the frames, on the executor given with it. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.analyzer = null;
    }

    /** A frame the camera took: it goes to the analyzer, if one is set. */
    void deliver(ImageProxy image) {
        Analyzer current = analyzer;
        if (current != null) {
            executor.execute(() -> current.analyze(image));
        } else {
            image.close();
        }
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /** For the stand-in camera: hands a frame to the analysis. */
    public static final class Frames {
        private Frames() {
        }

        public static void deliver(ImageAnalysis analysis, ImageProxy image) {
            analysis.deliver(image);
        }
    }
}
