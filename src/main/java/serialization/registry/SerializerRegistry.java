/*
 * Builds two static lookup tables once, at class load, mapping a type's Class.getName() to the
 * value handler used for it. One table holds ready handler instances and the other holds handler
 * classes. Primitives and their wrappers are registered under both names, such as "int" and
 * "java.lang.Integer". A temporary map of further JDK types is sorted into the two tables by
 * whether each value is an instance or a class. The constructor ignores its configuration, so
 * every instance shares the same tables.
 */
package serialization.registry;

import buffer.TokenStore;

import codec.ValueCodec;

import config.CodecConfig;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import standard.AtomicBooleanCodec;
import standard.AtomicIntegerCodec;
import standard.AtomicLongCodec;
import standard.AtomicReferenceCodec;
import standard.BigNumberCodec;
import standard.BooleanCodec;
import standard.ByteCodec;
import standard.CalendarCodec;
import standard.ClassCodec;
import standard.DateCodec;
import standard.DoubleCodec;
import standard.FileCodec;
import standard.FloatCodec;
import standard.IntegerCodec;
import standard.LongCodec;
import standard.ShortCodec;
import standard.SqlDateCodec;
import standard.SqlTimeCodec;
import standard.StringCodec;
import standard.ToStringCodec;
import standard.TokenStoreCodec;
import standard.UuidCodec;
import standard.VoidCodec;

/**
 * Registry of the standard handlers, keyed by the name of the handled type.
 * Types either map to a shared handler instance or to a handler class.
 */
public abstract class SerializerRegistry extends androidx.media2.b_2
    implements Serializable
{
    /**
     * Shared by all instances and still mutable, since only the reference is final. Keys are names
     * such as "java.lang.String".
     */
    public final static HashMap<String, ValueCodec<?>> _concrete = new HashMap<String, ValueCodec<?>>();
    /**
     * Holds handler classes rather than instances, for types registered without a shared handler
     * object.
     */
    public final static HashMap<String, Class<? extends ValueCodec<?>>> _classMappings = new HashMap<String, Class<? extends ValueCodec<?>>>();

    static {
        _concrete.put(String.class.getName(), new StringCodec());
        // One ToStringCodec instance serves several text-like types (StringBuffer, StringBuilder
        // and Character), while String gets its own StringCodec.
        final ToStringCodec sls = ToStringCodec.instance;
        _concrete.put(StringBuffer.class.getName(), sls);
        _concrete.put(StringBuilder.class.getName(), sls);
        
        _concrete.put(Character.class.getName(), sls);
        _concrete.put(Character.TYPE.getName(), sls);

        IntegerCodec inti = new IntegerCodec();
        _concrete.put(Integer.class.getName(), inti);
        // Integer.TYPE.getName() is "int", so the primitive and the wrapper share one handler
        // under two keys.
        _concrete.put(Integer.TYPE.getName(), inti);

        LongCodec lng = LongCodec.instance;
        _concrete.put(Long.class.getName(), lng);
        _concrete.put(Long.TYPE.getName(), lng);

        ByteCodec byt = ByteCodec.instance;
        _concrete.put(Byte.class.getName(), byt);
        _concrete.put(Byte.TYPE.getName(), byt);

        ShortCodec sh = ShortCodec.instance;
        _concrete.put(Short.class.getName(), sh);
        _concrete.put(Short.TYPE.getName(), sh);

        FloatCodec flt = FloatCodec.instance;
        _concrete.put(Float.class.getName(), flt);
        _concrete.put(Float.TYPE.getName(), flt);
        DoubleCodec dbl = DoubleCodec.instance;
        _concrete.put(Double.class.getName(), dbl);
        _concrete.put(Double.TYPE.getName(), dbl);
        
        // Boolean is the one pair with separate handlers: the primitive's is built with true and
        // the wrapper's with false.
        _concrete.put(Boolean.TYPE.getName(), new BooleanCodec(true));
        _concrete.put(Boolean.class.getName(), new BooleanCodec(false));

        _concrete.put(BigInteger.class.getName(), new BigNumberCodec(BigInteger.class));
        _concrete.put(BigDecimal.class.getName(), new BigNumberCodec(BigDecimal.class));

        _concrete.put(Calendar.class.getName(), CalendarCodec.instance);
        final DateCodec dt = DateCodec.instance;
        _concrete.put(Date.class.getName(), dt);
        // Timestamp reuses the java.util.Date handler, while java.sql.Date and Time below get
        // handler classes. The two Date names differ by package, so neither overwrites the other.
        _concrete.put(Timestamp.class.getName(), dt);

        _classMappings.put(java.sql.Date.class.getName(), SqlDateCodec.class);
        _classMappings.put(Time.class.getName(), SqlTimeCodec.class);

        // Values are either handler instances or handler classes; sorted into the two maps below.
        final Map<Class<?>, Object> otherJava = new HashMap<Class<?>, Object>();
        
        otherJava.put(URL.class, sls);
        otherJava.put(URI.class, sls);

        otherJava.put(Currency.class, sls);
        otherJava.put(UUID.class, new UuidCodec());
        otherJava.put(Pattern.class, sls);
        
        otherJava.put(Locale.class, sls);
        otherJava.put(Locale.class, sls);

        otherJava.put(AtomicReference.class, AtomicReferenceCodec.class);
        otherJava.put(AtomicBoolean.class, AtomicBooleanCodec.class);
        otherJava.put(AtomicInteger.class, AtomicIntegerCodec.class);
        otherJava.put(AtomicLong.class, AtomicLongCodec.class);

        otherJava.put(File.class, FileCodec.class);

        otherJava.put(Class.class, ClassCodec.class);

        otherJava.put(Void.class, VoidCodec.instance);
        otherJava.put(Void.TYPE, VoidCodec.instance);

        // Sorts each entry by the runtime type of its value. No key here repeats a name already in
        // either table, so the HashMap's visiting order does not change the result.
        Iterator<Map.Entry<Class<?>, Object>> it = otherJava.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<?>, Object> en = it.next();
            Object value = en.getValue();
            if (value instanceof ValueCodec<?>) {
                _concrete.put(en.getKey().getName(), (ValueCodec<?>) value);
            } else if (value instanceof Class<?>) {
                @SuppressWarnings("unchecked")
				final
                Class<? extends ValueCodec<?>> cls = (Class<? extends ValueCodec<?>>) value;
                _classMappings.put(en.getKey().getName(), cls);
            } else {
                // A value that is neither a handler instance nor a Class aborts class
                // initialisation with this exception.
                throw new IllegalStateException("Internal error: unrecognized value of type "+en.getClass().getName());
            }
        }

        // Added after the loop, directly as a class mapping.
        _classMappings.put(TokenStore.class.getName(), TokenStoreCodec.class);
    }

    /**
     * The config argument is neither stored nor read.
     */
    public SerializerRegistry(CodecConfig config) {}
}
