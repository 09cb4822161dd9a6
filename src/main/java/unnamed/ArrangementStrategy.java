/*
 * Picks where an item sits along an axis of a given size. Each strategy returns an offset from
 * totalSize and the layout direction. Callers get strategies from the Companion factories, which
 * wrap a Compose horizontal or vertical Alignment, or from the three shared start, centre and end
 * singletons. The placeable and index passed to arrange are checked for null but never read by any
 * strategy here.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ArrangementStrategy {
  @NotNull
  public static final Companion2 Companion;

  private ArrangementStrategy() {
  }

  /**
   * Subclasses call this with null to reach the private no-argument constructor; the marker value
   * is ignored.
   */
  public ArrangementStrategy(DefaultConstructorMarker $constructor_marker) {
    this();
  }

  /**
   * No nested strategy overrides this, so each of them reports false.
   */
  public boolean isFlexible() {
    return false;
  }

  /**
   * Every nested strategy inherits this and returns null.
   */
  @Nullable
  public Integer getAlignmentLine(@NotNull Placeable placeable) {
    Intrinsics.checkNotNullParameter(placeable, "placeable");
    return null;
  }

  /**
   * Returns a position inside the range 0..totalSize; layoutDirection decides which side counts as
   * the start for the direction-aware strategies.
   */
  public abstract int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
      @NotNull Placeable placeable, int index);

  /**
   * Builds strategies from Compose alignments; each call returns a new wrapper rather than a
   * shared instance.
   */
  public static final class Companion2 {
    private Companion2() {
    }

    @NotNull
    public final ArrangementStrategy horizontal(@NotNull Alignment.Horizontal horizontal) {
      Intrinsics.checkNotNullParameter(horizontal, "horizontal");
      return new HorizontalArrangement(horizontal);
    }

    @NotNull
    public final ArrangementStrategy vertical(@NotNull Alignment.Vertical vertical) {
      Intrinsics.checkNotNullParameter(vertical, "vertical");
      return new VerticalArrangement(vertical);
    }

    public Companion2(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  private static final class HorizontalArrangement extends ArrangementStrategy {
    @NotNull
    private final Alignment.Horizontal horizontal;

    public HorizontalArrangement(@NotNull Alignment.Horizontal horizontal) {
      super(null);
      Intrinsics.checkNotNullParameter(horizontal, "horizontal");
      this.horizontal = horizontal;
    }

    @Override
    public int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
        @NotNull Placeable placeable, int index) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(placeable, "placeable");
      // The item is aligned as if its size were 0, so the result is the alignment's anchor point
      // in the space: a centring alignment over totalSize 100 gives 50.
      return horizontal.align(0, totalSize, layoutDirection);
    }
  }

  private static final class VerticalArrangement extends ArrangementStrategy {
    @NotNull
    private final Alignment.Vertical vertical;

    public VerticalArrangement(@NotNull Alignment.Vertical vertical) {
      super(null);
      Intrinsics.checkNotNullParameter(vertical, "vertical");
      this.vertical = vertical;
    }

    @Override
    public int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
        @NotNull Placeable placeable, int index) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(placeable, "placeable");
      // Same zero-size anchor, but Vertical.align takes no layout direction, so right-to-left
      // layouts get the same result as left-to-right.
      return vertical.align(0, totalSize);
    }
  }

  private static final class CenterAlignment extends ArrangementStrategy {
    @NotNull
    public static final CenterAlignment instance;

    private CenterAlignment() {
      super(null);
    }

    @Override
    public int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
        @NotNull Placeable placeable, int index) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(placeable, "placeable");
      // Integer division rounds down: totalSize 101 gives 50.
      return totalSize / 2;
    }

    static {
      CenterAlignment centerAlignment = new CenterAlignment();
      instance = centerAlignment;
    }
  }

  private static final class EndAlignment extends ArrangementStrategy {
    @NotNull
    public static final EndAlignment instance;

    private EndAlignment() {
      super(null);
    }

    @Override
    public int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
        @NotNull Placeable placeable, int index) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(placeable, "placeable");
      int i;
      // In Ltr the end is the far edge (totalSize 200 gives 200); in any other direction it is 0.
      if (layoutDirection != LayoutDirection.Ltr) {
        i = 0;
      } else {
        i = totalSize;
      }
      return i;
    }

    static {
      EndAlignment endAlignment = new EndAlignment();
      instance = endAlignment;
    }
  }

  private static final class StartAlignment extends ArrangementStrategy {
    @NotNull
    public static final StartAlignment instance;

    private StartAlignment() {
      super(null);
    }

    @Override
    public int arrange(int totalSize, @NotNull LayoutDirection layoutDirection,
        @NotNull Placeable placeable, int index) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(placeable, "placeable");
      int i;
      // Mirror of EndAlignment: 0 in Ltr, totalSize otherwise.
      if (layoutDirection == LayoutDirection.Ltr) {
        i = 0;
      } else {
        i = totalSize;
      }
      return i;
    }

    static {
      StartAlignment startAlignment = new StartAlignment();
      instance = startAlignment;
    }
  }

  static {
    // Companion is assigned first; reading the three instances afterwards runs each singleton's
    // static initialiser.
    Companion2 companion = new Companion2(null);
    Companion = companion;
    // Loads the shared alignment instances.
    CenterAlignment center = CenterAlignment.instance;
    StartAlignment start = StartAlignment.instance;
    EndAlignment end = EndAlignment.instance;
  }
}
