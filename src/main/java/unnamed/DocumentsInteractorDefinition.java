package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class DocumentsInteractorDefinition extends Lambda<DocumentsInteractor> implements Function2<Scope, ParametersHolder, DocumentsInteractor> {
    public static final DocumentsInteractorDefinition INSTANCE = new DocumentsInteractorDefinition();

    DocumentsInteractorDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final DocumentsInteractor invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        return new DocumentsInteractor((DocumentsService) ((Scope) $this$single).c(Reflection.getOrCreateKotlinClass(DocumentsService.class), null, null));
    }
}
