/*
 * RxJava function used in fetchProfile's flatMap. It turns the provider's header list into one
 * ordered map, together with this call's own header array, which is empty for profiles. It then
 * returns a Single driven by a ProfileRequestEmitter that carries the map, the URL, the data
 * source and the ProfileMapi type reference. The fields never change after construction.
 */
package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.MapsKt;
import io.reactivex.functions.Function;
import unnamed.HttpRequestsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import io.reactivex.SingleSource;

public final class ProfileHeadersMapper<T, R> implements Function {
    @NotNull
    public final SingleSource<? extends T> mapHeaders(@NotNull List<Pair<String, String>> dynamicHeaders) {
        Intrinsics.checkNotNullParameter(dynamicHeaders, "dynamicHeaders");
        // Dynamic headers followed by this request's own headers, as one map
        Iterable<Pair> allHeaders =
                CollectionsKt.plus(dynamicHeaders, headers);
        // The map is sized from the merged list's length with a floor of 16, so small header sets
        // all start at 16.
        final Map headerMap = new LinkedHashMap<>(
                RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allHeaders, 10)), 16));
        // Keys are compared exactly, so names differing only in case, such as "Accept" and
        // "accept", both stay in the map. For a repeated exact name, the last value wins.
        for (Pair element : allHeaders) {
            Pair it = element;
            Pair pair = it;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            headerMap.put(pair.getFirst(), pair.getSecond());
        }

        return HttpRequestsKt.createSingle(
                new ProfileRequestEmitter(url, headerMap, authDataSource, typeRef)
        );
    }

    @Override
    public Object apply(Object obj) {
        return mapHeaders((List) obj);
    }

    final Pair[] headers;

    final String url;

    final AuthDataSource authDataSource;

    final TypeReference typeRef;

    public ProfileHeadersMapper(Pair[] headers, String url,
                                AuthDataSource authDataSource,
                                TypeReference typeRef) {
        this.headers = headers;
        this.url = url;
        this.authDataSource = authDataSource;
        this.typeRef = typeRef;
    }
}
