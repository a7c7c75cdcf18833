/*
 * Two-argument callback with no result; both arguments are marked non-null.
 */
package app.connect;

import androidx.annotation.RecentlyNonNull;

public interface ResultConsumer<T, U> {
    void accept(@RecentlyNonNull T t, @RecentlyNonNull U u);
}
