/*
 * Opens Android trace sections, cutting names of 124 or more characters to 124 plus "...", 127 in
 * total.
 */
package app.trace;

import android.os.Trace;

import androidx.annotation.NonNull;

/** Utility methods for tracing. */
public final class TraceUtils {

  public static void beginTrace(@NonNull final String msg) {
    Trace.beginSection(truncate(msg));
  }

  public static String truncate(@NonNull final String str) {
    return str.length() >= 127 - 3 ? str.substring(0, 127 - 3) + "..." : str;
  }

}
