/*
 * Joins an indexed queue with RxJava's Disposable and declares no members of its own.
 */
package app.queue;

import io.reactivex.disposables.Disposable;

public interface ReadableQueue<E> extends IndexedQueue<E>, Disposable {

}
