package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Stand-in for ML Kit's coordinate helper (CommonConvertUtils, not served here): maps a box or
 * points from the analysed image to the caller's coordinates with a matrix.
 */
final class TransformUtils {
    private TransformUtils() {
    }

    static void transformRect(Rect rect, Matrix matrix) {
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        rect.set((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
    }

    static void transformPoints(Point[] points, Matrix matrix) {
        float[] coords = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            coords[2 * i] = points[i].x;
            coords[2 * i + 1] = points[i].y;
        }
        matrix.mapPoints(coords);
        for (int i = 0; i < points.length; i++) {
            points[i].set((int) coords[2 * i], (int) coords[2 * i + 1]);
        }
    }
}
