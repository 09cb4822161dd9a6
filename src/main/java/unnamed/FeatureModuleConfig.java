/*
 * Holds a named module's configuration: feature flags, a map from page targets to Activity
 * classes, and string-valued technical parameters. The constructor copies the feature and
 * parameter maps into mutable maps, so the setters change only this instance. The navigation map
 * is stored as given. Secondary constructors either use a mask to supply empty navigation or
 * parameter maps, or build the parameter map from a key list with empty values.
 */
package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeatureModuleConfig {

    @NotNull
    private final String name;
    @NotNull
    private final Map<PageTarget, Class<? extends Activity>> navigation;
    @NotNull
    private final Map<Feature, Boolean> featureMap;
    @NotNull
    private final Map<TechnicalParam, String> technicalParams;

    public FeatureModuleConfig(@NotNull String name, @NotNull Map<? extends Feature, Boolean> featureMap, @NotNull Map<PageTarget, ? extends Class<? extends Activity>> navigation, @NotNull Map<? extends TechnicalParam, String> technicalParams) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(featureMap, "featureMap");
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(technicalParams, "technicalParams");
        this.name = name;
        // The cast only adjusts the generic type. The caller's map itself is stored, without a
        // copy.
        this.navigation = (Map<PageTarget, Class<? extends Activity>>) (Map) navigation;
        // Copied with toMutableMap, so later changes by the caller and by setFeatureFlag stay
        // separate.
        this.featureMap = MapsKt.toMutableMap(featureMap);
        this.technicalParams = MapsKt.toMutableMap(technicalParams);
    }

    @NotNull
    public final <T extends Feature> List<T> getEnabledFeatures() {
        Map<Feature, Boolean> featureMap = this.featureMap;
        // Keeps entries whose value is true, in iteration order, and returns just their keys. For
        // example, {A=true, B=false, C=true} gives [A, C].
        Map enabledFeatures = new LinkedHashMap<>();
        for (Map.Entry entry : featureMap.entrySet()) {
            // Unboxes each flag, so every value in the map is expected to be non-null.
            if (!((Boolean) entry.getValue()).booleanValue()) continue;
            enabledFeatures.put(entry.getKey(), entry.getValue());
        }
        return CollectionsKt.toList(enabledFeatures.keySet());
    }

    @NotNull
    public final List<Feature> getFeatures() {
        // Returns a new list of all feature keys, enabled or not.
        return CollectionsKt.toList(this.featureMap.keySet());
    }

    @NotNull
    public final List<TechnicalParam> getTechnicalParamKeys() {
        return CollectionsKt.toList(this.technicalParams.keySet());
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final Map<PageTarget, Class<? extends Activity>> getNavigation() {
        return this.navigation;
    }

    @NotNull
    public final Map<TechnicalParam, String> getTechnicalParams() {
        // Returns the live mutable map, so changes made through it alter this config.
        return this.technicalParams;
    }

    @Nullable
    public final Boolean getFeatureFlag(@NotNull Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        // Null means the feature has no entry, which is distinct from false.
        return (Boolean) this.featureMap.get(feature);
    }

    /** Whether the feature is on in this module (loginFeatures().contains(feature)). */
    public final boolean contains(@NotNull Feature feature) {
        // A missing feature and a false flag both give false.
        return Boolean.TRUE.equals(getFeatureFlag(feature));
    }

    public final void setFeatureFlag(@NotNull Feature feature, boolean enabled) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        // Adds the feature if it is not yet present.
        this.featureMap.put(feature, enabled);
    }

    public final void putTechnicalParam(@NotNull TechnicalParam key, @NotNull String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.technicalParams.put(key, value);
    }

    public FeatureModuleConfig(String name, Map featureMap, Map navigation, Map technicalParams, int mask, DefaultConstructorMarker marker) {
        // Bit 4 swaps navigation for an empty map and bit 8 swaps the parameters. Bits 1 and 2 are
        // not checked, so name and featureMap are always taken as passed.
        this(name, featureMap, (mask & 4) != 0 ? MapsKt.emptyMap() : navigation, (mask & 8) != 0 ? MapsKt.emptyMap() : technicalParams);
    }

    public FeatureModuleConfig(@NotNull String name, @NotNull Map<? extends Feature, Boolean> featureMap, @NotNull Map<PageTarget, ? extends Class<? extends Activity>> navigation, @NotNull List<? extends TechnicalParam> technicalParams) {
        // Builds the parameter map from the key list, then delegates to the main constructor,
        // which copies it again.
        this(name, featureMap, navigation, toEmptyValueMap(name, featureMap, navigation, technicalParams));
    }

    // Each listed parameter starts with an empty value.
    private static Map<TechnicalParam, String> toEmptyValueMap(String name, Map featureMap, Map navigation, List<? extends TechnicalParam> technicalParams) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(featureMap, "featureMap");
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(technicalParams, "technicalParams");
        // Capacity is mapCapacity of the list size (10 if it is not a collection), raised to at
        // least 16. For example, 3 keys gives capacity 16.
        Map<TechnicalParam, String> paramMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(technicalParams, 10)), 16));
        for (TechnicalParam param : technicalParams) {
            // Duplicate keys in the list collapse to a single entry.
            paramMap.put(param, "");
        }
        return paramMap;
    }
}
