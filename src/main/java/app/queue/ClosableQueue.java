package app.queue;

import control.Closable;

/**
 * Joins IndexedQueue and Closable; declares no members of its own.
 */
public interface ClosableQueue<T extends Object> extends IndexedQueue<T>, Closable {

}
