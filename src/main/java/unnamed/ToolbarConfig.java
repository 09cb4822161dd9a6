/*
 * Fixed toolbar content: title and subtitle come from CurrencyStrings resources and the action is
 * an empty label. Each is created once per instance and returned unchanged by its getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ToolbarConfig implements ToolbarContent {
    @NotNull
    private final TextResource title = LabelFactory.fromRes(CurrencyStrings.toolbar_title);
    @NotNull
    private final TextResource subtitle = LabelFactory.fromRes(CurrencyStrings.toolbar_subtitle);
    @NotNull
    private final TextResource action = LabelFactory.empty();

    @Override
    @NotNull
    public TextResource getSubtitle() {
        return this.subtitle;
    }

    @Override
    @NotNull
    public TextResource getAction() {
        return this.action;
    }

    @Override
    @NotNull
    public TextResource getTitle() {
        return this.title;
    }
}
