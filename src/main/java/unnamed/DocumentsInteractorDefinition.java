/*
 * Koin definition that builds the DocumentsInteractor singleton. It resolves DocumentsService from
 * the scope it is invoked on and passes it to the constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

final class DocumentsInteractorDefinition extends Lambda<DocumentsInteractor> implements Function2<Scope, ParametersHolder, DocumentsInteractor> {
    public static final DocumentsInteractorDefinition INSTANCE = new DocumentsInteractorDefinition();

    DocumentsInteractorDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final DocumentsInteractor invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup uses no qualifier and no parameters. DocumentsService is registered as a
        // singleton, so the interactor receives the same shared service instance as every other
        // lookup.
        return new DocumentsInteractor((DocumentsService) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(DocumentsService.class), null, null));
    }
}
