package serialization.registry;

import config.CodecConfig;

/**
 * Concrete registry with a shared default instance.
 */
public class DefaultSerializerRegistry extends SerializerRegistry
{
    /**
     * Shared default instance.
     */
    public final static DefaultSerializerRegistry INSTANCE =
        new DefaultSerializerRegistry(null);

    /**
     * The given config is dropped; super always receives null.
     */
    public DefaultSerializerRegistry(CodecConfig config)
    { super(null); }
}
