package app.queue;

/**
 * Redeclares poll only to state that it removes the head.
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

  /**
   * Retrieves and removes the head of this queue.
   */
  @Override
  T poll();

}
