package unnamed;

import android.webkit.SslErrorHandler;

import org.jetbrains.annotations.NotNull;

/** Decides what a web view does on an SSL error: handler.proceed() or handler.cancel(). */
public interface SslProceedAction {
    void handle(@NotNull SslErrorHandler handler);
}
