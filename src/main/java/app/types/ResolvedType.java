/*
 * Base for resolved types. Each one keeps its raw class and a hash fixed at construction as the
 * class name's hash plus extraHash, and subclasses supply equality and the canonical name.
 */
package app.types;

import androidx.fragment.app.q_2;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class ResolvedType extends q_2 implements Serializable, Type {

    public abstract String toCanonicalName();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public final int hashCode() {
        return hash;
    }

    public final Object valueHandler;
    public final int hash;
    public final Object typeHandler;
    public final Class rawClass;

    public ResolvedType(Class<?> raw, int extraHash,
                           Object valueHandler, Object typeHandler, boolean asStatic) {
        rawClass = raw;
        hash = raw.getName().hashCode() + extraHash;
        this.valueHandler = valueHandler;
        this.typeHandler = typeHandler;
    }

}
