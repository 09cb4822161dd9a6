package unnamed;

import fr.lantabex.pulsar.cards.domain.model.CardItem;
import fr.lantabex.pulsar.cards.domain.model.CardState;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Card operations, all addressed by a string cardId.
 */
public interface CardRepository {
  CardResult findCard(String cardId);

  boolean containsCard(String cardId);

  void saveCard(String cardId, String cardAlias, long cardTimestamp, CardSaveCallback cardCallback);

  /** The user's cards, read again from the bank. */
  Single<List<CardItem>> getCards();

  /** One card; refresh reads it again from the bank instead of the last list read. */
  Single<CardItem> getCard(String cardId, boolean refresh);

  /** Mobile-payment status of the card; refresh reads it again from the bank. */
  Single<DigitalStatus> getCardDigitalStatus(String cardId, boolean refresh);

  boolean isReady();

  /** The deferred-debit cards of an account with their outstanding per period. */
  Single<List<CardData>> getCards(String accountId);

  /** Names of the people authorised on the user's cards (representatives). */
  Single<List<String>> getRepresentatives(UserInfo userInfo);

  /** Locks the card for a while; gives its new state. */
  Single<CardState> lockCard(String cardId, CardState state);

  /** Unlocks a card locked for a while; gives its new state. */
  Single<CardState> unlockCard(String cardId, CardState state);

  Completable updateGeoBlocking(String cardId, List<GeoBlocking> zones);

  Completable updateCashWithdraw(String cardId, CashWithdrawBlocking cashWithdrawBlocking);

  /** Blocks (true) or allows (false) the card's remote payments. */
  Completable updateEcomBlocking(String cardId, boolean blocked);

  /** The card's secret code, ciphered for the given public key (X.509, Base64). */
  Single<RestitutionEntity> requestRestitution(String cardId, String bankCode, String publicKey);

  /** The card's limits (payment and withdrawal) and its settings profile. */
  Single<LimitSettingsDto> getLimits(String cardId);

  /** What the card may change of its limits, and the temporary profiles it may take. */
  Single<IncreaseDto> getIncrease(String cardId);

  /** The permanent limit profiles the card may take. */
  Single<PermanentProfileDto> getPermanentProfiles(String cardId);

  /** Changes the card's limits to the given profile, temporarily when an end date is given. */
  Completable updateLimits(String cardId, LimitProfileDto profile);

  /** The services of the card (insurance or benefits) by card product code. */
  Single<PaymentItemsDto> getCardExtras(String cardCode, String extraType);

  /** Questions and answers on the cards, of a section ("" for all). */
  Single<PaymentItemsDto> getFaq(String sectionKey);

  /** Opposes (blocks for good) the card for the given reason. */
  Completable blockCard(String cardId, String reason);

  /** Orders a replacement of an opposed card. */
  Completable orderCard(String cardId);

  /** Kotlin's default-argument forms for Java callers. */
  final class DefaultImpls {
    private DefaultImpls() {
    }

    /** Bit 2 of mask leaves refresh at its default, false. */
    public static Single<DigitalStatus> getCardDigitalStatus$default(CardRepository repository, String cardId, boolean refresh, int mask, Object marker) {
      return repository.getCardDigitalStatus(cardId, (mask & 2) != 0 ? false : refresh);
    }
  }
}
