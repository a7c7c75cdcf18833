/*
 * Process-wide event bus. post pushes any object into one shared PublishSubject, which replays
 * nothing. eventsOf filters events by class and delivers them on the Android main thread.
 */
package app.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlin.reflect.KClass

object RxBus {
    val subject: PublishSubject<Any> = PublishSubject.create<Any>()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> eventsOf(eventType: KClass<T>): Observable<T> {
        return subject.ofType(eventType.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
