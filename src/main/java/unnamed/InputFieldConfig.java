/*
 * Holds the settings of a text input field in final fields: layout modifier, read-only flag, text
 * state, event handler, label, two click actions, trailing icon, an icon-hiding flag and a
 * keyboard type kept as an int. The mask constructor fills chosen arguments with defaults, then
 * chains through the marker constructor to the private one that assigns every field. Equality,
 * hash and string form cover all ten fields, and the keyboard type goes through KeyboardType's
 * static methods in each.
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.KeyboardType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InputFieldConfig {
   @NotNull
   private final Modifier modifier;
   private final boolean readOnly;
   @NotNull
   private final TextState textState;
   @NotNull
   private final EventHandler eventHandler;
   @NotNull
   private final String label;
   @NotNull
   private final Function0<Unit> clickAction;
   @NotNull
   private final Painter trailingIcon;
   @NotNull
   private final Function0<Unit> iconClickAction;
   private final boolean shouldHideIconWhenEmpty;
   /**
    * Stored as a raw int, so it is never null, and passed to KeyboardType's static methods for
    * equality, hashing and printing.
    */
   private final int keyboardType;

   /**
    * Assigns fields without null checks; the marker constructor is its only caller.
    */
   private InputFieldConfig(Modifier modifier, boolean readOnly, TextState textState, EventHandler eventHandler, String label, Function0<Unit> clickAction, Painter trailingIcon, Function0<Unit> iconClickAction, boolean shouldHideIconWhenEmpty, int keyboardType) {
      this.modifier = modifier;
      this.readOnly = readOnly;
      this.textState = textState;
      this.eventHandler = eventHandler;
      this.label = label;
      this.clickAction = clickAction;
      this.trailingIcon = trailingIcon;
      this.iconClickAction = iconClickAction;
      this.shouldHideIconWhenEmpty = shouldHideIconWhenEmpty;
      this.keyboardType = keyboardType;
   }

   @NotNull
   public final Function0<Unit> getClickAction() {
      return this.clickAction;
   }

   @NotNull
   public final EventHandler getEventHandler() {
      return this.eventHandler;
   }

   @NotNull
   public final Function0<Unit> getIconClickAction() {
      return this.iconClickAction;
   }

   public final int getKeyboardType() {
      return this.keyboardType;
   }

   @NotNull
   public final String getLabel() {
      return this.label;
   }

   @NotNull
   public final Modifier getModifier() {
      return this.modifier;
   }

   public final boolean isReadOnly() {
      return this.readOnly;
   }

   public final boolean getShouldHideIconWhenEmpty() {
      return this.shouldHideIconWhenEmpty;
   }

   @NotNull
   public final TextState getTextState() {
      return this.textState;
   }

   @NotNull
   public final Painter getTrailingIcon() {
      return this.trailingIcon;
   }

   // Substitutes the default value for every parameter whose bit is set in defaultsMask.
   public InputFieldConfig(Modifier modifier, boolean readOnly, TextState textState, EventHandler eventHandler, String label, Function0 clickAction, Painter trailingIcon, Function0 iconClickAction, boolean shouldHideIconWhenEmpty, int keyboardType, int defaultsMask, DefaultConstructorMarker marker) {
      // Only bits 1 (modifier), 2 (readOnly), 32 (clickAction), 128 (iconClickAction), 256
      // (shouldHideIconWhenEmpty) and 512 (keyboardType) are honoured; textState, eventHandler,
      // label and trailingIcon always come from the arguments. Mask 33, for example, swaps in
      // Modifier.Companion and EmptyClickAction.instance and keeps the rest as passed. The
      // trailing null marker routes the call to the next constructor.
      this((defaultsMask & 1) != 0 ? Modifier.Companion : modifier,
            (defaultsMask & 2) != 0 ? false : readOnly,
            textState,
            eventHandler,
            label,
            (defaultsMask & 32) != 0 ? EmptyClickAction.instance : clickAction,
            trailingIcon,
            (defaultsMask & 128) != 0 ? EmptyIconClickAction.instance : iconClickAction,
            (defaultsMask & 256) != 0 ? false : shouldHideIconWhenEmpty,
            (defaultsMask & 512) != 0 ? KeyboardType.Companion.a() : keyboardType,
            (DefaultConstructorMarker)null);
   }

   /**
    * Passes everything straight to the private constructor; the unused marker only keeps this
    * signature distinct from that one.
    */
   public InputFieldConfig(Modifier modifier, boolean readOnly, TextState textState, EventHandler eventHandler, String label, Function0 clickAction, Painter trailingIcon, Function0 iconClickAction, boolean shouldHideIconWhenEmpty, int keyboardType, DefaultConstructorMarker marker) {
      this(modifier, readOnly, textState, eventHandler, label, clickAction, trailingIcon, iconClickAction, shouldHideIconWhenEmpty, keyboardType);
   }

   /**
    * Fields are checked in declaration order, returning false at the first mismatch. The default
    * no-op actions are single shared instances, so two configs built with defaulted actions match
    * on those fields.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof InputFieldConfig)) return false;
      InputFieldConfig config = (InputFieldConfig)other;
      if (!Intrinsics.areEqual(this.modifier, config.modifier)) return false;
      if (this.readOnly != config.readOnly) return false;
      if (!Intrinsics.areEqual(this.textState, config.textState)) return false;
      if (!Intrinsics.areEqual(this.eventHandler, config.eventHandler)) return false;
      if (!Intrinsics.areEqual(this.label, config.label)) return false;
      if (!Intrinsics.areEqual(this.clickAction, config.clickAction)) return false;
      if (!Intrinsics.areEqual(this.trailingIcon, config.trailingIcon)) return false;
      if (!Intrinsics.areEqual(this.iconClickAction, config.iconClickAction)) return false;
      if (this.shouldHideIconWhenEmpty != config.shouldHideIconWhenEmpty) return false;
      return KeyboardType.j(this.keyboardType, config.keyboardType);
   }

   /**
    * Folds each field's hash with multiplier 31 in the same order equals compares them, counting
    * the booleans as 1 or 0, so equal configs hash alike.
    */
   public int hashCode() {
      int result = this.modifier.hashCode();
      int readOnlyHash = this.readOnly ? 1 : 0;

      // The trailing multiply by 31 readies the running value for clickAction's hash, which is
      // added on the next statement.
      result = ((((result * 31 + readOnlyHash) * 31 + this.textState.hashCode()) * 31 + this.eventHandler.hashCode()) * 31 + this.label.hashCode()) * 31;
      int hideIconHash = this.shouldHideIconWhenEmpty ? 1 : 0;
      return ((((result + this.clickAction.hashCode()) * 31 + this.trailingIcon.hashCode()) * 31 + this.iconClickAction.hashCode()) * 31 + hideIconHash) * 31 + KeyboardType.k(this.keyboardType);
   }

   @NotNull
   public String toString() {
      return "InputFieldConfig(modifier=" + this.modifier + ", readOnly=" + this.readOnly + ", textState=" + this.textState + ", eventHandler=" + this.eventHandler + ", label=" + this.label + ", clickAction=" + this.clickAction + ", trailingIcon=" + this.trailingIcon + ", iconClickAction=" + this.iconClickAction + ", shouldHideIconWhenEmpty=" + this.shouldHideIconWhenEmpty + ", keyboardType=" + KeyboardType.l(this.keyboardType) + ")";
   }
}
