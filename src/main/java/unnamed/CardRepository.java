package unnamed;

/**
 * Card operations, all addressed by a string cardId.
 */
public interface CardRepository {
  CardResult findCard(String cardId);

  boolean containsCard(String cardId);

  void saveCard(String cardId, String cardAlias, long cardTimestamp, CardSaveCallback cardCallback);

  boolean isReady();
}
