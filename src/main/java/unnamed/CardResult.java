package unnamed;

/** A card found in the CardRepository. */
public interface CardResult {
}
