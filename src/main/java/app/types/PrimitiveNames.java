/*
 * Offers one shared instance through INSTANCE, and loading the class looks up the names of
 * boolean, int and long.
 */
package app.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class PrimitiveNames implements Serializable {

    public static final PrimitiveNames INSTANCE = new PrimitiveNames();

    // The looked-up names are not kept
    static {
        boolean.class.getName();
        int.class.getName();
        long.class.getName();
    }

    public PrimitiveNames() {
        new ConcurrentHashMap<>(16, 0.8F, 4);
    }
}
