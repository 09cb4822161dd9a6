package unnamed;

/**
 * Card operations, all addressed by a string cardId.
 */
public interface CardRepository {
  CardResult findCard(String cardId);

  boolean containsCard(String cardId);

  void saveCard(String cardId, String cardAlias, long cardTimestamp, CardSaveCallback cardCallback);

  boolean isReady();

  /** The deferred-debit cards of an account with their outstanding per period. */
  io.reactivex.Single<java.util.List<CardData>> getCards(String accountId);
}
