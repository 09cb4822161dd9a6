package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ShowableView extends ListView2<TextItem> {
    void showText(@NotNull String message);
}
