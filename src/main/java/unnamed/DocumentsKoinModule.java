/*
 * Exposes one Koin module, built once when the class loads, whose definitions come from
 * ModuleDefinitions.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class DocumentsKoinModule {

    @NotNull
    private static final Module documentsModule = ModuleDSLKt.module(false, ModuleDefinitions.INSTANCE);

    @NotNull
    public static final Module getDocumentsModule() {
        return documentsModule;
    }
}
