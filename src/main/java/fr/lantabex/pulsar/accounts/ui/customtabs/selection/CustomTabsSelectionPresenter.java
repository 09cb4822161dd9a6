/*
 * Lets the user choose which accounts appear in custom tabs. start first appends the stored
 * selection to an in-memory id list, then loads accounts and shows them grouped by account type,
 * with a header for each non-empty group and a checked state for each account. Clicks toggle ids
 * in that shared list, and the validate button stays enabled only while it is non-empty. OK saves
 * the list through the use case and closes the view.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.selection;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountCategory;
import unnamed.AccountSummary;
import unnamed.AccountType;
import unnamed.BasePresenter;
import unnamed.CustomTabsAccountItem;
import unnamed.CustomTabsAccountMapper;
import unnamed.CustomTabsHeaderItem;
import unnamed.CustomTabsItem;
import unnamed.CustomTabsSelectionPresenterContract;
import unnamed.CustomTabsSelectionView;
import unnamed.CustomTabsUseCase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Scheduler;
import kotlin.Unit;

/**
 * Custom tabs management presenter.
 *
 * @property customTabsUseCase [CustomTabsUseCase].
 */
public final class CustomTabsSelectionPresenter
  extends BasePresenter<CustomTabsSelectionView>
  implements CustomTabsSelectionPresenterContract {

  @NotNull
  private final CustomTabsUseCase customTabsUseCase;

  /**
   * Ordered selected ids, read by the item builder, the click handler and the save.
   * onAccountClicked adds an id only when it is absent and removes one occurrence when it is
   * present.
   */
  @NotNull
  private final List<String> selectedAccountIds = new ArrayList();

  /**
   * Custom tabs management presenter constructor.
   *
   * @param scheduler         [Scheduler].
   * @param customTabsUseCase [CustomTabsUseCase].
   */
  public CustomTabsSelectionPresenter(
    @NotNull Scheduler scheduler,
    @NotNull CustomTabsUseCase customTabsUseCase) {
    super(scheduler);
    Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    Intrinsics.checkNotNullParameter(customTabsUseCase, "customTabsUseCase");
    this.customTabsUseCase = customTabsUseCase;
  }

  /**
   * Produces one flat list: for each AccountType in declaration order, a header followed by one
   * item per kept account of that type. Types with no kept accounts add nothing; for example
   * accounts a1, a2 of type A and b1 of type B give [headerA, a1, a2, headerB, b1].
   */
  private List<CustomTabsItem> buildSections(List<AccountSummary> accounts) {
    // Both flags are computed once from the whole account list and passed to the label builder of
    // every item.
    boolean closingSoonFeatureEnabled = CustomTabsAccountMapper.isClosingSoonEnabled(accounts);
    boolean taxSituationDateFeatureEnabled = CustomTabsAccountMapper.isTaxSituationDateEnabled(accounts);
    AccountType[] values = AccountType.values();
    ArrayList sections = new ArrayList();
    for (AccountType type : values) {

      List checkAccounts = new ArrayList();
      for (Object o : accounts) {
        // The whole account list is scanned again for each type, so cost grows with types times
        // accounts.
        if (((AccountSummary) o).getCategory().getType() == type) {
          checkAccounts.add(o);
        }
      }

      // Revolving credit accounts without credit details are left out
      List checked = new ArrayList();
      for (Object o : checkAccounts) {
        AccountSummary account = (AccountSummary) o;
        // An account is dropped only when both hold; accounts of other types with null credit
        // details are kept.
        if (!((type == AccountType.CREDIT_RENOUVELABLE && account.getCreditDetails() == null))) {
          checked.add(o);
        }
      }

      List sectionItems;
      if (!checked.isEmpty()) {
        // The section title comes from the first kept account's category and is also passed into
        // every item's account label.
        AccountCategory category = ((AccountSummary) CollectionsKt.first(checked)).getCategory();
        CustomTabsHeaderItem header = new CustomTabsHeaderItem(
          CustomTabsAccountMapper.sectionTitle(category)
        );
        List items = new ArrayList(
          CollectionsKt.collectionSizeOrDefault(checked, 10)
        );
        for (AccountSummary account : (List<AccountSummary>) checked) {
          items.add(new CustomTabsAccountItem(
            account.getId(),
            this.selectedAccountIds.contains(account.getId()),
            CustomTabsAccountMapper.taxSituationLabel(account, taxSituationDateFeatureEnabled),
            CustomTabsAccountMapper.accountLabel(account, CustomTabsAccountMapper.sectionTitle(category)),
            CustomTabsAccountMapper.closingSoonLabel(account, closingSoonFeatureEnabled),
            CustomTabsAccountMapper.balanceLabel(account)
          ));
        }
        sectionItems = CollectionsKt.plus(CollectionsKt.listOf(header), items);
      } else {
        // null marks a type with no kept accounts, so the check below skips it.
        sectionItems = null;
      }
      if (sectionItems != null) {
        sections.add(sectionItems);
      }
    }
    return CollectionsKt.flatten(sections);
  }

  /**
   * Manages check button click.
   *
   * @param accountId [String].
   */
  @Override
  public void onAccountClicked(@NotNull String accountId) {
    Intrinsics.checkNotNullParameter(accountId, "accountId");
    // Toggle: List.remove(Object) removes only the first matching entry.
    if (this.selectedAccountIds.contains(accountId)) {
      this.selectedAccountIds.remove(accountId);
    } else {
      this.selectedAccountIds.add(accountId);
    }
    // Deselecting the last id disables validation; selecting any id enables it.
    getView().setValidateEnabled(!this.selectedAccountIds.isEmpty());
  }

  /**
   * Manages ok button click.
   */
  @Override
  public void onOkClicked() {
    // Hands over the live selection list as it stands at the moment of the click.
    this.customTabsUseCase.saveSelectedAccountIds(this.selectedAccountIds);
    getView().close();
  }

  @Override
  public void start() {
    super.start();

    // Appends the stored ids without clearing first, so the list keeps anything it already held.
    CollectionsKt.addAll(this.selectedAccountIds, this.customTabsUseCase.getSelectedAccountIds());
    final class AccountsLoadedCallback extends Lambda implements Function1 {
      AccountsLoadedCallback() {
        super(1);
      }

      /**
       * @param accounts [List] of [AccountSummary].
       */
      public final void onAccountsLoaded(@NotNull List<AccountSummary> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        // The items are built before the button state is set, and both use the selection as seeded
        // above.
        getView().showItems(buildSections(accounts));
        getView().setValidateEnabled(!selectedAccountIds.isEmpty());
      }

      @Override
      public Object invoke(Object accounts) {
        onAccountsLoaded((List) accounts);
        return Unit.INSTANCE;
      }
    }
    BasePresenter.subscribe(
      this,
      this.customTabsUseCase.getAccounts(),
      new AccountsLoadedCallback(),
      null,
      null,
      6,
      null
    );
  }
}
