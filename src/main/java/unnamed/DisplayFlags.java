/*
 * Wraps an int code with four named values, 0 None, 1 All, 2 Weight and 3 Style, in the manner of
 * a Kotlin value class. Static methods work on the raw int. of() boxes it, and the instance
 * equals, hashCode and toString delegate to those static forms. Any other int is still accepted
 * but names itself "Invalid".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.Immutable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Immutable
public final class DisplayFlags {
  @NotNull
  public static final Companion Companion;

  private static final int none;

  private static final int all;

  private static final int weight;

  private static final int style;

  /**
   * The raw code; it is not range-checked, so values outside 0..3 can be held.
   */
  private final int value;

  public static int getAll() {
    return 1;
  }

  public static int getNone() {
    return 0;
  }

  public final int getValue() {
    return this.value;
  }

  /**
   * True for All (1) or Style (3): 3 gives true, 2 gives false.
   */
  public static boolean isAllOrStyle(int $this$isAllOrStyle) {
    return DisplayFlags.sameValue($this$isAllOrStyle, 1) || DisplayFlags.sameValue($this$isAllOrStyle, 3);
  }

  /**
   * True for All (1) or Weight (2).
   */
  public static boolean isAllOrWeight(int $this$isAllOrWeight) {
    return DisplayFlags.sameValue($this$isAllOrWeight, 1) || DisplayFlags.sameValue($this$isAllOrWeight, 2);
  }

  @NotNull
  public static String toName(int $this$toName) {
    String str;
    if (DisplayFlags.sameValue($this$toName, 0)) {
      str = "None";
    } else if (DisplayFlags.sameValue($this$toName, 1)) {
      str = "All";
    } else if (DisplayFlags.sameValue($this$toName, 2)) {
      str = "Weight";
    } else if (DisplayFlags.sameValue($this$toName, 3)) {
      str = "Style";
    } else {
      // Any code outside 0..3, such as 7 or -1, falls here.
      str = "Invalid";
    }
    return str;
  }

  @Override
  @NotNull
  public String toString() {
    return DisplayFlags.toName(value);
  }

  private DisplayFlags(int value) {
    this.value = value;
  }

  public static int encode(int value) {
    return value;
  }

  /**
   * Matches only a boxed DisplayFlags with the same code; a boxed Integer of that value is not
   * equal.
   */
  public static boolean equals(int arg0, Object arg1) {
    return (arg1 instanceof DisplayFlags)
        && (arg0 == ((DisplayFlags) arg1).getValue());
  }

  public static final boolean sameValue(int arg0, int arg1) {
    return arg0 == arg1;
  }

  /**
   * The code is its own hash, so equal codes hash alike.
   */
  public static int hash(int value) {
    return value;
  }

  public static final DisplayFlags of(int value) {
    return new DisplayFlags(value);
  }

  @Override
  public boolean equals(Object obj) {
    return DisplayFlags.equals(this.value, obj);
  }

  @Override
  public int hashCode() {
    return DisplayFlags.hash(this.value);
  }

  static {
    // The Companion is created first; the four static codes are then set through encode, which
    // returns its argument unchanged.
    Companion companion = new Companion((DefaultConstructorMarker) null);
    Companion = companion;
    none = encode(0);
    all = encode(1);
    weight = encode(2);
    style = encode(3);
  }

  public
  static final class Companion {
    private Companion() {
    }

    public final int getNone() {
      return DisplayFlags.getNone();
    }

    public final int getAll() {
      return DisplayFlags.getAll();
    }

    public
    Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
