/*
 * Holds a single drawing callback that receives a ContentDrawScope, checked non-null at
 * construction and handed back through a getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public final class BlockHolder {

  @NotNull
  private Function1<? super ContentDrawScope, Unit> block;

  public BlockHolder(@NotNull Function1<? super ContentDrawScope, Unit> block) {
    Intrinsics.checkNotNullParameter(block, "block");
    this.block = block;
  }

  @NotNull
  public final Function1<ContentDrawScope, Unit> getBlock() {
    // The cast narrows the stored wildcard type to the exact parameter type that callers invoke it
    // with.
    return (Function1<ContentDrawScope, Unit>) this.block;
  }
}
