/*
 * Presenters call these static builders instead of constructing TextResource subclasses
 * themselves. Each alias forwards to one of four builders, fromResource, fromPlural, fromText or
 * join, which create a ResourceTextResource, PluralTextResource, RawTextResource or
 * JoinedTextResource. A change to how one kind of text is built therefore belongs in that builder,
 * and every alias follows it. Arguments are only wrapped at build time; turning them into a string
 * is left to the TextResource classes.
 */
package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the TextResources that presenters hand to their views: from a string resource (with
 * format arguments, which may be TextResources too), from a plural, from a plain text, or by
 * joining several parts. The callers name these few builders in several ways; each name below
 * builds the same kind of text as its siblings.
 */
public final class LabelFactory {

    /**
     * Private, so the class is used only through its static builders.
     */
    private LabelFactory() {
    }

    // ---- string resource, with optional format arguments ----

    @NotNull
    public static TextResource fromResource(int id, @NotNull Object... args) {
        // Arrays.asList gives a fixed-size list over the varargs array; a call with no arguments
        // gives an empty list.
        return new ResourceTextResource(id, Arrays.asList(args));
    }

    @NotNull
    public static TextResource create(@NotNull LabelKey key, @NotNull Object... args) {
        // Resolves the key to its int id and goes through the int overload, so a key and a raw id
        // build the same text.
        return create(key.getId(), args);
    }

    @NotNull
    public static TextResource create(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource of(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource resource(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource fromRes(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource textResource(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource format(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource formatResource(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource ofResource(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource ofRes(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource getString(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource forRes(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    @NotNull
    public static TextResource asLabel(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    /**
     * Shares its name with text(CharSequence): text(5) picks this resource overload, while
     * text("abc") picks the plain-text one.
     */
    @NotNull
    public static TextResource text(int id, @NotNull Object... args) {
        return fromResource(id, args);
    }

    // ---- plural resource: quantity, then format arguments (the quantity when none) ----

    @NotNull
    public static TextResource fromPlural(int id, int quantity, @NotNull Object... args) {
        // For example, two years joined into one string give fromPlural(id, 2, "2023 et 2024"):
        // the quantity 2 chooses the plural form and the string is its format argument.
        return new PluralTextResource(id, quantity, Arrays.asList(args));
    }

    @NotNull
    public static TextResource plural(int id, int quantity, @NotNull Object... args) {
        return fromPlural(id, quantity, args);
    }

    @NotNull
    public static TextResource ofPlural(int id, int quantity, @NotNull Object... args) {
        return fromPlural(id, quantity, args);
    }

    @NotNull
    public static TextResource formatPlural(int id, int quantity, @NotNull Object... args) {
        return fromPlural(id, quantity, args);
    }

    @NotNull
    public static TextResource getQuantityString(int id, int quantity, @NotNull Object... args) {
        return fromPlural(id, quantity, args);
    }

    // ---- plain text (null gives an empty text) ----

    @NotNull
    public static TextResource fromText(@Nullable CharSequence text) {
        // The null check happens before construction, so RawTextResource is never handed a null
        // text.
        return new RawTextResource(text == null ? "" : text);
    }

    @NotNull
    public static TextResource text(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource asTextResource(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource fromString(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource ofString(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource create(@Nullable CharSequence text) {
        // This is the plain-text overload of create: create("x") builds a raw text, while
        // create(id) builds a resource text.
        return fromText(text);
    }

    @NotNull
    public static TextResource forText(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource asTextLabel(@Nullable CharSequence text) {
        return fromText(text);
    }

    @NotNull
    public static TextResource empty() {
        // Builds a new RawTextResource on each call rather than sharing one instance.
        return fromText("");
    }

    @NotNull
    public static TextResource orEmpty(@Nullable TextResource text) {
        // A non-null text is returned as the same instance, unchanged.
        return text == null ? empty() : text;
    }

    // ---- joins: each part is a TextResource, a string resource id or a text; nulls are left out ----

    @NotNull
    public static TextResource join(@NotNull String separator, @NotNull Object... parts) {
        // The parts are kept in call order; concat is this same join under another name.
        return new JoinedTextResource(separator, Arrays.asList(parts));
    }

    @NotNull
    public static TextResource concat(@NotNull String separator, @NotNull Object... parts) {
        return join(separator, parts);
    }
}
