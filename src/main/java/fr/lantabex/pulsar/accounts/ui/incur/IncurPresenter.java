/*
 * Shows a card account's transactions for the current and previous month. start loads the
 * account's cards and drops next-month transactions. It groups the remaining ones into per-month
 * lists of entries. It then shows either an empty-state message or a flat list with a header
 * before each month's entries, and any load failure goes to the view's error display. The
 * configuration decides the footer flag carried by each entry.
 */
package fr.lantabex.pulsar.accounts.ui.incur;

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag;
import fr.lantabex.pulsar.sdk.domain.model.AccountConfigurationKt;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.CardBapiRepository;
import unnamed.CardTransaction;
import unnamed.ConfigValues;
import unnamed.ConfigurationFeatures;
import unnamed.CreditCard;
import unnamed.FeedbackView;
import unnamed.FormattedAmount;
import kotlin.jvm.functions.Function1;
import unnamed.IncurItem;
import unnamed.IncurPresenterContract;
import unnamed.IncurView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import unnamed.MonthType;
import unnamed.PluralIds;
import unnamed.ResourceIds2;
import unnamed.Scheduler;
import unnamed.Strings;
import unnamed.TextResource;
import kotlin.Unit;

/**
 * Presenter listing card transactions grouped by month.
 */
public final class IncurPresenter extends BasePresenter<IncurView> implements IncurPresenterContract {

  /**
   * Account whose cards are requested in start.
   */
  @NotNull
  private final String accountId;

  @NotNull
  private final AppConfig configuration;

  @NotNull
  private final CardBapiRepository cardBapiRepository;

  public IncurPresenter(
    @NotNull Scheduler scheduler,
    @NotNull String accountId,
    @NotNull AppConfig configuration,
    @NotNull CardBapiRepository cardBapiRepository
  ) {
    super(scheduler);
    Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    Intrinsics.checkNotNullParameter(accountId, "accountId");
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    Intrinsics.checkNotNullParameter(cardBapiRepository, "cardBapiRepository");
    this.accountId = accountId;
    this.configuration = configuration;
    this.cardBapiRepository = cardBapiRepository;
  }

  /**
   * True for every configuration that is not a classic synthesis; a classic synthesis one needs
   * the classic credit card transaction list feature flag. The result becomes the footer flag of
   * every entry.
   */
  private boolean isCreditCardTransactionListEnabled() {
    return !AccountConfigurationKt.isClassicSynthesis(this.configuration) || ConfigValues.containsFeature(ConfigurationFeatures.enabledFeatures(this.configuration), FeatureFlag.ACCOUNT_FEATURE_CLASSIC_CREDIT_CARD_TRANSACTION_LIST);
  }

  /**
   * Current-month transactions get the current-month title; every other month type gets the
   * previous-month one, both filled with the formatted date.
   */
  private TextResource buildSectionTitle(LocalDate date, MonthType monthType) {
    String formattedDate = Strings.formatDate(date);
    return (monthType == MonthType.CURRENT_MONTH
      ? LabelFactory.text(ResourceIds2.incurCurrentMonthSectionTitle, formattedDate)
      : LabelFactory.text(ResourceIds2.incurPreviousMonthSectionTitle, formattedDate)
    );
  }

  /**
   * Current month always comes before previous month, whatever the map's insertion order. A month
   * with no list adds no header, and other keys are ignored. The previous-month header is a plural
   * chosen by the entry count; for example 3 entries select the plural form for 3.
   */
  private List<IncurItem> buildDisplayItems(Map<MonthType, ? extends List<IncurItem>> sections) {
    ArrayList items = new ArrayList();
    List monthItems;
    if ((monthItems = sections.get(MonthType.CURRENT_MONTH)) != null) {
      items.add(new IncurItem.Header(LabelFactory.text(ResourceIds2.incurCurrentMonthHeader)));
      CollectionsKt.addAll(items, monthItems);
    }
    if ((monthItems = sections.get(MonthType.PREVIOUS_MONTH)) != null) {
      items.add(new IncurItem.Header(LabelFactory.plural(PluralIds.incurPreviousMonthHeader, monthItems.size())));
      CollectionsKt.addAll(items, monthItems);
    }
    return items;
  }

