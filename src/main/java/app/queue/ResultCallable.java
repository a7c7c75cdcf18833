/*
 * Narrows Callable so that call() declares no checked exceptions for callers to catch.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface ResultCallable<T extends Object> extends Callable<T> {

  @Override
  T call();

}
