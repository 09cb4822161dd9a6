/*
 * Runs a document-selection and acceptance screen: it loads the document list, picks which
 * document the view should select, passes the acceptance state to the view and opens a link taken
 * from the documents configuration. loadDocuments fetches the list asynchronously; DocumentsLoaded
 * shows an empty state for a null or empty list. Otherwise it selects the first document flagged
 * as default, or failing that the first PRIVATE one, or an empty id when neither exists. Load
 * errors go straight to the view's error display, without logging.
 */
package fr.lantabex.pulsar.documentsblue.ui.eula;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.DocumentInfo;
import unnamed.DocumentType;
import unnamed.DocumentsBlueUseCase;
import unnamed.DocumentsConfigHelper;
import unnamed.DocumentsConfigKey;
import unnamed.GenericDisplayable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Scheduler;
import unnamed.TagManager;
import kotlin.Unit;

public final class EulaPresenter extends BasePresenter<EulaView> implements EulaContract {

    private final DocumentsBlueUseCase documentsBlueUseCase;

    private final TagManager tagManager;

    private final AppConfig configuration;

    public EulaPresenter(@NotNull Scheduler scheduler, @NotNull DocumentsBlueUseCase documentsBlueUseCase, @NotNull TagManager tagManager, @NotNull AppConfig configuration) {
        super(scheduler);

        this.documentsBlueUseCase = documentsBlueUseCase;
        this.tagManager = tagManager;
        this.configuration = configuration;
    }

    @Override
    public void onAcceptanceChanged(boolean accepted) {
        getView().setAccepted(accepted);
    }

    @Override
    public void loadDocuments() {
        BasePresenter.subscribeSingle$default(this, documentsBlueUseCase.getDocuments(), new DocumentsLoaded(), new DocumentsError(), null, 4, null);
    }

    // Selects the default document, else the first private one.
    class DocumentsLoaded extends Lambda implements Function1 {
        public void onResult(@Nullable List<DocumentInfo> documents) {
            // Null and empty lists are handled alike here, which also ensures documents is
            // non-null in the else branch.
            if (documents != null && !documents.isEmpty() ? false : true) {
                GenericDisplayable.DefaultImpls.showEmptyState$default(EulaPresenter.this.getView(), null, null, null, 7, null);
            } else {
                Iterator<DocumentInfo> iterator = documents.iterator();
                DocumentInfo defaultDocument;
                // Finds the first document whose isDefault() is true; if the iterator runs out
                // first, defaultDocument is set to null rather than keeping the last element
                // checked.
                do {
                    if (!iterator.hasNext()) {
                        defaultDocument = null;
                        break;
                    }
                    defaultDocument = iterator.next();
                } while (!defaultDocument.isDefault());

                if (defaultDocument != null) {
                    EulaPresenter.this.getView().selectDocument(defaultDocument.getId());
                } else {
                    EulaView view = EulaPresenter.this.getView();
                    Iterator<DocumentInfo> privateIterator = documents.iterator();
                    DocumentInfo privateDocument;
                    // Same search, this time for the first document of type PRIVATE. For example,
                    // with [A public, B private, C private] and no default, B is selected; with
                    // only public documents nothing matches.
                    do {
                        if (!privateIterator.hasNext()) {
                            privateDocument = null;
                            break;
                        }

                        privateDocument = privateIterator.next();
                    } while (privateDocument.getType() != DocumentType.PRIVATE);

                    String id = privateDocument != null ? privateDocument.getId() : null;
                    // When no document is private, selectDocument gets an empty string instead of
                    // null.
                    view.selectDocument(id == null ? "" : id);
                }
            }
        }

        @Override
        public Object invoke(Object o) {
            this.onResult((List) o);
            return Unit.INSTANCE;
        }


        DocumentsLoaded() {
            super(1);
        }
    }

    class DocumentsError extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            this.invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            GenericDisplayable.DefaultImpls.showError$default(EulaPresenter.this.getView(), it, null, null, null, 14, null);
        }

        DocumentsError() {
            super(1);
        }
    }

    @Override
    public void start() {
        // start only sends the page-load tag; loading the documents needs a separate loadDocuments
        // call.
        tagManager.sendTag("documentsblue_application_Pageload_cgu");
    }

    @Override
    public void onCguLinkClicked() {
        // The URL comes from the documents feature configuration, not from the loaded documents.
        getView().openUrl(ConfigValues.getValue(DocumentsConfigHelper.getDocumentFeatures(configuration),
                DocumentsConfigKey.DOCUMENT_ENROLMENT_CGU_URL_KEY));
    }
}
