/*
 * Singleton that returns a View's attribute-source resource map. Kotlin intrinsics check both the
 * view argument and the returned map for null.
 */
package unnamed;

import android.view.View;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class AttributeSourceMapper {

    @NotNull
    public static final AttributeSourceMapper INSTANCE = new AttributeSourceMapper();

    private AttributeSourceMapper() {
    }

    @NotNull
    public final Map<Integer, Integer> getAttributeSourceMap(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Map<Integer, Integer> attributeSourceResourceMap = view.getAttributeSourceResourceMap();
        // Throws if the platform returns null, so callers never receive a null map.
        Intrinsics.checkNotNullExpressionValue(attributeSourceResourceMap, "view.attributeSourceResourceMap");
        return attributeSourceResourceMap;
    }

}
