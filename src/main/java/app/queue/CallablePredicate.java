package app.queue;

import io.reactivex.functions.Predicate;

/** A predicate that returns a boolean result. */
public interface CallablePredicate<T extends Object> extends Predicate<T> {

  /**
   * Also a ValueSink of the same element type.
   */
  boolean test(T value);

}
