/*
 * Helpers for building OkHttp requests and for wrapping callback-style work in RxJava types.
 * buildRequest parses the url with parseUrl and adds an Accept header. It puts parameters in the
 * query string for GET or in a form body for POST, and buildRequest$default fills omitted maps
 * with empty ones. createCompletable and createSingle run a caller-supplied function against an
 * emitter each time the result is subscribed.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Completable;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import java.net.URISyntaxException;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public final class HttpRequestsKt {
   @NotNull
   public static final String basicAuthHeader(@NotNull Base64Codec codec, @NotNull Credentials credentials) {
      Intrinsics.checkNotNullParameter(codec, "<this>");
      Intrinsics.checkNotNullParameter(credentials, "credentials");
      // Login and password are joined with a single colon, and the whole string is passed to the
      // codec.
      return codec.encode(credentials.getLogin() + ":" + credentials.getPassword());
   }

   @NotNull
   public static final Request buildRequest(@NotNull String method, @NotNull String url, @NotNull Map<String, String> parameters, @NotNull Map<String, String> headers) {
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      Intrinsics.checkNotNullParameter(headers, "headers");
      // parseUrl throws for an unparsable url, so no request is built for it.
      HttpUrl.Builder urlBuilder = parseUrl(url).newBuilder();
      FormBody body;
      // The method comparison is exact and case-sensitive, so "get" matches neither branch and
      // sends no parameters.
      if (Intrinsics.areEqual(method, "GET")) {
         for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Keys and values are added as already encoded, so a value containing a space or an
            // ampersand must be percent-encoded by the caller; for parameters {q=a} the url gains
            // the query q=a.
            urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
         }

         body = null;
      } else if (Intrinsics.areEqual(method, "POST")) {
         FormBody.Builder formBuilder = new FormBody.Builder();

         for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // FormBody.Builder.add encodes names and values itself, unlike the GET branch.
            formBuilder.add(entry.getKey(), entry.getValue());
         }

         body = formBuilder.build();
      } else {
         // Any other method gets no body, so its parameters are dropped; OkHttp's method() rejects
         // a null body for methods that require one, such as PUT.
         body = null;
      }

      // Headers.of copies the caller's headers first and addHeader then appends Accept, so a
      // caller-supplied Accept is kept alongside this one rather than replaced.
      Request request = new Request.Builder().headers(Headers.of(headers)).addHeader("Accept", "application/hal+json,application/json").method(method, body).url(urlBuilder.build()).build();
      Intrinsics.checkNotNullExpressionValue(request, "Builder()\n        .addHe\u2026lBuilder.build()).build()");
      return request;
   }

   /**
    * Bit 4 of mask marks parameters as omitted and bit 8 marks headers; a mask of 12 leaves both
    * empty, while method and url are always required.
    */
   public static Request buildRequest$default(String method, String url, Map parameters, Map headers, int mask, Object marker) {
      if ((mask & 4) != 0) {
         parameters = MapsKt.emptyMap();
      }

      if ((mask & 8) != 0) {
         headers = MapsKt.emptyMap();
      }

      return buildRequest(method, url, parameters, headers);
   }

   @NotNull
   public static final Completable createCompletable(@NotNull Function1<? super Emitter<Unit>, Unit> creator) {
      Intrinsics.checkNotNullParameter(creator, "creator");
      // ignoreElements drops any emitted items, so the Completable only completes or fails when
      // the creator signals onComplete or onError.
      return Observable.create(emitter -> createCompletable$lambda$0(creator, emitter)).ignoreElements();
   }

   private static final void createCompletable$lambda$0(Function1 creator, Emitter emitter) {
      Intrinsics.checkNotNullParameter(creator, "$tmp0");
      Intrinsics.checkNotNullParameter(emitter, "p0");
      creator.invoke(emitter);
   }

   @NotNull
   public static final <Result> Single<Result> createSingle(@NotNull Function1<? super SingleEmitter<Result>, Unit> creator) {
      Intrinsics.checkNotNullParameter(creator, "creator");
      // The creator ends the result through its emitter, with one success or an error.
      return Single.<Result>create(emitter -> createSingle$lambda$1(creator, emitter));
   }

   private static final void createSingle$lambda$1(Function1 creator, SingleEmitter emitter) {
      Intrinsics.checkNotNullParameter(creator, "$tmp0");
      Intrinsics.checkNotNullParameter(emitter, "p0");
      creator.invoke(emitter);
   }

   @NotNull
   public static final JsonStreamHandler<Unit> createStringStream(@NotNull Emitter<Unit> emitter, @NotNull ObjectMapper objectMapper) {
      Intrinsics.checkNotNullParameter(emitter, "emitter");
      Intrinsics.checkNotNullParameter(objectMapper, "objectMapper");
      // NoOpStringHandler is passed as the string callback and discards whatever it receives.
      return JsonStreamHandler.Companion.create(emitter, objectMapper, NoOpStringHandler.INSTANCE);
   }

   @NotNull
   public static final HttpUrl parseUrl(@NotNull String url) {
      try {
         Intrinsics.checkNotNullParameter(url, "url");
         HttpUrl parsed = HttpUrl.parse(url);
         if (parsed == null) {
            // HttpUrl.parse returns null for bad input rather than throwing, so the null is turned
            // into a checked URISyntaxException here.
            throw new URISyntaxException(url, "Incorrect URL");
         }

         return parsed;
      } catch (Throwable thrown) {
         // Every throwable, including the checked one, leaves the method unwrapped even though the
         // signature declares none.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable is thrown as it is and no return
      // value is ever produced.
      throw (T) thrown;
   }
}
