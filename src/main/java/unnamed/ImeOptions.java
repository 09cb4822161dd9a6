/*
 * Immutable keyboard settings: single-line mode, capitalization, autocorrect, keyboard type and
 * IME action. The three int fields hold values of the types named in their comments. Callers
 * either use the public constructor with a bit mask, where each set bit replaces the matching
 * argument with a default, or take the shared instance from getDefault or Companion.getDefault.
 * equals, hashCode and toString pass each int field to helpers on its own type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImeOptions {
    private final /*KeyboardCapitalization*/int capitalization;
    private final boolean autoCorrect;
    private final /*ImeAction*/int imeAction;
    private final /*KeyboardType*/int keyboardType;
    private final boolean singleLine;

    private ImeOptions(boolean singleLine, /*KeyboardCapitalization*/int capitalization, boolean autoCorrect, /*KeyboardType*/int keyboardType, /*ImeAction*/int imeAction) {
        this.singleLine = singleLine;
        this.capitalization = capitalization;
        this.autoCorrect = autoCorrect;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    public final boolean getAutoCorrect() {
        return this.autoCorrect;
    }

    public final /*KeyboardCapitalization*/int getCapitalization() {
        return this.capitalization;
    }

    public final /*KeyboardType*/int getKeyboardType() {
        return this.keyboardType;
    }

    public final /*ImeAction*/int getImeAction() {
        return this.imeAction;
    }

    public final boolean getSingleLine() {
        return this.singleLine;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImeOptions)) {
            return false;
        } else {
            ImeOptions that = (ImeOptions)other;
            // Fields are compared in the order singleLine, capitalization, autoCorrect, IME
            // action, keyboard type, and the first mismatch returns false.
            if (this.singleLine != that.singleLine) {
                return false;
            } else if (!KeyboardCapitalization.f(this.getCapitalization(), that.getCapitalization())) {
                return false;
            } else if (this.autoCorrect != that.autoCorrect) {
                return false;
            } else if (!ImeAction.l(this.getImeAction(), that.getImeAction())) {
                return false;
            } else {
                return KeyboardType.j(this.getKeyboardType(), that.getKeyboardType());
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines singleLine, capitalization, autoCorrect, keyboard type and IME action with the
        // factor 31, sending each int field through a helper on its own type.
        int result = Boolean.hashCode(this.singleLine);
        result = result * 31 + KeyboardCapitalization.g(this.getCapitalization());
        result = result * 31 + Boolean.hashCode(this.autoCorrect);
        result = result * 31 + KeyboardType.k(this.getKeyboardType());
        return result * 31 + ImeAction.m(this.getImeAction());
    }

    @NotNull
    @Override
    public String toString() {
        return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + KeyboardCapitalization.h(this.getCapitalization()) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardType.l(this.getKeyboardType()) + ", imeAction=" + ImeAction.n(this.getImeAction()) + ')';
    }

    /**
     * Bit 1 sets singleLine to false, bit 2 takes KeyboardCapitalization.Companion.b(), bit 4 sets
     * autoCorrect to true, bit 8 takes KeyboardType.Companion.g(), and bit 16 takes
     * ImeAction.Companion.a(). A clear bit keeps the passed argument, and the marker is ignored.
     */
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : singleLine, (mask & 2) != 0 ? KeyboardCapitalization.Companion.b() : capitalization, (mask & 4) != 0 ? true : autoCorrect, (mask & 8) != 0 ? KeyboardType.Companion.g() : keyboardType, (mask & 16) != 0 ? ImeAction.Companion.a() : imeAction, (DefaultConstructorMarker)null);
    }

    /**
     * Forwards to the private constructor unchanged and ignores the marker.
     */
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, DefaultConstructorMarker marker) {
        this(singleLine, capitalization, autoCorrect, keyboardType, imeAction);
    }

    public static final class Companion {
       private Companion() {
       }

       @NotNull
       public final  ImeOptions getDefault() {
          return ImeOptions.getDefault();
       }

       public Companion(DefaultConstructorMarker marker) {
          this();
       }
   }

    @NotNull
    public static final ImeOptions.Companion Companion = new ImeOptions.Companion((DefaultConstructorMarker)null);

    /**
     * Mask 31 is 1 | 2 | 4 | 8 | 16, so every passed value is replaced. The instance gets
     * singleLine false and autoCorrect true even though false was passed, and the other three
     * fields come from the companion helpers.
     */
    @NotNull
    private static final ImeOptions defaultInstance = new ImeOptions(false, 0, false, 0, 0, 31, (DefaultConstructorMarker)null);

  public final static ImeOptions getDefault() {
        return ImeOptions.defaultInstance;
    }
}
