/*
 * A Joda-Time field whose value is the wrapped field's value modulo a divisor, in the range 0 to
 * divisor - 1. get and set use floor division, so negative wrapped values still map into that
 * range. Rounding and remainder are passed straight to the wrapped field.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeField;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.DividedDateTimeField;
import org.joda.time.field.FieldUtils;

public class DivisorDateTimeField extends DecoratedDateTimeField {
    final int divisor;
    final DurationField durationField;
    final DurationField rangeDurationField;

    public DivisorDateTimeField(DividedDateTimeField source, DateTimeFieldType field) {
        this(source, source.getWrappedField().getDurationField(), field);
    }

    /**
     * Takes the divided field's wrapped field and divisor. The divided field's own duration, the
     * length of one quotient step, becomes this field's range duration.
     */
    public DivisorDateTimeField(DividedDateTimeField source, DurationField field, DateTimeFieldType fieldType) {
        super(source.getWrappedField(), fieldType);
        divisor = source.getDivisor();
        this.durationField = field;
        this.rangeDurationField = source.getDurationField();
    }

    public DivisorDateTimeField(DividedDateTimeField source) {
        this(source, source.getType());
    }

    public DivisorDateTimeField(DateTimeField base, DurationField rangeField, DateTimeFieldType fieldType, int divisor) {
        super(base, fieldType);
        // Only this constructor checks that the divisor is at least 2; the constructors taking a
        // DividedDateTimeField copy its divisor unchecked.
        if (divisor < 2)
            throw new IllegalArgumentException("The divisor must be at least 2");
        this.rangeDurationField = rangeField;
        this.durationField = base.getDurationField();
        this.divisor = divisor;
    }

    @Override
    public long roundFloor(long value) {
        return getWrappedField().roundFloor(value);
    }

    @Override
    public long roundCeiling(long value) {
        return getWrappedField().roundCeiling(value);
    }

    @Override
    public long roundHalfFloor(long value) {
        return getWrappedField().roundHalfFloor(value);
    }

    @Override
    public long roundHalfCeiling(long value) {
        return getWrappedField().roundHalfCeiling(value);
    }

    @Override
    public long roundHalfEven(long value) {
        return getWrappedField().roundHalfEven(value);
    }

    @Override
    public long remainder(long value) {
        return getWrappedField().remainder(value);
    }

    @Override
    public long set(long pTime, int value) {
        FieldUtils.verifyValueBounds(this, value, 0, divisor - 1);
        // Keeps the quotient of the wrapped value and replaces only the remainder. With divisor 10
        // and wrapped value 37, setting 4 gives 3 * 10 + 4 = 34.
        int quot = floorDivide(getWrappedField().get(pTime));
        int oldValue = quot * divisor;
        int newValue = oldValue + value;
        return getWrappedField().set(pTime, newValue);
    }

    @Override
    public int get(long time) {
        int quot = getWrappedField().get(time);
        // Floor modulo. With divisor 10, -1 gives (0 % 10) + 9 = 9, and -10 gives (-9 % 10) + 9 =
        // 0, so results stay between 0 and 9.
        quot = quot >= 0 ? quot % divisor : (quot + 1) % divisor + (divisor - 1);
        return quot;
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }

    @Override
    public DurationField getRangeDurationField() {
        return rangeDurationField;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public int getMaximumValue() {
        return divisor - 1;
    }

    private int floorDivide(int dividend) {
        if (dividend >= 0) {
            return dividend / divisor;
        }
        // Rounds toward negative infinity. With divisor 10, -1 gives (0 / 10) - 1 = -1, and -11
        // gives (-10 / 10) - 1 = -2.
        return ((dividend + 1) / divisor) - 1;
    }

}
