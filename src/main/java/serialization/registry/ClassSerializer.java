/*
 * Abstract base that joins BaseCodec behaviour with Java serializability and adds no members.
 */
package serialization.registry;

import codec.BaseCodec;

import java.io.Serializable;

public abstract class ClassSerializer
    extends BaseCodec
    implements Serializable
{
}
