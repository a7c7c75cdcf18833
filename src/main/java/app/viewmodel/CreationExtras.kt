/*
 * Holds typed extras looked up by Key. Empty answers null for every key, and subclasses share the
 * internal map.
 */
package app.viewmodel

abstract class CreationExtras internal constructor() {
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    public interface Key<T>

    public object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    public abstract operator fun <T> get(key: Key<T>): T?
}
