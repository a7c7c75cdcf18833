/*
 * Static helpers that append to a caller's StringBuilder and return or pass on its whole contents,
 * plus an index formula and a direction label.
 */
package app.jpeg2000;

import android.util.Log;

import java.io.IOException;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/** Helper class that generates strings using StringBuilder */
public final class StringHelper {

  public static int linearIndex(int y, int w, int x, int offset, int sx) {
    // Row-major index shifted by offset and sx: y=2, w=10, x=3, offset=5, sx=1 gives 27.
    return y * w + x + offset - sx;
  }

  /**
   * The simple name goes in twice: class Foo with prefix "=" and suffix ";" appends "Foo=Foo;"
   * after any text already in the builder.
   */
  public static String appendClassName(Class clazz, StringBuilder builder, String prefix, String suffix) {
    builder.append(clazz.getSimpleName());
    builder.append(prefix);
    builder.append(clazz.getSimpleName());
    builder.append(suffix);
    return builder.toString();
  }

  public static String concatError(String msg, IOException e) {
    return msg + e;
  }

  public static String appendInt(StringBuilder builder, int i, String s) {
    builder.append(i);
    builder.append(s);
    return builder.toString();
  }

  public static String appendChar(StringBuilder sb, String st, char c) {
    sb.append(st);
    sb.append(c);
    return sb.toString();
  }

  public static StringBuilder charBuilder(char c) {
    return new StringBuilder().append(c);
  }

  /**
   * cmt_body sets the initial capacity and is not appended; a negative value throws
   * NegativeArraySizeException.
   */
  public static StringBuilder newBuilder(int cmt_body, String s, String s1, String s2, String s3) {
    return new StringBuilder(cmt_body).append(s).append(s1).append(s2).append(s3);
  }

  public static void logError(StringBuilder builder, String s, String s2) {
    builder.append(s);
    Log.e(s2, builder.toString());
  }

  /**
   * The builder's text plus s becomes the second addAlgorithm argument, with s2 as the first.
   */
  public static void addAlgorithm(StringBuilder builder, String s, ConfigurableProvider configurableProvider, String s2) {
    builder.append(s);
    configurableProvider.addAlgorithm(s2, builder.toString());
  }

  public static void addSpongyAlgorithm(StringBuilder builder, String s, org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String s2) {
    builder.append(s);
    configurableProvider.addAlgorithm(s2, builder.toString());
  }

  /**
   * Codes other than 1 and 2 yield the four-letter string "null", not a null reference.
   */
  public static String directionName(int port) {
    if (port == 1) {
      return "SENT";
    } else if (port == 2) {
      return "RECEIVED";
    }
    return "null";
  }

}
