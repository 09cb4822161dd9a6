/*
 * A ListView2 of ResultItem values that also receives a no-argument onResult call.
 */
package unnamed;

public interface ResultCallback extends ListView2<ResultItem> {

    void onResult();
}
