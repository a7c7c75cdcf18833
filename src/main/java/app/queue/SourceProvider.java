package app.queue;

import io.reactivex.ObservableSource;

/**
 * {@code SourceProvider<T>} defines a minimalistic factory interface that generates (or
 * provides, if they are not created on demand) and retrieves instances of {@link
 * reactive.Source} to supply some entity with new elements.
 */
public interface SourceProvider<T> {

  /**
   * May create a new Source per call or return an existing one.
   */
  ObservableSource<T> getSource();

}
