/*
 * Loads the currency list once on start and shows it as a sectioned list; each search filters that
 * loaded list again. start must run before filterCurrencies, or the search runs over the initial
 * empty list. Clicking any item records the selection through the use case and then closes the
 * view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CurrencyListPresenter extends BasePresenter<CurrencyListView> implements CurrencyListContract {
    @NotNull
    private final WiseQuoteUseCase useCase;
    @NotNull
    private List<CurrencyUI> currencies;

    public CurrencyListPresenter(@NotNull Scheduler scheduler, @NotNull WiseQuoteUseCase wiseQuoteUseCase) {
        super(scheduler);
        this.useCase = wiseQuoteUseCase;
        this.currencies = CollectionsKt.emptyList();
    }

    private final void loadCurrencies() {
        this.currencies = this.useCase.getAllCurrencies();
        // An empty load shows the empty state instead of a list. A search that matches nothing
        // still shows an empty list.
        if (this.currencies.isEmpty()) {
            this.getView().showEmptyState();
        } else {
            this.showFilteredCurrencies("");
        }
    }

    /**
     * Each non-empty group adds a header followed by its items, with primary before secondary. For
     * example, 2 primary matches and no secondary matches give header, item, item.
     */
    private final void showFilteredCurrencies(String searchText) {
        List overviewItems = new ArrayList<>();
        List<CurrencyUI> primary = this.useCase.filterPrimary(this.currencies, searchText);
        List<CurrencyUI> secondary = this.useCase.filterSecondary(this.currencies, searchText);
        if (!primary.isEmpty()) {
            overviewItems.add(new SectionHeader(new SectionHeaderText(CurrencyStrings.primaryCurrenciesTitle)));
            for (CurrencyUI currency : primary) {
                overviewItems.add(new CurrencyItem(currency, new PrimaryCurrencyClick(this)));
            }
        }

        if (!secondary.isEmpty()) {
            overviewItems.add(new SectionHeader(new SectionHeaderText(CurrencyStrings.secondaryCurrenciesTitle)));
            for (CurrencyUI currency : secondary) {
                overviewItems.add(new CurrencyItem(currency, new SecondaryCurrencyClick(this)));
            }
        }

        this.getView().showCurrencies(overviewItems);
    }

    @Override
    public void filterCurrencies(@NotNull String searchText) {
        this.showFilteredCurrencies(searchText);
    }

    public void onCurrencyClicked(@NotNull CurrencyUI currencyUI) {
        // The selection is stored through the use case before finishWithSelection closes the view.
        this.useCase.selectCurrency(currencyUI);
        this.getView().finishWithSelection();
    }

    @Override
    public void start() {
        this.loadCurrencies();
    }
}