  /**
   * Builds one entry per transaction across all cards, keyed by month type; entries keep card
   * order, then transaction order.
   */
  private Map<MonthType, List<IncurItem>> groupCardsByMonth(List<CreditCard> cards) {
    Map<MonthType, List<IncurItem>> result = new LinkedHashMap();
    for (CreditCard card : cards) {
      for (CardTransaction transaction : card.getTransactions()) {
        // Transactions lacking an amount, a date or a month type are skipped, so a card with only
        // such transactions adds nothing.
        if (
          (transaction.getAmount() != null && transaction.getDate() != null) &&
            transaction.getMonthType() != null
        ) {
          TextResource sectionTitle = buildSectionTitle(
            transaction.getDate(),
            transaction.getMonthType()
          );
          String name = card.getName();
          // A null card name becomes an empty header.
          String theCardHeader = (name != null ? name : "");
          int type = card.getCardType().getIcon();
          String number = card.getNumber();
          TextResource cardNumberText = LabelFactory.text(
            ResourceIds2.incurCardNumber,
            number == null ? null : StringsKt.takeLast(number, 4)
          );
          String cardAge = card.getDescription();
          String flag = card.getFlag();
          String theFlag = flag != null ? flag : "";
          // A theme attribute id for the text color, not a color value.
          Integer theColor = android.R.attr.textColorPrimary;
          FormattedAmount theAmount = new FormattedAmount(
            transaction.getAmount(),
            theColor,
            false,
            4,
            null
          );
          MonthType theTransactionType = transaction.getMonthType();
          // Re-evaluated for each transaction, though it depends only on the configuration.
          boolean theFooter = isCreditCardTransactionListEnabled();
          IncurItem.Entry cell = new IncurItem.Entry(
            card.getId(),
            theCardHeader, type,
            cardNumberText, cardAge, theFlag,
            theAmount, theTransactionType,
            sectionTitle, theFooter
          );

          // The first transaction of a month gets a fresh list, which the put below stores; later
          // ones reuse the stored list.
          List monthItems = (List) result.getOrDefault(
            transaction.getMonthType(),
            new ArrayList()
          );
          monthItems.add(cell);
          result.put(transaction.getMonthType(), monthItems);
        }
      }
    }
    return result;
  }

  @Override
  public void start() {
    super.start();
    final class CardsLoadedCallback extends Lambda implements Function1 {
      CardsLoadedCallback() {
        super(1);
      }

      /**
       * @param cards [List] of [CreditCard].
       */
      public final void onCardsLoaded(@NotNull List<CreditCard> cards) {
        Intrinsics.checkNotNullParameter(cards, "cards");
        // Builds a copy of each card carrying only the kept transactions before grouping.
        ArrayList cardsWithoutNextMonth = new ArrayList(
          CollectionsKt.collectionSizeOrDefault(cards, 10)
        );
        for (CreditCard card : cards) {
          Iterable transactions = card.getTransactions();
          ArrayList keptTransactions = new ArrayList();
          for (Object element : transactions) {
            CardTransaction transaction = (CardTransaction) element;
            // Only NEXT_MONTH is removed here; transactions with a null month type pass this
            // filter and are dropped later by groupCardsByMonth.
            if (!(transaction.getMonthType() == MonthType.NEXT_MONTH)) {
              keptTransactions.add(element);
            }
          }

          cardsWithoutNextMonth.add(
            CreditCard.copy(
              card, null, null, null, null, null,
              keptTransactions, 31, null
            )
          );
        }
        Map sections = groupCardsByMonth(cardsWithoutNextMonth);
        // Empty when no transaction survives both filters; for example cards holding only
        // next-month transactions show the empty-state message, not an empty list.
        if (sections.isEmpty()) {
          FeedbackView.DefaultImpls.showMessage(
            getView(), LabelFactory.text(ResourceIds2.incurEmptyTitle),
            LabelFactory.text(ResourceIds2.incurEmptyMessage), null,
            null, null, null, null,
            124, null
          );
        } else {
          List items = buildDisplayItems(sections);
          getView().showItems(items);
        }
      }

      @Override
      public Object invoke(Object cards) {
        onCardsLoaded((List) cards);
        return Unit.INSTANCE;
      }
    }
    final class CardsErrorCallback extends Lambda implements Function1 {
      CardsErrorCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object it) {
        invoke((Throwable) it);
        return Unit.INSTANCE;
      }

      /**
       * @param it [Throwable].
       */
      public final void invoke(@NotNull Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Passes the throwable to the view's error display with its default options.
        FeedbackView.DefaultImpls.showError(
          getView(), it, null, null,
          null, 14, null
        );
      }
    }
    BasePresenter.subscribe(
      this,
      this.cardBapiRepository.getCards(this.accountId),
      new CardsLoadedCallback(),
      new CardsErrorCallback(),
      null,
      4,
      null
    );
  }
}
