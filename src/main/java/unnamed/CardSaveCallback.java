package unnamed;

/** Told when a card was saved in the CardRepository. */
public interface CardSaveCallback {
}
