/*
 * Builds two composable lambda instances once, during class initialisation, by wrapping the
 * singleton RadioButtonNeoContent and RadioButtonPreviewContent blocks with
 * composableLambdaInstance under fixed integer keys. The fields are public, static and not final,
 * so any code can replace them. Only the radio-button content field has a getter.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import org.jetbrains.annotations.NotNull;

public final class RadioButtonNeoPreview {

    @NotNull
    public static final RadioButtonNeoPreview INSTANCE = new RadioButtonNeoPreview();

    @NotNull
    public static Function3<RadioButtonNeoScope, Composer, Integer, Unit> radioButtonNeoContent = (Function3<RadioButtonNeoScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-985532910, false, RadioButtonNeoContent.INSTANCE);

    @NotNull
    public static Function2<Composer, Integer, Unit> radioButtonPreviewContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-985530791, false, RadioButtonPreviewContent.INSTANCE);

    @NotNull
    public final Function3<RadioButtonNeoScope, Composer, Integer, Unit> getRadioButtonNeoContent() {
        return radioButtonNeoContent;
    }
}
