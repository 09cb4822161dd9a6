/*
 * Builds the documents hub: on start it sends a page-load tag and shows the configured document
 * entries, and on a click it opens the matching screen. loadEnabledItems keeps the enabled
 * features whose priority is non-zero and orders them with ItemComparator. Clicking the
 * digital-documents entry first checks eligibility. When the enrolment feature is off, or the
 * eligibility call fails, the view shows the not-eligible state, and only a true result leads to
 * showEnrolled.
 */
package fr.lantabex.pulsar.documentsblue.ui.hub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.DocumentItem;
import unnamed.DocumentsBlueUseCase;
import unnamed.DocumentsConfigHelper;
import unnamed.DocumentsHubContract;
import unnamed.DocumentsHubView;
import unnamed.FeatureModuleConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Scheduler;
import unnamed.TagManager;
import kotlin.Unit;

public final class DocumentsHubPresenter extends BasePresenter<DocumentsHubView> implements DocumentsHubContract {

    private final AppConfig configuration;
    private final DocumentsBlueUseCase edocBlueUseCase;

    private final TagManager tagManager;

    public DocumentsHubPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig appConfig,
                                 @NotNull DocumentsBlueUseCase edocBlueUseCase, @NotNull TagManager tagManager) {
        super(scheduler);
        this.configuration = appConfig;
        this.edocBlueUseCase = edocBlueUseCase;
        this.tagManager = tagManager;
    }

    private final FeatureModuleConfig getDocumentConfig() {
        return DocumentsConfigHelper.getDocumentFeatures(configuration);
    }

    private final void loadEnabledItems() {
        Iterable features = getDocumentConfig().getEnabledFeatures();
        Collection enabledItems = new ArrayList();

        for (Object element : features) {
            // A priority of 0 hides an enabled item from the hub; any other value, including a
            // negative one, keeps it.
            if (((DocumentItem) element).getPriority() != 0) {
                enabledItems.add(element);
            }
        }

        // Items are sorted by getOrder, lowest first; sortedWith is stable, so items with equal
        // order keep their configuration order. For example, orders 3, 1, 2 are shown as 1, 2, 3.
        List items = CollectionsKt.sortedWith(enabledItems, new ItemComparator());
        getView().showItems(items);
    }


    private final void checkEdocEligibility() {
        // Without the DOCUMENTBLUE_ENROLL feature the eligibility service is never called.
        if (ConfigValues.isEnabled(getDocumentConfig(), DocumentItem.DOCUMENTBLUE_ENROLL)) {
            BasePresenter.subscribeSingle$default(this, this.edocBlueUseCase.isEdocEligible(), new EligibilityLoaded(), new EligibilityError(), null, 4, null);
        } else {
            getView().showNotEligible();
        }

    }

    class EligibilityLoaded extends Lambda implements Function1 {
        public final void onResult(boolean eligible) {
            if (eligible) {
                DocumentsHubPresenter.this.getView().showEnrolled();
            } else {
                DocumentsHubPresenter.this.getView().showNotEligible();
            }

        }

        @Override
        public Object invoke(Object o) {

            this.onResult((Boolean) o);
            return Unit.INSTANCE;
        }

        EligibilityLoaded() {
            super(1);
        }
    }

    class EligibilityError extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            this.invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable error) {
            // A failed check is logged and then treated the same as a negative answer, not shown
            // as an error.
            timber.log.Timber.e("Fail to get User eligibility to edoc " + error);

            DocumentsHubPresenter.this.getView().showNotEligible();
        }

        EligibilityError() {
            super(1);
        }
    }

    @Override
    public void onItemClicked(@NotNull DocumentItem item) {
        switch (item) {
            case DIGITAL_SAFE:
                getView().openDigitalSafe();
                break;
            case DIGITAL_DOCUMENTS:
                checkEdocEligibility();
                break;
            case RIB_IBAN:
                getView().openRibIban();
                break;
            // Any other DocumentItem, including one that passed the priority filter, opens the
            // unknown-item screen.
            default:
                getView().openUnknownItem();
        }
    }

    @Override
    public void start() {
        // The base start runs before tagging and before the items are loaded.
        super.start();
        tagManager.sendTag("documents_application_Pageload_documents");
        loadEnabledItems();
    }
}
