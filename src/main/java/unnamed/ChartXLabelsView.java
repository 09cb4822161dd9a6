/*
 * Renders a horizontal row of evenly spaced x-axis labels for a chart. setLabels rebuilds the row
 * from a list of points. The number of labels comes from the xLabelCount supplier, and the values
 * are spread linearly from the smallest to the largest x. Each value is turned into text by the
 * formatXLabel function. Both functions can be swapped through their setters before setLabels is
 * called.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

public final class ChartXLabelsView extends LinearLayout {
    public ChartXLabelsView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(HORIZONTAL);
        this.xLabelCount = DefaultXLabelCount.INSTANCE;
        this.formatXLabel = FloatLabelFormatter.INSTANCE;
    }

    private final TextView createLabel(String text) {
        TextView textView = new TextView(getContext(), null, 0, AndroidResources.chartXLabelStyle);
        // Width 0 with weight 1 gives every label an equal share of the row, so labels sit at even
        // intervals like the values they show.
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public final void setFormatXLabel(@NotNull Function1<? super Float, String> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.formatXLabel = function1;
    }

    @NotNull
    public final Function1<Float, String> getFormatXLabel() {
        return (Function1<Float, String>) this.formatXLabel;
    }

    public final void setXLabelCount(@NotNull Function0<Integer> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.xLabelCount = function0;
    }

    @NotNull
    public final Function0<Integer> getXLabelCount() {
        return this.xLabelCount;
    }

    public final void setLabels(@NotNull List<ChartPoint> points) {
        Intrinsics.checkNotNullParameter(points, "points");
        // Old labels are removed before the size check, so a list with fewer than two points
        // leaves the row empty.
        removeAllViews();
        if (points.size() < 2) {
            return;
        }
        // The requested count is clamped between 2 and the number of points; with 5 points and the
        // default of 10, five labels are drawn.
        int count = RangesKt.coerceIn(this.xLabelCount.invoke().intValue(), 2, points.size());
        Collection<Float> xValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(points, 10));
        Iterator<ChartPoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            xValues.add(iterator.next().getX());
        }
        float xMin = CollectionsKt.minOrThrow(xValues);
        Collection<Float> xValues2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(points, 10));
        Iterator<ChartPoint> iterator2 = points.iterator();
        while (iterator2.hasNext()) {
            xValues2.add(iterator2.next().getX());
        }
        float xMax = CollectionsKt.maxOrThrow(xValues2);
        // When all x values are equal, the span is widened to 1 so the step is not zero; xMin =
        // xMax = 3 with count 2 gives step 1 and labels for 3 and 4. With x from 0 to 8 and count
        // 5, the step is 2, giving 0, 2, 4, 6, 8.
        float step = (RangesKt.coerceAtLeast(xMax, xMin + 1) - xMin) / (count - 1);
        int i = 0;
        if (count > 0) {
            do {
                addView(createLabel(this.formatXLabel.invoke(Float.valueOf(xMin + (i * step)))));
                i++;
            } while (i < count);
        }
    }

    private Function1<? super Float, String> formatXLabel;

    private Function0<Integer> xLabelCount;
}
