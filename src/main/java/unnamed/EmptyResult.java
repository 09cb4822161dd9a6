package unnamed;

import fr.lantabex.pulsar.comm.ResponseStatus;

import org.jetbrains.annotations.NotNull;

/** What a body-less answer (or one read without a type) gives: only its status. */
public final class EmptyResult implements RestStatusHolder {

    @NotNull
    private ResponseStatus restStatus = ResponseStatus.COMPLETE;

    @NotNull
    @Override
    public ResponseStatus getRestStatus() {
        return restStatus;
    }

    @Override
    public void setRestStatus(@NotNull ResponseStatus value) {
        this.restStatus = value;
    }
}
