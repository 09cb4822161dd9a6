package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;
import androidx.constraintlayout.core.motion.utils.CurveFit;

/**
 * A class that evaluates an interpolation curve.
 *
 * This will fit a curve to any arbitrary number of points.
 */
public abstract class InterpolatedCurve {

    /**
     * Map the % of the length on the path to the associated curve value of a 1D curve
     *
     * @param path % of the length on the path
     * @return the associated curve value
     */
    public float evaluate(float path) {
        // Requires fitCurve to have run with at least one point, since curve is set only there.
        return (float) curve.getPos(path, 0);
    }

    /**
     * the curve that is fit
     */
    protected CurveFit curve;

    /**
     * Number of points inserted
     */
    private int pointCount;

    /**
     * Points converted to arrays
     */
    protected int[] xKeys = new int[10];
    protected float[] yValues = new float[10];

    private String label;

    /**
     * Add a point to the fitting
     * @param x the independent variable usually time [0,100]
     * @param y the dependent variable usually value
     */
    public void addPoint(int x, float y) {
        // Capacity starts at 10 and doubles when full, for example 10 to 20 on the eleventh point.
        if (xKeys.length < pointCount + 1) {
            xKeys = Arrays.copyOf(xKeys, xKeys.length * 2);
            yValues = Arrays.copyOf(yValues, yValues.length * 2);
        }
        xKeys[pointCount] = x;
        yValues[pointCount++] = y;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Fit a curve to the points
     */
    public void fitCurve(int type) {
        // With no points the previous curve, if any, is kept.
        if (pointCount == 0) {
            return;
        }
        QuickSorter.sort(xKeys, yValues, 0, pointCount - 1);
        int unique = 1;
        for (int i = 1; i < pointCount; i++) {
            // After sorting, equal x values are adjacent; only one y per x is kept. The sort is
            // not stable, so the surviving y does not follow insertion order.
            if (xKeys[i - 1] == xKeys[i]) {
                continue;
            }
            unique++;
        }
        double[] x_value = new double[unique];
        double[][] y_value = new double[unique][1];
        int k = 0;
        for (int i = 0; i < pointCount; i++) {
            if (i > 0 && xKeys[i] == xKeys[i - 1]) {
                continue;
            }
            // x is scaled by 0.01, so keys 0..100 become 0..1; for example, 50 becomes 0.5.
            x_value[k] = xKeys[i] * 0.01;
            y_value[k][0] = yValues[i];
            k++;
        }

        curve = CurveFit.get(type, x_value, y_value);
    }

    @Override
    public String toString() {
        String str = label;
        // Values are printed with at most two decimals.
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            str += "[" + xKeys[i] + " , " + df.format(yValues[i]) + "] ";
        }
        return str;
    }

    // Iterative quicksort of the x keys that keeps the y values aligned
    private static class QuickSorter {

        static void sort(int[] x, float[] y, int left, int right) {
            int[] stack = new int[x.length + 10];
            int point = 0;

            // Ranges are pushed as (right, left) pairs and popped as left then right, avoiding
            // recursion.
            stack[point++] = right;
            stack[point++] = left;
            while (point > 0) {
                int l = stack[--point];
                int p = stack[--point];

                if (l < p) {
                    int q = partition(x, y, l, p);
                    stack[point++] = q - 1;
                    stack[point++] = l;
                    stack[point++] = p;
                    stack[point++] = q + 1;
                }
            }
        }

        private static int partition(int[] a, float[] y, int left, int right) {
            // Uses the last element as the pivot and returns its final index; smaller-or-equal
            // keys end up to its left.
            int pivot = a[right];
            int i = left;
            int j = left;

            while (i < right) {
                if (a[i] <= pivot) {
                    swap(a, y, j, i);
                    j++;
                }
                i++;
            }
            swap(a, y, j, right);

            return j;
        }

        private static void swap(int[] a, float[] v, int i, int j) {
            int t;
            t = a[i];
            a[i] = a[j];
            a[j] = t;

            float s = v[i];
            v[i] = v[j];
            v[j] = s;
        }
    }
}
