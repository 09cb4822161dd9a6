/*
 * Custom view that plots data points as a line chart, with a gradient-filled area, horizontal grid
 * lines and y labels. setLinePoints stores the data values and clears any selection. onDraw
 * rescales the values into view coordinates in chartPoints, which share indexes with linePoints.
 * onTouchEvent searches chartPoints for the point nearest the touch x, keeps that point as the
 * selection and reports the matching data point to the listener. onMeasure sizes the fill gradient
 * to the view height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * View responsible for displaying a line chart.
 */
public final class LineChartView extends View {

    /**
     * Pixel padding derived from dp through the display density. The horizontal padding also
     * serves as the radius of the selection circle and as a label offset.
     */
    private final float horizontalPadding = dpToPx(8);
    private final float verticalPadding = dpToPx(24);

    /**
     * Data values as passed to setLinePoints. Once onDraw has run, they share indexes with
     * chartPoints.
     */
    @NotNull
    private List<LinePoint> linePoints = CollectionsKt.emptyList();

    /**
     * View-coordinate copies of linePoints, rebuilt on every draw and cleared when the data
     * changes. The list is empty before the first draw.
     */
    @NotNull
    private final List<LinePoint> chartPoints = new ArrayList<>();

    @NotNull
    private final Path linePath = new Path();

    /**
     * The line color fading to 0, which is fully transparent, for the vertical gradient built in
     * onMeasure.
     */
    @NotNull
    private final int[] gradientColors;

    @NotNull
    private final Paint fillPaint;

    @NotNull
    private final Paint gridPaint;

    @NotNull
    private final Paint linePaint;

    @NotNull
    private final TextPaint labelPaint;

    /**
     * The selection in view coordinates, taken from chartPoints. Null means the last point is
     * drawn as selected.
     */
    @Nullable
    private LinePoint selectedPoint;

    @Nullable
    private Function1<? super LinePoint, Unit> onPointSelectedListener;

    @NotNull
    private Function1<? super Float, String> formatYLabel = FloatLabelFormatter.INSTANCE;

    public LineChartView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.gradientColors = new int[]{ContextColors.resolveColor(context, ThemeAttrs.chartLineColor), 0};

        Paint paint = new Paint();
        // A low alpha out of 255 keeps the gradient fill translucent under the line.
        paint.setAlpha(50);
        Unit unit = Unit.INSTANCE;
        this.fillPaint = paint;

        Paint paint2 = new Paint();
        paint2.setColor(ContextColors.resolveColor(context, ThemeAttrs.chartGridColor));
        this.gridPaint = paint2;

