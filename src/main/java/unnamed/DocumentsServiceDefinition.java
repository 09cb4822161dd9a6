package unnamed;

import fr.lantabex.pulsar.comm.bapi.services.contract.ServiceContract;
import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class DocumentsServiceDefinition extends Lambda<DocumentsService> implements Function2<Scope, ParametersHolder, DocumentsService> {
    public static final DocumentsServiceDefinition INSTANCE = new DocumentsServiceDefinition();

    DocumentsServiceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final DocumentsService invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        AppConfig appConfig = (AppConfig) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null);
        DocumentsApi documentsApi = (DocumentsApi) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(DocumentsApi.class), null, null);
        SessionStore sessionStore = (SessionStore) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(SessionStore.class), null, null);
        DocumentsRepository documentsRepository = (DocumentsRepository) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(DocumentsRepository.class), null, null);
        ServiceContract serviceContract = (ServiceContract) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(ServiceContract.class), null, null);
        return new DocumentsService(appConfig, documentsApi, sessionStore, documentsRepository, serviceContract);
    }
}
