package app.queue;

import org.reactivestreams.Publisher;

/**
 * {@code QueueProvider<T>} defines a minimalistic factory interface that generates (or
 * provides, if they are not created on demand) and retrieves instances of {@link
 * reactive.Queue} to supply some entity with new elements.
 */
public interface QueueProvider<T extends Object> {

  /**
   * May create a new Queue per call or return an existing one.
   */
  Publisher<T> getQueue();

}
