/*
 * Immutable value holding what a thresholds detail row uses: a title, a global value text with an
 * optional text resource, optional usage text, three boolean flags and an optional limit type
 * code. The full constructor checks the two required references. The masked constructor fills
 * defaults and then delegates to it. Equality, hash and string forms cover all eight fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThresholdsDetailsModel {
    @Nullable
    private final TextResource globalText;
    @NotNull
    private final String globalTextValue;
    private final boolean hasNoLimitUsage;
    private final boolean mustShowDivider;
    private final boolean setColor;
    @NotNull
    private final TextResource thresholdsTitle;
    @Nullable
    private final TextResource usageText;
    @Nullable
    private final String limitTypeCode;

    public ThresholdsDetailsModel(@NotNull TextResource thresholdsTitle, @NotNull String globalTextValue, @Nullable TextResource globalText, @Nullable TextResource usageText, boolean setColor, boolean hasNoLimitUsage, boolean mustShowDivider, @Nullable String limitTypeCode) {
        // Only the title and global value text are checked; the other references may be null.
        Intrinsics.checkNotNullParameter(thresholdsTitle, "thresholdsTitle");
        Intrinsics.checkNotNullParameter(globalTextValue, "globalTextValue");
        this.thresholdsTitle = thresholdsTitle;
        this.globalTextValue = globalTextValue;
        this.globalText = globalText;
        this.usageText = usageText;
        this.setColor = setColor;
        this.hasNoLimitUsage = hasNoLimitUsage;
        this.mustShowDivider = mustShowDivider;
        this.limitTypeCode = limitTypeCode;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public ThresholdsDetailsModel(TextResource thresholdsTitle, String globalTextValue, TextResource globalText, TextResource usageText, boolean setColor, boolean hasNoLimitUsage, boolean mustShowDivider, String limitTypeCode, int mask, DefaultConstructorMarker marker) {
        // Only bits 2, 4, 16 and 128 are read; they give an empty value text, a null global text,
        // setColor false and a null limit type code. With mask 6, the title, usage text and flags
        // are kept, but "" and null are passed for the two global fields. Other bits have no
        // effect, so those arguments are always used as given.
        this(thresholdsTitle, (mask & 2) != 0 ? "" : globalTextValue, (mask & 4) != 0 ? null : globalText, usageText, (mask & 16) != 0 ? false : setColor, hasNoLimitUsage, mustShowDivider, (mask & 128) != 0 ? null : limitTypeCode);
    }

    @Nullable
    public final TextResource getGlobalText() {
        return this.globalText;
    }

    @NotNull
    public final String getGlobalTextValue() {
        return this.globalTextValue;
    }

    public final boolean getHasNoLimitUsage() {
        return this.hasNoLimitUsage;
    }

    public final boolean getMustShowDivider() {
        return this.mustShowDivider;
    }

    public final boolean getSetColor() {
        return this.setColor;
    }

    @NotNull
    public final TextResource getThresholdsTitle() {
        return this.thresholdsTitle;
    }

    @Nullable
    public final TextResource getUsageText() {
        return this.usageText;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThresholdsDetailsModel)) {
            return false;
        }
        ThresholdsDetailsModel thresholdsDetailsModel = (ThresholdsDetailsModel) obj;
        // Fields are compared in constructor order, the nullable ones with null-safe equality, and
        // any mismatch returns false.
        if (!Intrinsics.areEqual(this.thresholdsTitle, thresholdsDetailsModel.thresholdsTitle) || !Intrinsics.areEqual(this.globalTextValue, thresholdsDetailsModel.globalTextValue) || !Intrinsics.areEqual(this.globalText, thresholdsDetailsModel.globalText) || !Intrinsics.areEqual(this.usageText, thresholdsDetailsModel.usageText) || this.setColor != thresholdsDetailsModel.setColor || this.hasNoLimitUsage != thresholdsDetailsModel.hasNoLimitUsage || this.mustShowDivider != thresholdsDetailsModel.mustShowDivider || !Intrinsics.areEqual(this.limitTypeCode, thresholdsDetailsModel.limitTypeCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with null counting as 0 and true as
        // 1; int overflow just wraps. Flipping only setColor changes the result by 31 cubed,
        // 29791, because three more multiplications follow it.
        int hashCode = ((this.thresholdsTitle.hashCode() * 31) + this.globalTextValue.hashCode()) * 31;
        TextResource globalText = this.globalText;
        int hashCode2 = (hashCode + (globalText == null ? 0 : globalText.hashCode())) * 31;
        TextResource usageText = this.usageText;
        int hashCode3 = (hashCode2 + (usageText == null ? 0 : usageText.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.setColor ? 1 : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.hasNoLimitUsage ? 1 : 0)) * 31;
        int hashCode6 = (hashCode5 + (this.mustShowDivider ? 1 : 0)) * 31;
        String limitTypeCode = this.limitTypeCode;
        return hashCode6 + (limitTypeCode == null ? 0 : limitTypeCode.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        // Lists every field in constructor order, with nulls printed as "null".
        return "ThresholdsDetailsModel(thresholdsTitle=" + this.thresholdsTitle + ", globalTextValue=" + this.globalTextValue + ", globalText=" + this.globalText + ", usageText=" + this.usageText + ", setColor=" + this.setColor + ", hasNoLimitUsage=" + this.hasNoLimitUsage + ", mustShowDivider=" + this.mustShowDivider + ", limitTypeCode=" + this.limitTypeCode + ")";
    }
}
