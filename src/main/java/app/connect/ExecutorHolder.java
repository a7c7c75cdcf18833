/*
 * Shared pool of two threads, named from the GAC_Executor prefix by NumberedThreadFactory and
 * created once when the class is initialized.
 */
package app.connect;

import com.google.android.gms.common.util.concurrent.NumberedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new NumberedThreadFactory("GAC_Executor"));
}
