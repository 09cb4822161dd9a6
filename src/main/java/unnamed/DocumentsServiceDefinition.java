/*
 * Koin definition for the DocumentsService singleton. On first request it resolves five
 * dependencies by type from the calling scope and passes them to the constructor in a fixed order.
 * The ParametersHolder argument is checked for null but otherwise ignored, so call-site parameters
 * never change the result.
 */
package unnamed;

import fr.lantabex.pulsar.comm.bapi.services.contract.ServiceContract;
import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

final class DocumentsServiceDefinition extends Lambda<DocumentsService> implements Function2<Scope, ParametersHolder, DocumentsService> {
    public static final DocumentsServiceDefinition INSTANCE = new DocumentsServiceDefinition();

    DocumentsServiceDefinition() {
        // Arity 2 matches the (Scope, ParametersHolder) pair that Koin passes when it invokes the
        // definition.
        super(2);
    }

    @Override
    @NotNull
    public final DocumentsService invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each lookup uses no qualifier and no parameters. If any type cannot be resolved, the
        // Koin get call throws and no service is created. The locals are read in the same order as
        // the constructor arguments.
        AppConfig appConfig = (AppConfig) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null);
        DocumentsApi documentsApi = (DocumentsApi) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(DocumentsApi.class), null, null);
        SessionStore sessionStore = (SessionStore) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(SessionStore.class), null, null);
        DocumentsRepository documentsRepository = (DocumentsRepository) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(DocumentsRepository.class), null, null);
        ServiceContract serviceContract = (ServiceContract) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(ServiceContract.class), null, null);
        return new DocumentsService(appConfig, documentsApi, sessionStore, documentsRepository, serviceContract);
    }
}
