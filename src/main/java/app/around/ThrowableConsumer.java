/*
 * A Consumer whose behaviour is picked by an integer kind fixed at construction, with six shared
 * instances of kinds 0 to 5 created in static blocks. Kinds 0 to 3 and any other value treat the
 * argument as a Throwable and read its stack trace; kinds 0 and 2 first read a navigator from an
 * activity class. Kind 4 expects a PlayerIdModel instead.
 */
package app.around;

import app.base.FragmentSwitcher;

import com.dordatro.mrt_app.ui.around.AroundActivity;
import com.dordatro.mrt_app.ui.ixdadex.IxdaDexActivity;

import java.util.Objects;

import model.PlayerIdModel;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {

    public static final ThrowableConsumer stackTraceLogger;
    public static final ThrowableConsumer aroundErrorLogger;
    public static final ThrowableConsumer ixdaDexErrorLogger;
    public static final ThrowableConsumer ixdaDexStackLogger;
    public static final ThrowableConsumer nonNullLogger;
    public static final ThrowableConsumer defaultLogger;
    /**
     * Selects the branch in accept. Any value above 4 falls to the default Throwable branch.
     */
    public final int kind;

    static {
        aroundErrorLogger = new ThrowableConsumer(0);
    }

    static {
        stackTraceLogger = new ThrowableConsumer(1);
    }

    static {
        ixdaDexErrorLogger = new ThrowableConsumer(2);
    }

    static {
        ixdaDexStackLogger = new ThrowableConsumer(3);
    }

    static {
        nonNullLogger = new ThrowableConsumer(4);
    }

    static {
        defaultLogger = new ThrowableConsumer(5);
    }

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        // Every branch except kind 4 casts to Throwable, so a non-Throwable argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) o;
                FragmentSwitcher navigator = AroundActivity.navigator;
                error.getStackTrace();
                break;
            }
            case 1:
                ((Throwable) o).getStackTrace();
                break;
            case 2: {
                Throwable error = (Throwable) o;
                FragmentSwitcher navigator = IxdaDexActivity.Companion.getMallFragmentNavigator();
                error.getStackTrace();
                break;
            }
            case 3:
                ((Throwable) o).getStackTrace();
                break;
            case 4:
                // A null model throws NullPointerException. A non-null one is accepted with no
                // further effect.
                Objects.requireNonNull((PlayerIdModel) o);
                break;
            default:
                ((Throwable) o).getStackTrace();
                break;
        }
    }
}
