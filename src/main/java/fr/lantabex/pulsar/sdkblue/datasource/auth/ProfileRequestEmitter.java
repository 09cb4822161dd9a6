/*
 * Given a SingleEmitter, builds a GET request for the profile URL with the merged header map and
 * enqueues it asynchronously on the data source's OkHttp client, through the Firebase Performance
 * wrapper. The emitter is handed to a SingleResponseCallback, so the Single's result comes from
 * that callback rather than from this method.
 */
package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.Map;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorResponseParser;
import kotlin.jvm.functions.Function1;
import unnamed.HttpRequestsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.SingleEmitter;
import unnamed.SingleResponseCallback;
import kotlin.Unit;

public final class ProfileRequestEmitter extends Lambda implements Function1 {
    /**
     * Returns as soon as the call is enqueued. The callback and its error parser both get the data
     * source's object mapper, and the callback also gets the ProfileMapi type reference.
     */
    public final void emitRequest(@NotNull SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Default-argument mask 4: the third argument takes its default value
        final Request request =
                HttpRequestsKt.buildRequest$default("GET", url, null, headerMap, 4, null);
        FirebasePerfOkHttpClient.enqueue(AuthDataSource.access$getOkHttpClient(authDataSource).newCall(request),
                new SingleResponseCallback<>(emitter, typeRef, authDataSource.getObjectMapper(),
                    new ErrorResponseParser<>(authDataSource.getObjectMapper()))
            );
    }

    final String url;

    final Map headerMap;

    final AuthDataSource authDataSource;

    final TypeReference typeRef;

    public ProfileRequestEmitter(String url, Map headerMap, AuthDataSource authDataSource, TypeReference typeRef) {
        // Declares arity 1, matching invoke's single emitter argument.
        super(1);
        this.url = url;
        this.headerMap = headerMap;
        this.authDataSource = authDataSource;
        this.typeRef = typeRef;
    }

    @Override
    public Object invoke(Object obj) {
        emitRequest((SingleEmitter) obj);
        return Unit.INSTANCE;
    }
}
