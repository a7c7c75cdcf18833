/*
 * Combines an indexed queue with a Reactive Streams subscription and adds no members.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface ClosableQueue<T extends Object> extends IndexedQueue<T>, Subscription {

}
