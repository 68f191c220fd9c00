package app.ui;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * A view's window-insets listener (androidx OnApplyWindowInsetsListener).
 */
public interface InsetsListener extends OnApplyWindowInsetsListener {
}
