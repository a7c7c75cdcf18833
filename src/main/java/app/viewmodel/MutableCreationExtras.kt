/*
 * Copies another CreationExtras' map at creation, then lets callers set and read values by key.
 */
package app.viewmodel

internal class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? = map[key] as T

    /**
     * Setting null stores a null entry rather than removing the key.
     */
    operator fun <T> set(key: Key<T>, t: T?) {
        map[key] = t
    }
}
