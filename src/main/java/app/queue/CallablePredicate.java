package app.queue;

import reactive.ValueSink;

/** A predicate that returns a boolean result. */
public interface CallablePredicate<T extends Object> extends ValueSink<T> {

  /**
   * Also a ValueSink of the same element type.
   */
  boolean test(T value);

}
