/*
 * Wraps a Class as a key for maps and sorted collections. Equality compares the held Class by
 * identity, while the hash and the ordering come from the class name cached at construction.
 */
package app.types;

import java.io.Serializable;

/**
 * Key for a class: equal by class identity, ordered by class name.
 */
public final class ClassKey  implements Comparable, Serializable
 {
    public String name;

    public Class<?> rawType;

    public int hash;

    /**
     * Leaves name null and hash 0, so toString returns null and compareTo on this key throws a
     * NullPointerException.
     */
    public ClassKey() {
        rawType = null;
        name = null;
        hash = 0;
    }

    public ClassKey(Class<?> clz) {
        rawType = clz;
        name = clz.getName();
        hash = name.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ClassKey other = (ClassKey) o;
        return (other.rawType == rawType);
    }

    @Override
    public int hashCode() { return hash; }

    /*
    /**********************************************************
    /* Comparable implementation
    /**********************************************************
     */

    @Override
    public int compareTo(Object o)
    {
        ClassKey other = (ClassKey) o;
        // Compares by name only
        return name.compareTo(other.name);
    }

    @Override
    public String toString() { return name; }

}
