package app.cast;

import android.os.IInterface;

/**
 * Binder interface implemented by {@link ConnectionControllerStub}.
 */
public interface MenuValueListener extends IInterface {
}
