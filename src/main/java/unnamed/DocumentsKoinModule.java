package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DocumentsKoinModule {

    @NotNull
    private static final Module documentsModule = ModuleKt.b(false, ModuleDefinitions.INSTANCE, 1, null);

    @NotNull
    public static final Module getDocumentsModule() {
        return documentsModule;
    }
}
