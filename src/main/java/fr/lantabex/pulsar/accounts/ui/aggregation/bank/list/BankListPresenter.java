/*
 * Loads the banks that can be aggregated and shows them as a list headed by a header item.
 * loadBanks shows a loader and waits for both the bank list and the aggregation session id. If
 * either request fails, the view shows an error. Otherwise the fetched banks are matched against
 * the BankConfig entries, the matches are shown, and a page view is tracked. onBack only forwards
 * to the view.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AggregationViewModel;
import unnamed.Bank;
import unnamed.BankListActions;
import unnamed.BankListItem;
import unnamed.BankListView;
import unnamed.BasePresenter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import unnamed.Scheduler;
import unnamed.TagManager;
import kotlin.Unit;
import io.reactivex.Single;

public final class BankListPresenter extends BasePresenter<BankListView> implements BankListActions {

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private final AggregationViewModel aggregationUseCase;

    public BankListPresenter(@NotNull Scheduler scheduler, @NotNull TagManager tagManager, @NotNull AggregationViewModel aggregationUseCase) {
        super(scheduler);
        this.tagManager = tagManager;
        this.aggregationUseCase = aggregationUseCase;
    }

    // The second source only has to succeed; its value is dropped.
    private static final List combineBankLists(List<Bank> bankList, String ignored) {
        return bankList;
    }

    @Override
    public void loadBanks() {
        getView().showLoader();
        // Single.zip succeeds only when both sources succeed, so a failing session id request
        // discards a good bank list and leads to showError.
        Single zipped = Single.zip(this.aggregationUseCase.getBankList(), this.aggregationUseCase.getAggregationSessionId(), (list, s) -> combineBankLists(list, s));
        Intrinsics.checkNotNullExpressionValue(zipped, "zip(\n            aggrega\u2026g -> bankList }\n        )");
        subscribeSingle$default(this, zipped, new Function1<List<Bank>, Unit>() {
            @Override
            public Unit invoke(List<Bank> list) {
                BankListItem.BankItem bankItem;
                // The header is added unconditionally in the success path, so it is shown even
                // when no bank matches.
                List listOf = CollectionsKt.mutableListOf(new BankListItem[]{new BankListItem.Header(null, 1, null)});
                BankConfig[] allBanks = BankConfig.values();
                Collection destination = new ArrayList();
                // Keep the configured banks that are in the fetched list, in configuration order
                for (BankConfig bankConfig : allBanks) {
                    Intrinsics.checkNotNullExpressionValue(list, "allBankList");
                    Iterator<Bank> it = list.iterator();
                    Object obj;
                    // A linear search finds the first fetched bank whose entity code, read as a
                    // decimal integer, equals the configured code. For example, an entity code of
                    // "007" matches bank code 7.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (Integer.parseInt(((Bank) obj).getEntityCode()) == bankConfig.getBankCode()) {
                            break;
                        }
                    }
                    // A configured bank with no fetched match is left out, and fetched banks
                    // absent from BankConfig never appear. The logo comes from the configuration
                    // and the name from the fetched bank.
                    Bank matchingBank = (Bank) obj;
                    if (matchingBank == null) {
                        bankItem = null;
                    } else {
                        bankItem = new BankListItem.BankItem(bankConfig.getBankCode(), bankConfig.getLogo(), LabelFactory.fromString(matchingBank.getName()));
                    }
                    if (bankItem != null) {
                        destination.add(bankItem);
                    }
                }
                CollectionsKt.addAll(listOf, destination);
                BankListPresenter.this.getView().showBanks(listOf);
                // The page view is tracked only after the banks are shown, so a failed load is
                // never tracked here.
                tagManager.trackPage("comptes_application_Pageload_agregation-selectionbanque");
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BankListPresenter.this.getView().showError();
                return Unit.INSTANCE;
            }
        }, null, 4, null);
    }

    @Override
    public void onBack() {
        getView().goBack();
    }
}
