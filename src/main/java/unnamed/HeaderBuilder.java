package unnamed;

import fr.lantabex.pulsar.comm.HttpMethod;

import io.reactivex.Observable;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/** Gives the headers every request of the REST client carries (one item per header). */
public interface HeaderBuilder {

    @NotNull
    Observable<Pair<String, String>> buildHeaderRequest(@NotNull String uri, @NotNull HttpMethod method);
}
