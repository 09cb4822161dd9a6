package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BlockHolder {

  @NotNull
  private Callback<? super BlockScope, UnitResult> block;

  public BlockHolder(@NotNull Callback<? super BlockScope, UnitResult> block) {
    NullChecks.checkNotNullParameter(block, "block");
    this.block = block;
  }

  @NotNull
  public final Callback<BlockScope, UnitResult> getBlock() {
    return (Callback<BlockScope, UnitResult>) this.block;
  }
}