        Paint paint3 = new Paint();
        paint3.setColor(ContextColors.resolveColor(context, ThemeAttrs.chartLineColor));
        paint3.setStrokeWidth(dpToPx(2));
        this.linePaint = paint3;

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(ContextColors.resolveColor(context, android.R.attr.textColorSecondary));
        textPaint.setTextSize(getResources().getDimension(ViewIds.marginLarge));
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            textPaint.setTypeface(FontResources.getFont(context, FontIds.labelFont));
        }
        this.labelPaint = textPaint;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // No points have been laid out yet, so the touch is consumed without selecting anything.
        if (this.chartPoints.isEmpty()) {
            return true;
        }
        LinePoint nearestPoint = findNearestPoint(this.chartPoints, event.getX());
        this.selectedPoint = nearestPoint;
        Function1<? super LinePoint, Unit> function1 = this.onPointSelectedListener;
        if (function1 != null) {
            // The listener receives the data point at the same index, not the view-coordinate
            // point.
            function1.invoke(this.linePoints.get(CollectionsKt.indexOf(this.chartPoints, nearestPoint)));
        }
        // Redraw so the fill and the circle follow the new selection.
        postInvalidate();
        // Always returns true, so later events of the gesture also arrive here and dragging keeps
        // updating the selection.
        return true;
    }

    /**
     * Returns the point whose x is the closest to the given x, or the last point when none is found.
     */
    private final LinePoint findNearestPoint(List<LinePoint> points, float x) {
        ArrayList<Float> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
        Iterator<LinePoint> it = points.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getX());
        }
        Iterator<Float> it2 = arrayList.iterator();
        Float nearestX;
        if (!it2.hasNext()) {
            nearestX = null;
        } else {
            nearestX = it2.next();
            if (it2.hasNext()) {
                // The strict greater-than keeps the earlier point on ties. For x 5 with points at
                // 4 and 6, the point at 4 wins.
                float abs = Math.abs(x - nearestX);
                do {
                    Float next = it2.next();
                    float abs2 = Math.abs(x - next);
                    if (Float.compare(abs, abs2) > 0) {
                        nearestX = next;
                        abs = abs2;
                    }
                } while (it2.hasNext());
            }
        }
        if (nearestX == null) {
            // Reached only for an empty list, and last would then throw; onTouchEvent returns
            // early on an empty list before calling here.
            return CollectionsKt.last(points);
        }
        float floatValue = nearestX;
        LinePoint match = null;
        Iterator<LinePoint> it3 = points.iterator();
        while (it3.hasNext()) {
            LinePoint next = it3.next();
            // An exact float match is found because nearestX was read from these same points. The
            // first point with that x is returned.
            if (next.getX() == floatValue) {
                match = next;
                break;
            }
        }
        return match == null ? CollectionsKt.last(points) : match;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Fewer than two points cannot form a line. This early return also leaves chartPoints as
        // it was.
        if (this.linePoints.size() < 2) {
            return;
        }

        Collection<Float> xValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.linePoints, 10));
        for (LinePoint point : this.linePoints) {
            xValues.add(point.getX());
        }
        float minX = CollectionsKt.minOrThrow(xValues);
        Collection<Float> xValues2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.linePoints, 10));
        for (LinePoint point : this.linePoints) {
            xValues2.add(point.getX());
        }
        float largestX = CollectionsKt.maxOrThrow(xValues2);
        // Forces the x span to be at least one unit, so points sharing a single x do not make
        // scaleX divide by zero.
        float maxX = RangesKt.coerceAtLeast(largestX, minX + 1.0f);
        Collection<Float> yValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.linePoints, 10));
        for (LinePoint point : this.linePoints) {
            yValues.add(point.getY());
        }
        float minY = RangesKt.coerceAtMost(CollectionsKt.minOrThrow(yValues), 0.0f);
        Collection<Float> yValues2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.linePoints, 10));
        for (LinePoint point : this.linePoints) {
            yValues2.add(point.getY());
        }
        // The y range always contains zero. Values 3 to 7 give minY 0 and maxY 7. Values all equal
        // to -5 give minY -5 and maxY max(-5, max(-4, 0)), which is 0.
        float maxY = RangesKt.coerceAtLeast(CollectionsKt.maxOrThrow(yValues2), RangesKt.coerceAtLeast(1.0f + minY, 0.0f));
        float measuredHeight = getMeasuredHeight();
        float measuredWidth = getMeasuredWidth();
        float two = 2;
        // Pixels per x unit. For example, width 416 with 8 px padding on each side and x from 0 to
        // 10 gives 40.
        float scaleX = (measuredWidth - (this.horizontalPadding * two)) / (maxX - minX);
        float drawHeight = measuredHeight - (this.verticalPadding * two);
        float rangeY = maxY - minY;
        float scaleY = drawHeight / rangeY;
        this.chartPoints.clear();
        List<LinePoint> list = this.chartPoints;
        List<LinePoint> list2 = this.linePoints;
        Collection<LinePoint> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));

        // Convert the values into view coordinates
        for (LinePoint point : list2) {
            // x is measured from minX and shifted by the left padding, and y is flipped so larger
            // values sit higher. With height 300, padding 24, minY 0 and maxY 7, value 7 maps to
            // 24 and value 0 maps to 276.
            arrayList.add(new LinePoint(((point.component1() - minX) * scaleX) + this.horizontalPadding, (measuredHeight - ((point.component2() - minY) * scaleY)) - this.verticalPadding));
        }
        CollectionsKt.addAll(list, arrayList);

        LinePoint selected = this.selectedPoint;
        if (selected == null) {
            // With no touch selection, the last point is highlighted and the fill covers the whole
            // line.
            selected = CollectionsKt.last(this.chartPoints);
        }
        float baseline = measuredHeight - this.verticalPadding;

        // Fill the area under the line up to the selected point
        this.linePath.reset();
        // If selected is not in the rebuilt list, indexOf returns -1 and only the closing segments
        // are added to the path.
        int indexOf = this.chartPoints.indexOf(selected);
        if (indexOf >= 0) {
            int i = 0;
            while (true) {
                if (i == 0) {
                    // The path starts on the baseline under the first point, so the filled shape
                    // has a flat bottom.
                    this.linePath.moveTo(this.chartPoints.get(i).getX(), baseline);
                }
                this.linePath.lineTo(this.chartPoints.get(i).getX(), this.chartPoints.get(i).getY());
                if (i == indexOf) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // Drops to the baseline under the selection and returns under the first point to close the
        // area.
        this.linePath.lineTo(selected.getX(), baseline);
        this.linePath.lineTo(CollectionsKt.first(this.chartPoints).getX(), baseline);
        this.linePath.close();
        canvas.drawPath(this.linePath, this.fillPaint);

        // minY is never positive, so this is the y of value 0. It equals the baseline when minY is
        // 0.
        float zeroY = (measuredHeight + (RangesKt.coerceAtMost(minY, 0.0f) * scaleY)) - this.verticalPadding;
        // rangeY times scaleY equals drawHeight, so topY is the top padding line, where maxY is
        // plotted.
        float topY = (measuredHeight - (rangeY * scaleY)) - this.verticalPadding;
        canvas.drawLine(0.0f, zeroY, measuredWidth, zeroY, this.gridPaint);
        if (minY < 0.0f) {
            canvas.drawLine(0.0f, baseline, measuredWidth, baseline, this.gridPaint);
        }
        if (maxY > 0.0f) {
            canvas.drawLine(0.0f, topY, measuredWidth, topY, this.gridPaint);
        }
        // The zero label is always drawn. The min and max labels are drawn only when their lines
        // differ from the zero line.
        canvas.drawText(this.formatYLabel.invoke(Float.valueOf(0.0f)), this.horizontalPadding, zeroY - (this.horizontalPadding / two), this.labelPaint);
        if (minY < 0.0f) {
            canvas.drawText(this.formatYLabel.invoke(Float.valueOf(minY)), this.horizontalPadding, baseline - (this.horizontalPadding / two), this.labelPaint);
        }
        if (maxY > 0.0f) {
            canvas.drawText(this.formatYLabel.invoke(Float.valueOf(maxY)), this.horizontalPadding, topY - (this.verticalPadding / two), this.labelPaint);
        }

        LinePoint previousPoint = this.chartPoints.get(0);

        // chartPoints was just rebuilt from linePoints, so using the size of linePoints as the
        // bound stays in range.
        int size = this.linePoints.size();
        for (int i2 = 1; i2 < size; i2++) {
            LinePoint point = this.chartPoints.get(i2);
            canvas.drawLine(previousPoint.getX(), previousPoint.getY(), point.getX(), point.getY(), this.linePaint);
            previousPoint = point;
        }

        // The selection marker is a circle whose radius is the horizontal padding, drawn with the
        // line paint.
        canvas.drawCircle(selected.getX(), selected.getY(), this.horizontalPadding, this.linePaint);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gradient runs from the line color at the top to transparent at the measured height,
        // and it is rebuilt on every measure.
        this.fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredHeight(), this.gradientColors, null, Shader.TileMode.CLAMP));
    }

    public final void setLinePoints(@NotNull List<LinePoint> linePoints) {
        Intrinsics.checkNotNullParameter(linePoints, "linePoints");
        // The old selection and the old view points belong to the previous data, so they are
        // dropped before the redraw.
        this.selectedPoint = null;
        this.chartPoints.clear();
        this.linePoints = linePoints;
        postInvalidate();
    }

    private float dpToPx(int size) {
        // Example: 8 dp at density 2 gives 16 px.
        return size * getResources().getDisplayMetrics().density;
    }

    public final void setFormatYLabel(@NotNull Function1<? super Float, String> formatYLabel) {
        Intrinsics.checkNotNullParameter(formatYLabel, "<set-?>");
        this.formatYLabel = formatYLabel;
    }

    @NotNull
    public final Function1<Float, String> getFormatYLabel() {
        return (Function1<Float, String>) this.formatYLabel;
    }

    @Nullable
    public final Function1<LinePoint, Unit> getOnPointSelected() {
        return (Function1<LinePoint, Unit>) this.onPointSelectedListener;
    }

    public final void setOnPointSelected(@Nullable Function1<? super LinePoint, Unit> function1) {
        this.onPointSelectedListener = function1;
    }
}
