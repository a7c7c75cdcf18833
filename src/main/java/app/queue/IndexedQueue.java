/*
 * Extends the basic queue contract with find, which takes an int index.
 */
package app.queue;

public interface IndexedQueue<T> extends SimpleQueue<T> {

  int find(int index);

}
