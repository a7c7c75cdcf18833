/*
 * Single-method callback that receives a View annotated as non-null.
 */
package app.ui.menu;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewListener {
    void onViewReady(@NotNull View view);
}
