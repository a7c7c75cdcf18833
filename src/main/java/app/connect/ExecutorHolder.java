package app.connect;

import java.util.concurrent.ExecutorService;

/**
 * Shared pool created with size 2 and threads named GAC_Executor.
 */
public final class ExecutorHolder {
    public static final ExecutorService executor = ba.x0_2.i.n(2, new o9.b_2("GAC_Executor"));
}
