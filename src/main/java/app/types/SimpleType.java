/*
 * Models a non-generic type by its raw class. The constructor forwards only the class to the base,
 * so extraHash is 0 and both handlers are null. With no type parameters, equality reduces to
 * comparing raw classes, and the canonical name is the plain class name.
 */
package app.types;

public final class SimpleType extends ResolvedType
{
    // Never assigned, so always null
    public final ResolvedType[] typeParameters = null;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public SimpleType(Class<?> raw,
                         String[] names, ResolvedType[] typeParams,
                         Object valueHandler, Object typeHandler, boolean asStatic,Class<?> cls)
    {

        super(raw, 0, null, null, asStatic);
    }

    public static SimpleType simpleOf(Class<?> baseType) {
        return new SimpleType(baseType, null, null, null, null, false, null);
    }

    /*
    /**********************************************************
    /* Overridden methods
    /**********************************************************
     */

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // The exact class is required, so a ResolvedType of another kind is never equal to a
        // SimpleType.
        if (o.getClass() != SimpleType.class) return false;

        SimpleType other = (SimpleType) o;

        if (other.rawClass != rawClass) return false;
        ResolvedType[] p1 = typeParameters;
        ResolvedType[] p2 = other.typeParameters;
        if (p1 == null) {
            // A null parameter array matches another null or empty one, so both count as no
            // parameters.
            return (p2 == null) || (p2.length == 0);
        }
        if (p2 == null) return false;
        if (p1.length != p2.length) return false;
        for (int i = 0, len = p1.length; i < len; ++i) {
            if (!p1[i].equals(p2[i])) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, simpleOf(String.class) prints as [simple type, class java.lang.String].
        return String.format("[simple type, class %s]", toCanonicalName());
    }

    /*
    /**********************************************************
    /* Standard methods
    /**********************************************************
     */

    @Override
    public String toCanonicalName()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(rawClass.getName());
        ResolvedType[] typeP = typeParameters;
        // Parameters, when present, are joined by commas inside angle brackets after the class
        // name.
        if (typeP != null && typeP.length > 0) {
            sb.append('<');
            boolean first = true;
            for (ResolvedType t : typeP) {
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                sb.append(t.toCanonicalName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
