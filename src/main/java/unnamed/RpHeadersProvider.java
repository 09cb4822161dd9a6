package unnamed;

import fr.lantabex.pulsar.comm.HttpMethod;

import io.reactivex.Observable;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/** Gives the headers a request to a relying-party service (mobile API) carries. */
public interface RpHeadersProvider {

    @NotNull
    Observable<Pair<String, String>> getHeaders(@NotNull String url, @NotNull HttpMethod method);
}
