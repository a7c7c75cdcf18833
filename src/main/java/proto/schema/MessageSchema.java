/*
 * Parses, writes, sizes, merges, compares and hashes message objects by reading and writing their
 * fields at raw Unsafe offsets, guided by flat tables that newSchema builds from a RawMessageInfo.
 * Each field owns four ints (number; offset, flags and type code; presence offset and bit; a
 * spare) and two object slots. Every operation finds a field by its table position and switches on
 * the type code. Proto2 presence lives in has-bit words, proto3 treats non-default values as
 * present, and oneof members share one value slot and one case int. Parsing enters at
 * mergeFromBytes and passes values and positions back through a shared Registers object.
 */
package proto.schema;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;

import androidx.activity.l_2;
import com.google.android.gms.internal.clearcut.b_2;
import com.google.firebase.a_2;
import proto.parse.Registers;
import sun.misc.Unsafe;

/**
 * All fields are final and set once by the constructor. The only later write is to the objects
 * array, where getMessageFieldSchema caches a sub-schema it has loaded. Table positions used
 * throughout are multiples of four, so pos / 4 is the entry index and pos + 1, pos + 2 and pos + 3
 * are the entry's other int slots.
 */
public final class MessageSchema<T> implements Schema<T> {
    /**
     * The low 20 bits of slots 1 and 2 hold a field offset, so every offset must be below 1 << 20
     * (1,048,576). Bits 20 to 27 of slot 1 hold the type code, read back with 0xff00000 >>> 20.
     * Bits 20 and up of slot 2 hold a has-bit index.
     */
    private static final int OFFSET_MASK = 0xFFFFF;
    /**
     * Bit 28 of slot 1. newSchema sets it from field flag 0x100, and isInitialized fails when a
     * field carrying it is absent.
     */
    private static final int REQUIRED_MASK = 0x10000000;
    /**
     * Bit 29 of slot 1, set from field flag 0x200. The parsers use it to choose the validating
     * string read and to run Utf8.isValidUtf8 on string and string-list fields.
     */
    private static final int ENFORCE_UTF8_MASK = 0x20000000;

    /**
     * Shared handle for the raw getInt, getLong, getObject, putInt, putLong and putObject calls,
     * which address message fields by the offsets stored in buffer.
     */
    public static final Unsafe UNSAFE = UnsafeUtil.getUnsafe();
    // Four ints per field: field number, type and offset, presence offset and bit, spare slot.
    public final int[] buffer;
    /**
     * Two slots per table entry, starting at index pos / 4 * 2. Slot 0 holds a map field's default
     * entry, or the Schema that getMessageFieldSchema caches for a message field. Slot 1 holds an
     * EnumVerifier or the sub-message Class. Example: the entry at pos 8 uses indexes 4 and 5.
     */
    public final Object[] objects;
    /**
     * Lowest declared field number; findFieldIndex returns -1 for anything smaller. Both bounds
     * are 0 when the message has no fields.
     */
    public final int minFieldNumber;
    /**
     * Highest declared field number; findFieldIndex returns -1 for larger numbers without
     * searching.
     */
    public final int maxFieldNumber;
    /**
     * Numbers below this are looked up directly at entry (number - minFieldNumber). Numbers at or
     * above it are binary-searched in the entries that follow the dense block.
     */
    public final int denseLimit;
    /**
     * True when bit 0 of StructureInfo.flags is clear. It switches presence between has-bits and
     * non-default checks, and picks the proto3 or proto2 routines for writing, sizing and parsing.
     */
    public final boolean proto3;
    /**
     * Computed in the constructor from extensionSchema and the default instance. When false,
     * extensions are skipped in sizing, merging, equality, hashing and makeImmutable.
     */
    public final boolean hasExtensions;
    /**
     * Field numbers that isInitialized inspects, taken from StructureInfo.checkInitialized by
     * newSchema. Each one is mapped back to a table position with findFieldIndex.
     */
    public final int[] intArray;
    /**
     * Holds the table positions of map fields, as collected by newSchema; it is null when there
     * are none. parseFromBuffer and makeImmutable walk it.
     */
    public final int[] oneofFullIndices;
    /**
     * Holds the memory offsets (not table positions) of list fields with types 18 to 49, as
     * collected by newSchema; it is null when there are none. makeImmutable passes each offset to
     * fieldMerger.clear.
     */
    public final int[] oneofIndices;
    /**
     * Creates new message instances from defaultInstance, in newInstance and
     * parseRepeatedMessageGroup.
     */
    public final ObjectFactory objectFactory;
    /**
     * Merges list fields by offset during mergeSingleField, and receives each list offset in
     * makeImmutable.
     */
    public final FieldMerger fieldMerger;
    /**
     * Reads, merges, sizes, writes, compares and finalizes the unknown-field part of a message.
     */
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;
    /**
     * May be null; the constructor then leaves hasExtensions false, so no extension code runs.
     */
    public final ExtensionSchema<?> extensionSchema;
    /**
     * Template for new instances; its extensions decide hasExtensions.
     */
    public final MessageLite defaultInstance;
    /**
     * Handles map fields: merging, sizing, mutability checks and immutable conversion.
     */
    public final MapFieldSchema mapFieldSchema;

    /**
     * Parses one group body into a fresh instance made from the sub-schema's default instance, and
     * stops at endGroup. The schema must be a MessageSchema because of the cast. The finished
     * message is made immutable and left in registers.objectResult, and the position just past the
     * end-group tag is returned. Example: a group at field 5 is parsed with endGroup 44 (5 << 3 |
     * 4).
     */
    public static int parseRepeatedMessageGroup(Schema schema, byte[] data, int position, int limit, int endGroup,
            Registers registers) {
        MessageSchema messageSchema = (MessageSchema) schema;
        Object message = messageSchema.objectFactory.newInstance(messageSchema.defaultInstance);
        // parseFromBuffer fails unless it stops exactly on endGroup without passing limit, so a
        // group without its closing tag raises a parse failure here.
        int end = messageSchema.parseFromBuffer(message, data, position, limit, endGroup, registers);
        // Finalizing happens after the whole body is read and before the message is handed back
        // through registers.
        messageSchema.makeImmutable(message);
        registers.objectResult = message;
        return end;
    }

    /**
     * Builds the flat tables from a RawMessageInfo. Fields below denseLimit are placed at entry
     * (number - minFieldNumber), with gaps padded, and the rest follow one after another. This
     * layout and findFieldIndex's binary search both assume that nextField() yields fields in
     * ascending number order.
     */
    public static MessageSchema newSchema(MessageInfo messageInfo, ObjectFactory objectFactory, FieldMerger fieldMerger,
            UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MapFieldSchema mapFieldSchema) {
        // Only RawMessageInfo is accepted. Any other MessageInfo is cast to LegacyMessageInfo and
        // then rejected with NoSuchMethodError, so a non-legacy, non-raw info fails the cast
        // first.
        if (!(messageInfo instanceof RawMessageInfo)) {
            LegacyMessageInfo legacy = (LegacyMessageInfo) messageInfo;
            throw new NoSuchMethodError();
        }
        RawMessageInfo rawMessageInfo = (RawMessageInfo) messageInfo;
        StructureInfo structureInfo = rawMessageInfo.info;
        // Bit 0 of the flags marks proto2 syntax.
        boolean isProto3;
        // The ternary maps bit 0 to 1 when it is set and to 2 when it is clear, and only 2 yields
        // proto3. Example: flags 0x6 give 2, so the schema is proto3; flags 0x7 give 1, so it is
        // proto2.
        if (((structureInfo.flags & 1) == 1 ? 1 : 2) == 2) {
            isProto3 = true;
        } else {
            isProto3 = false;
        }
        int numEntries;
        int minFieldNumber;
        int maxFieldNumber;
        // A message without fields gets zero bounds and zero-length tables.
        if (structureInfo.fieldCount == 0) {
            numEntries = 0;
            minFieldNumber = 0;
            maxFieldNumber = 0;
        } else {
            minFieldNumber = structureInfo.minFieldNumber;
            maxFieldNumber = structureInfo.maxFieldNumber;
            numEntries = structureInfo.numEntries;
        }
        // Each entry takes four ints and two object slots. numEntries must count the padded gaps
        // too. Example: fields 1 and 3 below the dense limit need numEntries 3, giving 12 ints and
        // 6 object slots.
        int[] buffer = new int[numEntries << 2];
        Object[] objects = new Object[numEntries << 1];
        int mapFieldCount = structureInfo.mapFieldCount;
        int[] mapFieldPositions;
        // The map-position and list-offset arrays are filled by running indexes. mapFieldCount and
        // repeatedFieldCount must therefore match the map and list fields the loop meets, and a
        // zero count leaves the array null.
        if (mapFieldCount > 0) {
            mapFieldPositions = new int[mapFieldCount];
        } else {
            mapFieldPositions = null;
        }
        int repeatedFieldCount = structureInfo.repeatedFieldCount;
        int[] repeatedFieldOffsets;
        if (repeatedFieldCount > 0) {
            repeatedFieldOffsets = new int[repeatedFieldCount];
        } else {
            repeatedFieldOffsets = null;
        }
        // The first nextField() moves structureInfo onto the lowest field. Later calls happen only
        // after an entry is written, so gap-padding passes keep the same pending field and revisit
        // it at the next position.
        if (structureInfo.nextField()) {
            int fieldNumber = structureInfo.fieldNumber;
            int position = 0;
            int mapIndex = 0;
            int repeatedIndex = 0;
            while (true) {
                // Subtraction binds before the shift, so the test is position < (fieldNumber -
                // minFieldNumber) * 4. Example with minFieldNumber 1 and fields 1 and 3: field 1
                // lands at position 0; at position 4 the pending field 3 needs position 8, so
                // slots 4 to 7 become -1 and field 3 is written at 8.
                if (fieldNumber < rawMessageInfo.info.denseLimit && position < fieldNumber - minFieldNumber << 2) {
                    // Gaps below the dense limit get empty entries.
                    for (int slot = 0; slot < 4; slot++) {
                        buffer[position + slot] = -1;
                    }
                } else {
                    int fieldOffset;
                    int presenceFieldOffset;
                    int presenceBit;
                    // Types above FieldType.MAP.id are oneof members. All members of one oneof
                    // share the value field and the case field named by oneofIndex. Their slot 2
                    // stores the case field's offset with bit 0, and readers compare the stored
                    // case int with the field number instead of testing a bit.
                    if (structureInfo.fieldType > FieldType.MAP.id) {
                        // structureInfo.objects keeps two entries per oneof: the value field at 2
                        // * oneofIndex and the case field just after it. A String entry is
                        // resolved by reflection once and the Field is written back, so later
                        // members of the same oneof reuse it.
                        int valueIndex = structureInfo.oneofIndex << 1;
                        Object valueEntry = structureInfo.objects[valueIndex];
                        Field valueField;
                        if (valueEntry instanceof Field) {
                            valueField = (Field) valueEntry;
                        } else {
                            valueField = StructureInfo.reflectField(structureInfo.messageClass, (String) valueEntry);
                            structureInfo.objects[valueIndex] = valueField;
                        }
                        // The long offset is cast to int and later masked with OFFSET_MASK, so it
                        // must stay below 1 << 20 or it would collide with the type bits.
                        fieldOffset = (int) UnsafeUtil.objectFieldOffset(valueField);
                        int caseIndex = (structureInfo.oneofIndex << 1) + 1;
                        Object caseEntry = structureInfo.objects[caseIndex];
                        Field caseField;
                        if (caseEntry instanceof Field) {
                            caseField = (Field) caseEntry;
                        } else {
                            caseField = StructureInfo.reflectField(structureInfo.messageClass, (String) caseEntry);
                            structureInfo.objects[caseIndex] = caseField;
                        }
                        presenceFieldOffset = (int) UnsafeUtil.objectFieldOffset(caseField);
                        presenceBit = 0;
                    } else {
                        // Plain fields use their own Field for the value. Presence comes from a
                        // has-bit word only when hasHasBit() is true; otherwise slot 2 stays 0.
                        fieldOffset = (int) UnsafeUtil.objectFieldOffset(structureInfo.field);
                        if (structureInfo.hasHasBit()) {
                            // hasBitIndex picks the word by / 32 and the bit by % 32. Example:
                            // hasBitsIndex 3 and hasBitIndex 37 read entry 6 + 1 = 7 and bit 5, so
                            // readers later build the mask 1 << 5 = 32.
                            int hasBitsBase = structureInfo.hasBitsIndex << 1;
                            int hasBitsFieldIndex = structureInfo.hasBitIndex / 32 + hasBitsBase;
                            Object presenceEntry = structureInfo.objects[hasBitsFieldIndex];
                            Field presenceField;
                            if (presenceEntry instanceof Field) {
                                presenceField = (Field) presenceEntry;
                            } else {
                                presenceField = StructureInfo.reflectField(structureInfo.messageClass, (String) presenceEntry);
                                structureInfo.objects[hasBitsFieldIndex] = presenceField;
                            }
                            presenceFieldOffset = (int) UnsafeUtil.objectFieldOffset(presenceField);
                            // Keeping the index below 32 matters because Java masks int shift
                            // distances to five bits, so a larger index would silently wrap onto
                            // another bit.
                            presenceBit = structureInfo.hasBitIndex % 32;
                        } else {
                            presenceFieldOffset = 0;
                            presenceBit = 0;
                        }
                    }
                    buffer[position] = structureInfo.fieldNumber;
                    int typePosition = position + 1;
                    int fieldFlags = structureInfo.fieldFlags;
                    // Field flag 0x100 becomes REQUIRED_MASK and flag 0x200 becomes
                    // ENFORCE_UTF8_MASK, both above the eight type bits, so they never disturb the
                    // type code or the offset.
                    int extraBits = ((fieldFlags & 0x100) != 0 ? REQUIRED_MASK : 0)
                            | ((fieldFlags & 0x200) != 0 ? ENFORCE_UTF8_MASK : 0);
                    int fieldType = structureInfo.fieldType;
                    // Packs offset, flags and type into slot 1. Example: a string field (type 8)
                    // at offset 16 with UTF-8 checking gives 16 | 0x20000000 | 8 << 20 =
                    // 0x20800010, which decodes back as offset 0x10 and type 8.
                    buffer[typePosition] = fieldOffset | (extraBits | fieldType << 20);
                    // Slot 2 keeps the presence offset in the low 20 bits and the bit index above
                    // them. Slot 3 of a written entry is never set and keeps its default 0; only
                    // padded gaps hold -1 there.
                    buffer[position + 2] = presenceFieldOffset | presenceBit << 20;
                    Object mapDefaultEntry = structureInfo.mapDefaultEntry;
                    // A map field keeps its default entry in object slot 0, and slot 1 gets the
                    // enum verifier if there is one, otherwise the sub-message class. Other fields
                    // leave slot 0 empty so getMessageFieldSchema can cache a schema there later.
                    if (mapDefaultEntry != null) {
                        int objectIndex = position / 4 << 1;
                        objects[objectIndex] = mapDefaultEntry;
                        Object enumVerifier = structureInfo.enumVerifier;
                        if (enumVerifier != null) {
                            objectIndex++;
                            objects[objectIndex] = enumVerifier;
                        } else {
                            Object fieldMessageClass = structureInfo.fieldMessageClass;
                            if (fieldMessageClass != null) {
                                objectIndex++;
                                objects[objectIndex] = fieldMessageClass;
                            }
                        }
                    } else {
                        Object enumVerifier = structureInfo.enumVerifier;
                        if (enumVerifier != null) {
                            objects[(position / 4 << 1) + 1] = enumVerifier;
                        } else {
                            Object fieldMessageClass = structureInfo.fieldMessageClass;
                            if (fieldMessageClass != null) {
                                objects[(position / 4 << 1) + 1] = fieldMessageClass;
                            }
                        }
                    }
                    // Map fields are recorded by table position and list fields (types 18 to 49)
                    // by memory offset, matching how parseFromBuffer and makeImmutable use the two
                    // arrays.
                    if (fieldType == 50) {
                        mapFieldPositions[mapIndex] = position;
                        mapIndex++;
                    } else if (fieldType >= 18 && fieldType <= 49) {
                        repeatedFieldOffsets[repeatedIndex] = buffer[typePosition] & OFFSET_MASK;
                        repeatedIndex++;
                    }
                    // The loop ends right after the last written entry, before position is
                    // advanced, once nextField() reports no more fields.
                    if (!structureInfo.nextField()) {
                        break;
                    }
                    fieldNumber = structureInfo.fieldNumber;
                }
                position += 4;
            }
        }
        // Argument order matters: checkInitialized becomes intArray, mapFieldPositions becomes
        // oneofFullIndices and repeatedFieldOffsets becomes oneofIndices.
        return new MessageSchema<>(buffer, objects, minFieldNumber, maxFieldNumber, rawMessageInfo.info.denseLimit,
                rawMessageInfo.defaultInstance, isProto3, rawMessageInfo.info.checkInitialized, mapFieldPositions,
                repeatedFieldOffsets, objectFactory, fieldMerger, unknownFieldSchema, extensionSchema, mapFieldSchema);
    }

    /**
     * String-typed fields may hold either a String or a ByteString, so the value's runtime class
     * picks writeString or writeBytes on the output. The writer must be a CodedOutputStreamWriter
     * because of the cast, and any value that is neither type fails the ByteString cast.
     */
    public static void writeString(int fieldNumber, Object value, Writer writer)
            throws CodedOutputStream.OutOfSpaceException {
        if (value instanceof String) {
            String string = (String) value;
            ((CodedOutputStreamWriter) writer).output.writeString(fieldNumber, string);
            return;
        }
        ByteString bytes = (ByteString) value;
        ((CodedOutputStreamWriter) writer).output.writeBytes(fieldNumber, bytes);
    }

    /**
     * Sets the field's has-bit with a read-modify-write of the 32-bit presence word. Example: a
     * word of 0b0001 and bit index 3 in slot 2 becomes 0b1001. Proto3 schemas return early because
     * their presence is derived from the value itself.
     */
    public final void setFieldPresent(T message, int pos) {
        if (proto3) {
            return; // Proto3 does not have has bits.
        }
        int presenceMaskAndOffset = buffer[pos + 2];
        long presenceFieldOffset = presenceMaskAndOffset & OFFSET_MASK;
        // The unsigned shift by 20 drops the offset bits and leaves only the bit index. OR-ing
        // keeps every other has-bit in the same word unchanged.
        int presenceField = UnsafeUtil.getInt(message, presenceFieldOffset) | 1 << (presenceMaskAndOffset >>> 20);
        UnsafeUtil.MEMORY.putInt(message, presenceFieldOffset, presenceField);
    }

    /**
     * Stores this member's field number in the case int, which replaces whichever member of the
     * oneof was active before.
     */
    public final void setOneofCase(T message, int fieldNumber, int pos) {
        long oneofCaseOffset = buffer[pos + 2] & OFFSET_MASK;
        UnsafeUtil.MEMORY.putInt(message, oneofCaseOffset, fieldNumber);
    }

    /**
     * Merges a oneof message or group member from other, and does nothing unless other's case
     * names this field. When both sides hold an object they are combined with Internal.merge. When
     * only other holds one, its reference is stored unchanged. In both cases the case on message
     * is then set to this field.
     */
    public final void mergeOneofMessage(T message, T other, int pos) {
        int[] buffer = this.buffer;
        int typeAndOffset = buffer[pos + 1];
        int fieldNumber = buffer[pos];
        long offset = typeAndOffset & OFFSET_MASK;
        if (!isOneofCaseSet(other, fieldNumber, pos)) {
            return;
        }
        Object mine = UnsafeUtil.getObject(message, offset);
        Object theirs = UnsafeUtil.getObject(other, offset);
        if (mine != null && theirs != null) {
            UnsafeUtil.putObject(message, offset, Internal.merge(mine, theirs));
            setOneofCase(message, fieldNumber, pos);
            return;
        }
        if (theirs != null) {
            UnsafeUtil.putObject(message, offset, theirs);
            setOneofCase(message, fieldNumber, pos);
        }
    }

    /**
     * Writes every present field in table order, interleaves extensions by number and finishes
     * with unknown fields. Singular fields (types 0 to 17) are written only when their has-bit is
     * set. The presence word is reloaded only when its offset changes, which saves reads when
     * neighbouring fields share a word. Lists and maps are written without a presence test, and
     * oneof members only when their case matches.
     */
    public final void writeFieldsInAscendingOrderProto2(T message, Writer writer)
            throws CodedOutputStream.OutOfSpaceException {
        FieldSet extensions;
        Iterator extensionIterator;
        Map.Entry nextExtension;
        // Extensions are read through an iterator held one element ahead. An absent or empty set
        // leaves nextExtension null, so both extension loops are skipped.
        if (hasExtensions && !(extensions = extensionSchema.getExtensions(message)).isEmpty()) {
            extensionIterator = extensions.iterator();
            nextExtension = (Map.Entry) extensionIterator.next();
        } else {
            extensionIterator = null;
            nextExtension = null;
        }
        // -1 never matches a real offset, so the first singular field always loads its presence
        // word.
        int currentPresenceFieldOffset = -1;
        int length = this.buffer.length;
        Unsafe unsafe = UNSAFE;
        int presenceField = 0;
        // Table order is field-number order, because newSchema lays entries out ascending. That
        // keeps the output sorted and lets extensions be merged in by number.
        for (int pos = 0; pos < length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            int[] buffer = this.buffer;
            int fieldNumber = buffer[pos];
            int fieldType = (0xff00000 & typeAndOffset) >>> 20;
            int presenceMask;
            // Types above 17 leave the mask at 0; their cases never test it.
            if (!proto3 && fieldType <= 17) {
                int presenceMaskAndOffset = buffer[pos + 2];
                int presenceFieldOffset = presenceMaskAndOffset & OFFSET_MASK;
                if (presenceFieldOffset != currentPresenceFieldOffset) {
                    presenceField = unsafe.getInt(message, presenceFieldOffset);
                    currentPresenceFieldOffset = presenceFieldOffset;
                }
                // Example: slot 2 holding offset 12 with bit 5 yields presenceMask 32, which is
                // tested against the word cached from offset 12.
                presenceMask = 1 << (presenceMaskAndOffset >>> 20);
            } else {
                presenceMask = 0;
            }
            // Write any extensions that have a smaller number than the next field.
            while (nextExtension != null && extensionSchema.extensionNumber(nextExtension) <= fieldNumber) {
                // Because the test is <=, an extension that shares a number with a declared field
                // is written before that field.
                extensionSchema.serializeExtension(writer, nextExtension);
                if (extensionIterator.hasNext()) {
                    nextExtension = (Map.Entry) extensionIterator.next();
                    continue;
                }
                nextExtension = null;
            }
            long offset = typeAndOffset & OFFSET_MASK;
            // Type codes 0 to 17 are singular fields, 18 to 34 are lists written with flag false,
            // 35 to 48 are lists written with flag true, 49 is group lists, 50 is maps and 51 to
            // 68 are oneof members. Any other code is skipped.
            switch (fieldType) {
                case 0:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).writeDouble(fieldNumber, UnsafeUtil.getDouble(message, offset));
                    }
                    break;
                case 1:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).writeFloat(fieldNumber, UnsafeUtil.getFloat(message, offset));
                    }
                    break;
                case 2:
                // int64 and uint64 share one varint encoding, so the raw long goes through
                // writeUInt64 for both.
                case 3:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt64(fieldNumber, unsafe.getLong(message, offset));
                    }
                    break;
                case 4:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 5:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, unsafe.getLong(message, offset));
                    }
                    break;
                case 6:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 7:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeBool(fieldNumber, UnsafeUtil.getBoolean(message, offset));
                    }
                    break;
                // Delegated to writeString because the slot may hold either a String or a
                // ByteString.
                case 8:
                    if ((presenceMask & presenceField) != 0) {
                        writeString(fieldNumber, unsafe.getObject(message, offset), writer);
                    }
                    break;
                case 9:
                    if ((presenceMask & presenceField) != 0) {
                        // Sub-messages and groups need the field's own schema, which
                        // getMessageFieldSchema resolves on first use and caches.
                        Object value = unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeMessage(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                case 10:
                    if ((presenceMask & presenceField) != 0) {
                        ByteString value = (ByteString) unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).output.writeBytes(fieldNumber, value);
                    }
                    break;
                case 11:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 12:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 13:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 14:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, unsafe.getLong(message, offset));
                    }
                    break;
                case 15:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).writeSInt32(fieldNumber, unsafe.getInt(message, offset));
                    }
                    break;
                case 16:
                    if ((presenceMask & presenceField) != 0) {
                        ((CodedOutputStreamWriter) writer).writeSInt64(fieldNumber, unsafe.getLong(message, offset));
                    }
                    break;
                case 17:
                    if ((presenceMask & presenceField) != 0) {
                        Object value = unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeGroup(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                // List fields are passed to SchemaUtil whatever they hold, with no presence test;
                // the list object in the slot must be non-null.
                case 18:
                    SchemaUtil.writeDoubleList(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 19:
                    SchemaUtil.writeFloatList(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 20:
                    SchemaUtil.writeInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 21:
                    SchemaUtil.writeUInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 22:
                    SchemaUtil.writeInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 23:
                    SchemaUtil.writeFixed64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 24:
                    SchemaUtil.writeFixed32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 25:
                    SchemaUtil.writeBoolList(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 26:
                    SchemaUtil.writeStringList(fieldNumber, (List) unsafe.getObject(message, offset), writer);
                    break;
                case 27:
                    SchemaUtil.writeMessageList(fieldNumber, (List) unsafe.getObject(message, offset), writer,
                            getMessageFieldSchema(pos));
                    break;
                case 28:
                    SchemaUtil.writeBytesList(fieldNumber, (List) unsafe.getObject(message, offset), writer);
                    break;
                case 29:
                    SchemaUtil.writeUInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 30:
                    SchemaUtil.writeEnumList(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 31:
                    SchemaUtil.writeSFixed32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 32:
                    SchemaUtil.writeSFixed64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 33:
                    SchemaUtil.writeSInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                case 34:
                    SchemaUtil.writeSInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, false);
                    break;
                // Types 35 to 48 repeat the element kinds of the unpacked list types with the flag
                // set to true. The size routines count these lists as one tag, one length prefix
                // and the concatenated values.
                case 35:
                    SchemaUtil.writeDoubleList(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 36:
                    SchemaUtil.writeFloatList(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 37:
                    SchemaUtil.writeInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 38:
                    SchemaUtil.writeUInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 39:
                    SchemaUtil.writeInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 40:
                    SchemaUtil.writeFixed64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 41:
                    SchemaUtil.writeFixed32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 42:
                    SchemaUtil.writeBoolList(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 43:
                    SchemaUtil.writeUInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 44:
                    SchemaUtil.writeEnumList(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 45:
                    SchemaUtil.writeSFixed32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 46:
                    SchemaUtil.writeSFixed64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 47:
                    SchemaUtil.writeSInt32List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 48:
                    SchemaUtil.writeSInt64List(fieldNumber, (List) unsafe.getObject(message, offset), writer, true);
                    break;
                case 49:
                    SchemaUtil.writeGroupList(fieldNumber, (List) unsafe.getObject(message, offset), writer,
                            getMessageFieldSchema(pos));
                    break;
                // The table position is passed so writeMapField can reach the default entry in
                // object slot 0.
                case 50:
                    writeMapField(writer, fieldNumber, unsafe.getObject(message, offset), pos);
                    break;
                // Oneof members are written only when the shared case int equals this field
                // number. The value sits boxed in the shared slot and is unboxed by the oneof
                // readers.
                case 51:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeDouble(fieldNumber, oneofDoubleAt(message, offset));
                    }
                    break;
                case 52:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeFloat(fieldNumber, oneofFloatAt(message, offset));
                    }
                    break;
                case 53:
                case 54:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 55:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 56:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 57:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 58:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeBool(fieldNumber, oneofBooleanAt(message, offset));
                    }
                    break;
                case 59:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        writeString(fieldNumber, unsafe.getObject(message, offset), writer);
                    }
                    break;
                case 60:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        Object value = unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeMessage(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                case 61:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ByteString value = (ByteString) unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).output.writeBytes(fieldNumber, value);
                    }
                    break;
                case 62:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 63:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 64:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 65:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 66:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 67:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 68:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        Object value = unsafe.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeGroup(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                default:
                    break;
            }
        }
        // Extensions numbered above every declared field are still pending here and are written
        // after all fields.
        while (nextExtension != null) {
            extensionSchema.serializeExtension(writer, nextExtension);
            if (extensionIterator.hasNext()) {
                nextExtension = (Map.Entry) extensionIterator.next();
                continue;
            }
            nextExtension = null;
        }
        // Unknown fields always go last, after every declared field and extension.
        writeUnknownInMessageTo(unknownFieldSchema, message, writer);
    }

    /**
     * Both size routines add the unknown-field size, and only the proto2 one adds extension sizes.
     */
    @Override
    public final int getSerializedSize(T message) {
        if (proto3) {
            return proto3SerializedSize(message);
        }
        return proto2SerializedSize(message);
    }

    /**
     * Sums the encoded size of each singular field that isFieldPresent accepts (for proto3, a
     * non-default value), plus every list and map and each oneof member whose case is set. The
     * unknown-field size is added at the end. The result is in bytes.
     */
    private int proto3SerializedSize(T message) {
        Unsafe unsafe = UNSAFE;
        int stride = 0;
        // stride is the running byte total, not a step width; each pass looks at one four-int
        // entry.
        for (int pos = 0; pos < this.buffer.length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            int fieldType = (typeAndOffset & 0xff00000) >>> 20;
            int[] buffer = this.buffer;
            int number = buffer[pos];
            long offset = typeAndOffset & OFFSET_MASK;
            switch (fieldType) {
                case 0:
                    if (isFieldPresent(message, pos)) {
                        // Fixed-width kinds such as double take only the field number, because
                        // their encoded size does not depend on the value.
                        stride += CodedOutputStream.computeDoubleSize(number);
                    }
                    break;
                case 1:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeFloatSize(number);
                    }
                    break;
                case 2:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeInt64Size(number, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 3:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeUInt64Size(number, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 4:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeInt32Size(number, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 5:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeFixed64Size(number);
                    }
                    break;
                case 6:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeFixed32Size(number);
                    }
                    break;
                case 7:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeBoolSize(number);
                    }
                    break;
                case 8:
                    if (isFieldPresent(message, pos)) {
                        // String fields may hold a ByteString as well, so the runtime class picks
                        // the size routine; for a String, computeStringSize has to measure the
                        // value's encoded form.
                        Object value = UnsafeUtil.getObject(message, offset);
                        if (value instanceof ByteString) {
                            stride += CodedOutputStream.computeBytesSize(number, (ByteString) value);
                        } else {
                            stride += CodedOutputStream.computeStringSize(number, (String) value);
                        }
                    }
                    break;
                case 9:
                    if (isFieldPresent(message, pos)) {
                        stride += SchemaUtil.computeMessageSize(number, UnsafeUtil.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                case 10:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeBytesSize(number, (ByteString) UnsafeUtil.getObject(message, offset));
                    }
                    break;
                case 11:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeUInt32Size(number, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 12:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeEnumSize(number, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 13:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeSFixed32Size(number);
                    }
                    break;
                case 14:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeSFixed64Size(number);
                    }
                    break;
                case 15:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeSInt32Size(number, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 16:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeSInt64Size(number, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 17:
                    if (isFieldPresent(message, pos)) {
                        stride += CodedOutputStream.computeGroupSize(number, (MessageLite) UnsafeUtil.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                // Fixed-size element kinds share size routines: 18, 23 and 32 use the 64-bit
                // routine, and 19, 24 and 31 the 32-bit one, since only element width matters.
                case 18:
                case 23:
                case 32:
                    stride += SchemaUtil.computeFixed64ListSize(number, getList(message, offset));
                    break;
                case 19:
                case 24:
                case 31:
                    stride += SchemaUtil.computeFixed32ListSize(number, getList(message, offset));
                    break;
                case 20:
                    stride += SchemaUtil.computeInt64ListSize(number, getList(message, offset));
                    break;
                case 21:
                    stride += SchemaUtil.computeUInt64ListSize(number, getList(message, offset));
                    break;
                case 22:
                    stride += SchemaUtil.computeInt32ListSize(number, getList(message, offset));
                    break;
                // Each unpacked bool costs one tag plus one byte, so the total is the list size
                // times computeBoolSize. Example: three bools at field 4 give 3 * 2 = 6 bytes.
                case 25: {
                    List list = getList(message, offset);
                    int size = list.size();
                    stride += size == 0 ? 0 : size * CodedOutputStream.computeBoolSize(number);
                    break;
                }
                case 26:
                    stride += SchemaUtil.computeStringListSize(number, getList(message, offset));
                    break;
                case 27:
                    stride += SchemaUtil.computeMessageListSize(number, getList(message, offset), getMessageFieldSchema(pos));
                    break;
                case 28:
                    stride += SchemaUtil.computeByteStringListSize(number, getList(message, offset));
                    break;
                case 29:
                    stride += SchemaUtil.computeUInt32ListSize(number, getList(message, offset));
                    break;
                case 30:
                    stride += SchemaUtil.computeEnumListSize(number, getList(message, offset));
                    break;
                case 33:
                    stride += SchemaUtil.computeSInt32ListSize(number, getList(message, offset));
                    break;
                case 34:
                    stride += SchemaUtil.computeSInt64ListSize(number, getList(message, offset));
                    break;
                // A packed list adds one tag, a length prefix and the payload, and nothing when
                // the payload is empty. Example: a three-element packed double list at field 2 has
                // 24 payload bytes, so 1 + 1 + 24 = 26.
                case 35:
                case 40:
                case 46: {
                    int fieldSize = SchemaUtil.computeFixed64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 36:
                case 41:
                case 45: {
                    int fieldSize = SchemaUtil.computeFixed32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 37: {
                    int fieldSize = SchemaUtil.computeInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 38: {
                    int fieldSize = SchemaUtil.computeUInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 39: {
                    int fieldSize = SchemaUtil.computeInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                // Packed bools take one byte each, so the payload size is simply the element
                // count.
                case 42: {
                    List list = (List) unsafe.getObject(message, offset);
                    int fieldSize = list.size();
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 43: {
                    int fieldSize = SchemaUtil.computeUInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 44: {
                    int fieldSize = SchemaUtil.computeEnumListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 47: {
                    int fieldSize = SchemaUtil.computeSInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 48: {
                    int fieldSize = SchemaUtil.computeSInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 49:
                    stride += SchemaUtil.computeGroupListSize(number, getList(message, offset), getMessageFieldSchema(pos));
                    break;
                // Maps are sized by mapFieldSchema using the default entry in object slot 0, which
                // describes the key and value types.
                case 50:
                    stride += mapFieldSchema.getSerializedSize(number, UnsafeUtil.getObject(message, offset),
                            getObjectDefault(pos));
                    break;
                // Oneof members count only when the case int names this field; other members of
                // the same oneof add nothing.
                case 51:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeDoubleSize(number);
                    }
                    break;
                case 52:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFloatSize(number);
                    }
                    break;
                case 53:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 54:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeUInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 55:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 56:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFixed64Size(number);
                    }
                    break;
                case 57:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFixed32Size(number);
                    }
                    break;
                case 58:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeBoolSize(number);
                    }
                    break;
                case 59:
                    if (isOneofCaseSet(message, number, pos)) {
                        Object value = UnsafeUtil.getObject(message, offset);
                        if (value instanceof ByteString) {
                            stride += CodedOutputStream.computeBytesSize(number, (ByteString) value);
                        } else {
                            stride += CodedOutputStream.computeStringSize(number, (String) value);
                        }
                    }
                    break;
                case 60:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += SchemaUtil.computeMessageSize(number, UnsafeUtil.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                case 61:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeBytesSize(number, (ByteString) UnsafeUtil.getObject(message, offset));
                    }
                    break;
                case 62:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeUInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 63:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeEnumSize(number, oneofIntAt(message, offset));
                    }
                    break;
                case 64:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSFixed32Size(number);
                    }
                    break;
                case 65:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSFixed64Size(number);
                    }
                    break;
                case 66:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 67:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 68:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeGroupSize(number, (MessageLite) UnsafeUtil.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                default:
                    break;
            }
        }
        // The unknown-field size is added once, after all declared fields.
        UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
        return unknownFieldSchema.getSerializedSize(unknownFieldSchema.toUnknown(message)) + stride;
    }

    /**
     * Follows the same walk as proto3SerializedSize, but singular fields count only when their
     * has-bit is set in the cached presence word, and extension sizes are added at the end.
     */
    private int proto2SerializedSize(T message) {
        Unsafe unsafe = UNSAFE;
        int currentPresenceFieldOffset = -1;
        int stride = 0;
        int presenceField = 0;
        for (int pos = 0; pos < this.buffer.length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            int[] buffer = this.buffer;
            int number = buffer[pos];
            int fieldType = (0xff00000 & typeAndOffset) >>> 20;
            int presenceMask;
            // Every singular type reads a presence word here. The word is reloaded only when its
            // offset differs from the last one read.
            if (fieldType <= 17) {
                int presenceMaskAndOffset = buffer[pos + 2];
                int presenceFieldOffset = presenceMaskAndOffset & OFFSET_MASK;
                presenceMask = 1 << (presenceMaskAndOffset >>> 20);
                if (presenceFieldOffset != currentPresenceFieldOffset) {
                    presenceField = unsafe.getInt(message, presenceFieldOffset);
                    currentPresenceFieldOffset = presenceFieldOffset;
                }
            } else {
                presenceMask = 0;
            }
            // The presence word is read before the offset is decoded, so the cached word is
            // correct for the switch below.
            long offset = typeAndOffset & OFFSET_MASK;
            switch (fieldType) {
                case 0:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeDoubleSize(number);
                    }
                    break;
                case 1:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeFloatSize(number);
                    }
                    break;
                case 2:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeInt64Size(number, unsafe.getLong(message, offset));
                    }
                    break;
                case 3:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeUInt64Size(number, unsafe.getLong(message, offset));
                    }
                    break;
                case 4:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeInt32Size(number, unsafe.getInt(message, offset));
                    }
                    break;
                case 5:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeFixed64Size(number);
                    }
                    break;
                case 6:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeFixed32Size(number);
                    }
                    break;
                case 7:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeBoolSize(number);
                    }
                    break;
                case 8:
                    if ((presenceField & presenceMask) != 0) {
                        Object value = unsafe.getObject(message, offset);
                        if (value instanceof ByteString) {
                            stride += CodedOutputStream.computeBytesSize(number, (ByteString) value);
                        } else {
                            stride += CodedOutputStream.computeStringSize(number, (String) value);
                        }
                    }
                    break;
                case 9:
                    if ((presenceField & presenceMask) != 0) {
                        stride += SchemaUtil.computeMessageSize(number, unsafe.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                case 10:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeBytesSize(number, (ByteString) unsafe.getObject(message, offset));
                    }
                    break;
                case 11:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeUInt32Size(number, unsafe.getInt(message, offset));
                    }
                    break;
                case 12:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeEnumSize(number, unsafe.getInt(message, offset));
                    }
                    break;
                case 13:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeSFixed32Size(number);
                    }
                    break;
                case 14:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeSFixed64Size(number);
                    }
                    break;
                case 15:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeSInt32Size(number, unsafe.getInt(message, offset));
                    }
                    break;
                case 16:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeSInt64Size(number, unsafe.getLong(message, offset));
                    }
                    break;
                case 17:
                    if ((presenceField & presenceMask) != 0) {
                        stride += CodedOutputStream.computeGroupSize(number, (MessageLite) unsafe.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                case 18:
                case 23:
                case 32:
                    // Lists are read straight from their slot; the routines receive the whole
                    // list, and an empty list is theirs to size.
                    stride += SchemaUtil.computeFixed64ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 19:
                case 24:
                case 31:
                    stride += SchemaUtil.computeFixed32ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 20:
                    stride += SchemaUtil.computeInt64ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 21:
                    stride += SchemaUtil.computeUInt64ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 22:
                    stride += SchemaUtil.computeInt32ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 25: {
                    List list = (List) unsafe.getObject(message, offset);
                    int size = list.size();
                    stride += size == 0 ? 0 : size * CodedOutputStream.computeBoolSize(number);
                    break;
                }
                case 26:
                    stride += SchemaUtil.computeStringListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 27:
                    stride += SchemaUtil.computeMessageListSize(number, (List) unsafe.getObject(message, offset),
                            getMessageFieldSchema(pos));
                    break;
                case 28:
                    stride += SchemaUtil.computeByteStringListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 29:
                    stride += SchemaUtil.computeUInt32ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 30:
                    stride += SchemaUtil.computeEnumListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 33:
                    stride += SchemaUtil.computeSInt32ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 34:
                    stride += SchemaUtil.computeSInt64ListSize(number, (List) unsafe.getObject(message, offset));
                    break;
                case 35:
                case 40:
                case 46: {
                    int fieldSize = SchemaUtil.computeFixed64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 36:
                case 41:
                case 45: {
                    int fieldSize = SchemaUtil.computeFixed32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 37: {
                    int fieldSize = SchemaUtil.computeInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 38: {
                    int fieldSize = SchemaUtil.computeUInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 39: {
                    int fieldSize = SchemaUtil.computeInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 42: {
                    List list = (List) unsafe.getObject(message, offset);
                    int fieldSize = list.size();
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 43: {
                    int fieldSize = SchemaUtil.computeUInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 44: {
                    int fieldSize = SchemaUtil.computeEnumListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 47: {
                    int fieldSize = SchemaUtil.computeSInt32ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 48: {
                    int fieldSize = SchemaUtil.computeSInt64ListNoTagSize((List) unsafe.getObject(message, offset));
                    if (fieldSize > 0) {
                        stride += CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeLengthSize(fieldSize) + fieldSize;
                    }
                    break;
                }
                case 49:
                    stride += SchemaUtil.computeGroupListSize(number, (List) unsafe.getObject(message, offset),
                            getMessageFieldSchema(pos));
                    break;
                case 50:
                    // The default entry from object slot 0 tells mapFieldSchema how to size keys
                    // and values.
                    stride += mapFieldSchema.getSerializedSize(number, unsafe.getObject(message, offset), getObjectDefault(pos));
                    break;
                case 51:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeDoubleSize(number);
                    }
                    break;
                case 52:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFloatSize(number);
                    }
                    break;
                case 53:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 54:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeUInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 55:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 56:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFixed64Size(number);
                    }
                    break;
                case 57:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeFixed32Size(number);
                    }
                    break;
                case 58:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeBoolSize(number);
                    }
                    break;
                case 59:
                    if (isOneofCaseSet(message, number, pos)) {
                        Object value = unsafe.getObject(message, offset);
                        if (value instanceof ByteString) {
                            stride += CodedOutputStream.computeBytesSize(number, (ByteString) value);
                        } else {
                            stride += CodedOutputStream.computeStringSize(number, (String) value);
                        }
                    }
                    break;
                case 60:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += SchemaUtil.computeMessageSize(number, unsafe.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                case 61:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeBytesSize(number, (ByteString) unsafe.getObject(message, offset));
                    }
                    break;
                case 62:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeUInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 63:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeEnumSize(number, oneofIntAt(message, offset));
                    }
                    break;
                case 64:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSFixed32Size(number);
                    }
                    break;
                case 65:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSFixed64Size(number);
                    }
                    break;
                case 66:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSInt32Size(number, oneofIntAt(message, offset));
                    }
                    break;
                case 67:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeSInt64Size(number, oneofLongAt(message, offset));
                    }
                    break;
                case 68:
                    if (isOneofCaseSet(message, number, pos)) {
                        stride += CodedOutputStream.computeGroupSize(number, (MessageLite) unsafe.getObject(message, offset),
                                getMessageFieldSchema(pos));
                    }
                    break;
                default:
                    break;
            }
        }
        // Unknown fields are summed first; extensions are added to that total afterwards.
        UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
        int size = unknownFieldSchema.getSerializedSize(unknownFieldSchema.toUnknown(message)) + stride;
        // Extension sizes are summed over both parts of FieldSet.fields, the array entries and
        // then the overflow entries, so each stored extension is counted once.
        if (hasExtensions) {
            FieldSet<?> extensions = extensionSchema.getExtensions(message);
            int extensionSize = 0;
            for (int index = 0; index < extensions.fields.getNumArrayEntries(); index++) {
                Map.Entry<?, Object> entry = extensions.fields.getArrayEntryAt(index);
                extensionSize += FieldSet.computeFieldSize((FieldDescriptorLite) entry.getKey(), entry.getValue());
            }
            for (Map.Entry<?, Object> entry : extensions.fields.getOverflowEntries()) {
                extensionSize += FieldSet.computeFieldSize((FieldDescriptorLite) entry.getKey(), entry.getValue());
            }
            size += extensionSize;
        }
        return size;
    }

    /**
     * Merges other into message field by field through mergeSingleField, then merges the unknown
     * fields, then the extensions for proto2 schemas. message is updated in place, and other is
     * only read.
     */
    @Override
    public final void mergeFrom(T message, T other) {
        // A null other fails here with NullPointerException, before any field of message is
        // changed.
        Objects.requireNonNull(other);
        // Every table entry is visited, including padded gaps, whose -1 slot 1 decodes to type 255
        // and falls into the default case.
        for (int i = 0; i < this.buffer.length; i += 4) {
            mergeSingleField(message, other, i);
        }
        // Unknown fields are merged for every schema, extensions only for proto2 schemas.
        UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
        // The two unknown-field sets are merged and the result is stored back, so message may end
        // up holding a different set object.
        unknownFieldSchema.setToMessage(message,
                unknownFieldSchema.merge(unknownFieldSchema.toUnknown(message), unknownFieldSchema.toUnknown(other)));
        // Extensions merge only for proto2 schemas that carry them.
        if (!proto3) {
            if (hasExtensions) {
                SchemaUtil.mergeExtensions(extensionSchema, message, other);
            }
        }
    }

    /**
     * Applies the merge rule for one table entry. Singular scalars and strings are overwritten
     * when present in other, messages and groups are merged, lists go to fieldMerger, maps are
     * merged by mapFieldSchema, and oneof members are copied when other's case names them. For
     * proto3 schemas presence means non-default, so a zero in other never overwrites a value set
     * in message.
     */
    private void mergeSingleField(T message, T other, int pos) {
        int typeAndOffset = typeAndOffsetAt(pos);
        long offset = OFFSET_MASK & typeAndOffset;
        int fieldNumber = this.buffer[pos];
        switch ((typeAndOffset & 0xff00000) >>> 20) {
            case 0:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.putDouble(message, offset, UnsafeUtil.getDouble(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            case 1:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.MEMORY.putFloat(message, offset, UnsafeUtil.getFloat(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            // The 64-bit kinds copy the raw long and the 32-bit kinds the raw int, whatever their
            // signedness or wire encoding.
            case 2:
            case 3:
            case 5:
            case 14:
            case 16:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.putLong(message, offset, UnsafeUtil.getLong(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            case 4:
            case 6:
            case 11:
            case 12:
            case 13:
            case 15:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.MEMORY.putInt(message, offset, UnsafeUtil.getInt(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            case 7:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.MEMORY.putBoolean(message, offset, UnsafeUtil.getBoolean(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            // Strings and bytes copy the reference only, so both messages then share the same
            // object.
            case 8:
            case 10:
                if (isFieldPresent(other, pos)) {
                    UnsafeUtil.putObject(message, offset, UnsafeUtil.getObject(other, offset));
                    setFieldPresent(message, pos);
                }
                break;
            // Messages and groups merge through mergeMessageField instead of being replaced.
            case 9:
            case 17:
                mergeMessageField(message, other, pos);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                // fieldMerger.merge gets only the offset, so it handles every list kind the same
                // way.
                fieldMerger.merge(message, other, offset);
                break;
            // mergeMaps's result replaces the message's map, so the slot may end up holding a
            // different map object.
            case 50:
                UnsafeUtil.putObject(message, offset,
                        mapFieldSchema.mergeMaps(UnsafeUtil.getObject(message, offset), UnsafeUtil.getObject(other, offset)));
                break;
            // Scalar oneof values are stored boxed, so copying the reference and the case number
            // moves the whole member.
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                if (isOneofCaseSet(other, fieldNumber, pos)) {
                    UnsafeUtil.putObject(message, offset, UnsafeUtil.getObject(other, offset));
                    setOneofCase(message, fieldNumber, pos);
                }
                break;
            // Oneof messages and groups merge with the existing value through mergeOneofMessage.
            case 60:
            case 68:
                mergeOneofMessage(message, other, pos);
                break;
            default:
                break;
        }
    }

    /**
     * Parses data from position up to limit into message. Proto3 schemas decode here without
     * touching has-bits. Proto2 schemas go to parseFromBuffer with endGroup 0, which demands that
     * parsing end exactly at limit. Any throwable, checked or not, is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public final void mergeFromBytes(T message, byte[] data, int position, int limit, Registers registers) {
        try {
            if (proto3) {
                Unsafe unsafe = UNSAFE;
                // Each pass decodes one tag. A non-negative first byte is a whole one-byte tag; a
                // negative one has its high bit set, so the tag continues and is taken from
                // registers.intResult after l_2.q.
                while (position < limit) {
                    int next = position + 1;
                    byte firstByte = data[position];
                    int tag;
                    if (firstByte < 0) {
                        next = l_2.q(firstByte, data, next, registers);
                        tag = registers.intResult;
                    } else {
                        tag = firstByte;
                    }
                    // The low three bits are the wire type and the rest is the field number.
                    // Example: tag 26 (0x1A) is field 3 with wire type 2.
                    int number = tag >>> 3;
                    int wireType = tag & 7;
                    // A number absent from the table (pos < 0) skips decoding and goes straight to
                    // unknown-field handling.
                    int pos = findFieldIndex(number);
                    if (pos >= 0) {
                        int typeAndOffset = this.buffer[pos + 1];
                        int fieldType = (0xff00000 & typeAndOffset) >>> 20;
                        long offset = OFFSET_MASK & typeAndOffset;
                        // Each singular case accepts only its expected wire type: 1 for 64-bit
                        // fixed, 5 for 32-bit fixed, 0 for varints and 2 for length-delimited. A
                        // match continues the loop; a mismatch breaks out and reaches
                        // unknown-field handling.
                        if (fieldType <= 17) {
                            switch (fieldType) {
                                case 0:
                                    if (wireType == 1) {
                                        // The eight bytes at next are taken as the double's raw
                                        // bits, and position skips exactly those eight bytes.
                                        UnsafeUtil.putDouble(message, offset, Double.longBitsToDouble(l_2.z(data, next)));
                                        position = next + 8;
                                        continue;
                                    }
                                    break;
                                case 1:
                                    if (wireType == 5) {
                                        UnsafeUtil.MEMORY.putFloat(message, offset, Float.intBitsToFloat(l_2.v(data, next)));
                                        position = next + 4;
                                        continue;
                                    }
                                    break;
                                case 2:
                                case 3:
                                    if (wireType == 0) {
                                        // int64 and uint64 both store the raw 64-bit varint value
                                        // left in registers.longResult.
                                        position = l_2.u(data, next, registers);
                                        unsafe.putLong(message, offset, registers.longResult);
                                        continue;
                                    }
                                    break;
                                case 4:
                                case 11:
                                    if (wireType == 0) {
                                        position = l_2.r(data, next, registers);
                                        unsafe.putInt(message, offset, registers.intResult);
                                        continue;
                                    }
                                    break;
                                case 5:
                                case 14:
                                    if (wireType == 1) {
                                        unsafe.putLong(message, offset, l_2.z(data, next));
                                        position = next + 8;
                                        continue;
                                    }
                                    break;
                                case 6:
                                case 13:
                                    if (wireType == 5) {
                                        unsafe.putInt(message, offset, l_2.v(data, next));
                                        position = next + 4;
                                        continue;
                                    }
                                    break;
                                case 7:
                                    if (wireType == 0) {
                                        position = l_2.u(data, next, registers);
                                        // Any nonzero varint becomes true.
                                        UnsafeUtil.MEMORY.putBoolean(message, offset, registers.longResult != 0L);
                                        continue;
                                    }
                                    break;
                                case 8:
                                    if (wireType == 2) {
                                        // The ENFORCE_UTF8 bit chooses between l_2.w and l_2.y for
                                        // this field; either way the result comes back in
                                        // registers.objectResult.
                                        if ((ENFORCE_UTF8_MASK & typeAndOffset) == 0) {
                                            position = l_2.w(data, next, registers);
                                        } else {
                                            position = l_2.y(data, next, registers);
                                        }
                                        unsafe.putObject(message, offset, registers.objectResult);
                                        continue;
                                    }
                                    break;
                                case 9:
                                    // Without has-bits, a non-null sub-message marks an earlier
                                    // occurrence, so a repeated field number merges into it rather
                                    // than replacing it.
                                    if (wireType == 2) {
                                        position = parseNestedMessage(getMessageFieldSchema(pos), data, next, limit, registers);
                                        Object existing = unsafe.getObject(message, offset);
                                        if (existing == null) {
                                            unsafe.putObject(message, offset, registers.objectResult);
                                            continue;
                                        }
                                        unsafe.putObject(message, offset, Internal.merge(existing, registers.objectResult));
                                        continue;
                                    }
                                    break;
                                case 10:
                                    if (wireType == 2) {
                                        position = l_2.A(data, next, registers);
                                        unsafe.putObject(message, offset, registers.objectResult);
                                        continue;
                                    }
                                    break;
                                // Proto3 enums are stored as read, with no verifier lookup, unlike
                                // the proto2 path.
                                case 12:
                                    if (wireType == 0) {
                                        position = l_2.r(data, next, registers);
                                        unsafe.putInt(message, offset, registers.intResult);
                                        continue;
                                    }
                                    break;
                                case 15:
                                    if (wireType == 0) {
                                        position = l_2.r(data, next, registers);
                                        // sint32 values pass through a_2.n, and sint64 values
                                        // below through a_2.m, before being stored.
                                        unsafe.putInt(message, offset, a_2.n(registers.intResult));
                                        continue;
                                    }
                                    break;
                                case 16:
                                    if (wireType == 0) {
                                        position = l_2.u(data, next, registers);
                                        unsafe.putLong(message, offset, a_2.m(registers.longResult));
                                        continue;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Reached only when the wire type did not match; the tag is then
                            // handled as unknown, starting just after it.
                            position = next;
                        } else if (fieldType != 27) {
                            if (fieldType <= 49) {
                                position = parseRepeatedField(message, data, next, limit, tag, number, wireType, pos,
                                        typeAndOffset, fieldType, offset, registers);
                                if (position != next) {
                                    continue;
                                }
                            } else if (fieldType == 50) {
                                if (wireType == 2) {
                                    parseMapEntry(message, data, next, limit, pos, offset, registers);
                                    throw null;
                                }
                                position = next;
                            } else {
                                position = parseOneofField(message, data, next, limit, tag, number, wireType,
                                        typeAndOffset, fieldType, offset, pos, registers);
                                if (position != next) {
                                    continue;
                                }
                            }
                        } else {
                            // An immutable message list is first replaced by a mutable copy.
                            // Example: an immutable list of 3 becomes a copy with capacity 6, and
                            // an empty one a copy with capacity 10.
                            if (wireType == 2) {
                                ProtobufList list = (ProtobufList) unsafe.getObject(message, offset);
                                if (!list.isMutable()) {
                                    int size = list.size();
                                    list = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
                                    unsafe.putObject(message, offset, list);
                                }
                                position = parseRepeatedMessage(getMessageFieldSchema(pos), tag, data, next, limit, list,
                                        registers);
                                continue;
                            }
                            position = next;
                        }
                    } else {
                        position = next;
                    }
                    // Every unconsumed tag, known or unknown, goes to l_2.p together with the
                    // message's mutable unknown-field set, and its return value becomes the next
                    // position.
                    position = l_2.p(tag, data, position, limit, getMutableUnknownFields(message), registers);
                }
                // The loop exits only once position reaches or passes limit, so this rejects input
                // whose last field ran past limit.
                if (position != limit) {
                    throw CastSessionCallbacks.parseFailure();
                }
                return;
            }
            // endGroup 0 means no end-group tag is expected.
            parseFromBuffer(message, data, position, limit, 0, registers);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both writers emit fields in table order with extensions interleaved and unknown fields last;
     * they differ only in how singular presence is decided.
     */
    @Override
    public final void writeTo(T message, Writer writer) throws CodedOutputStream.OutOfSpaceException {
        if (proto3) {
            writeFieldsInAscendingOrderProto3(message, writer);
            return;
        }
        writeFieldsInAscendingOrderProto2(message, writer);
    }

    /**
     * Writes fields in table order like the proto2 writer, but a singular field is written only
     * when isFieldPresent finds a non-default value. Extensions are interleaved by number and
     * unknown fields go last. The writer must be a CodedOutputStreamWriter because of the casts.
     */
    private void writeFieldsInAscendingOrderProto3(T message, Writer writer)
            throws CodedOutputStream.OutOfSpaceException {
        FieldSet extensions;
        Iterator extensionIterator;
        Map.Entry nextExtension;
        if (hasExtensions && !(extensions = extensionSchema.getExtensions(message)).isEmpty()) {
            extensionIterator = extensions.iterator();
            nextExtension = (Map.Entry) extensionIterator.next();
        } else {
            extensionIterator = null;
            nextExtension = null;
        }
        // No presence word is cached here, because proto3 presence is decided per field from its
        // value.
        int length = buffer.length;
        for (int pos = 0; pos < length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            int fieldNumber = buffer[pos];
            // Write any extensions that have a smaller number than the next field.
            while (nextExtension != null && extensionSchema.extensionNumber(nextExtension) <= fieldNumber) {
                extensionSchema.serializeExtension(writer, nextExtension);
                if (extensionIterator.hasNext()) {
                    nextExtension = (Map.Entry) extensionIterator.next();
                    continue;
                }
                nextExtension = null;
            }
            long offset = typeAndOffset & OFFSET_MASK;
            switch ((0xff00000 & typeAndOffset) >>> 20) {
                case 0:
                    // A zero, false, empty string or null message is treated as unset and produces
                    // no output.
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).writeDouble(fieldNumber, UnsafeUtil.getDouble(message, offset));
                    }
                    break;
                case 1:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).writeFloat(fieldNumber, UnsafeUtil.getFloat(message, offset));
                    }
                    break;
                case 2:
                case 3:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt64(fieldNumber, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 4:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 5:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 6:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 7:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeBool(fieldNumber, UnsafeUtil.getBoolean(message, offset));
                    }
                    break;
                case 8:
                    if (isFieldPresent(message, pos)) {
                        writeString(fieldNumber, UnsafeUtil.getObject(message, offset), writer);
                    }
                    break;
                case 9:
                    if (isFieldPresent(message, pos)) {
                        Object value = UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeMessage(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                case 10:
                    if (isFieldPresent(message, pos)) {
                        ByteString value = (ByteString) UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).output.writeBytes(fieldNumber, value);
                    }
                    break;
                case 11:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 12:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 13:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 14:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 15:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt32(fieldNumber, UnsafeUtil.getInt(message, offset));
                    }
                    break;
                case 16:
                    if (isFieldPresent(message, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt64(fieldNumber, UnsafeUtil.getLong(message, offset));
                    }
                    break;
                case 17:
                    if (isFieldPresent(message, pos)) {
                        Object value = UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeGroup(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                // buffer[pos] is the same field number as fieldNumber.
                case 18:
                    SchemaUtil.writeDoubleList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 19:
                    SchemaUtil.writeFloatList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 20:
                    SchemaUtil.writeInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 21:
                    SchemaUtil.writeUInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 22:
                    SchemaUtil.writeInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 23:
                    SchemaUtil.writeFixed64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 24:
                    SchemaUtil.writeFixed32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 25:
                    SchemaUtil.writeBoolList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 26:
                    SchemaUtil.writeStringList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer);
                    break;
                case 27:
                    SchemaUtil.writeMessageList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer,
                            getMessageFieldSchema(pos));
                    break;
                case 28:
                    SchemaUtil.writeBytesList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer);
                    break;
                case 29:
                    SchemaUtil.writeUInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 30:
                    SchemaUtil.writeEnumList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 31:
                    SchemaUtil.writeSFixed32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 32:
                    SchemaUtil.writeSFixed64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 33:
                    SchemaUtil.writeSInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 34:
                    SchemaUtil.writeSInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, false);
                    break;
                case 35:
                    SchemaUtil.writeDoubleList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 36:
                    SchemaUtil.writeFloatList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 37:
                    SchemaUtil.writeInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 38:
                    SchemaUtil.writeUInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 39:
                    SchemaUtil.writeInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 40:
                    SchemaUtil.writeFixed64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 41:
                    SchemaUtil.writeFixed32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 42:
                    SchemaUtil.writeBoolList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 43:
                    SchemaUtil.writeUInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 44:
                    SchemaUtil.writeEnumList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 45:
                    SchemaUtil.writeSFixed32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 46:
                    SchemaUtil.writeSFixed64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 47:
                    SchemaUtil.writeSInt32List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 48:
                    SchemaUtil.writeSInt64List(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer, true);
                    break;
                case 49:
                    SchemaUtil.writeGroupList(buffer[pos], (List) UnsafeUtil.getObject(message, offset), writer,
                            getMessageFieldSchema(pos));
                    break;
                // Maps are written with their table position so the default entry can be found.
                case 50:
                    writeMapField(writer, fieldNumber, UnsafeUtil.getObject(message, offset), pos);
                    break;
                // Oneof members are written only when their case is active, whatever the value
                // holds.
                case 51:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeDouble(fieldNumber, oneofDoubleAt(message, offset));
                    }
                    break;
                case 52:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeFloat(fieldNumber, oneofFloatAt(message, offset));
                    }
                    break;
                case 53:
                case 54:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 55:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 56:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 57:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 58:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeBool(fieldNumber, oneofBooleanAt(message, offset));
                    }
                    break;
                case 59:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        writeString(fieldNumber, UnsafeUtil.getObject(message, offset), writer);
                    }
                    break;
                case 60:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        Object value = UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeMessage(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                case 61:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ByteString value = (ByteString) UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).output.writeBytes(fieldNumber, value);
                    }
                    break;
                case 62:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeUInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 63:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 64:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 65:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).output.writeFixed64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 66:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt32(fieldNumber, oneofIntAt(message, offset));
                    }
                    break;
                case 67:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        ((CodedOutputStreamWriter) writer).writeSInt64(fieldNumber, oneofLongAt(message, offset));
                    }
                    break;
                case 68:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        Object value = UnsafeUtil.getObject(message, offset);
                        ((CodedOutputStreamWriter) writer).writeGroup(fieldNumber, value, getMessageFieldSchema(pos));
                    }
                    break;
                default:
                    break;
            }
        }
        // Extensions numbered above every declared field are written after the loop.
        while (nextExtension != null) {
            extensionSchema.serializeExtension(writer, nextExtension);
            if (extensionIterator.hasNext()) {
                nextExtension = (Map.Entry) extensionIterator.next();
                continue;
            }
            nextExtension = null;
        }
        // Unknown fields always close the output.
        writeUnknownInMessageTo(unknownFieldSchema, message, writer);
    }

    /**
     * Returns true only if every field number in intArray passes its checks. Required fields
     * (REQUIRED_MASK) must be present. Present sub-messages, every element of message and group
     * lists, and set oneof message members must themselves be initialized, and then extensions are
     * checked. A null or empty intArray returns true at once.
     */
    @Override
    public final boolean isInitialized(T message) {
        int[] checkInitialized = this.intArray;
        if (checkInitialized != null && checkInitialized.length != 0) {
            int currentPresenceFieldOffset = -1;
            int presenceField = 0;
            // Each number is mapped back to its table position with findFieldIndex, and the
            // presence word is cached across consecutive numbers that share one.
            for (int fieldNumber : checkInitialized) {
                int pos = findFieldIndex(fieldNumber);
                int typeAndOffset = typeAndOffsetAt(pos);
                int presenceMask;
                if (!proto3) {
                    int presenceMaskAndOffset = buffer[pos + 2];
                    int presenceFieldOffset = presenceMaskAndOffset & OFFSET_MASK;
                    presenceMask = 1 << (presenceMaskAndOffset >>> 20);
                    if (presenceFieldOffset != currentPresenceFieldOffset) {
                        presenceField = UNSAFE.getInt(message, presenceFieldOffset);
                        currentPresenceFieldOffset = presenceFieldOffset;
                    }
                } else {
                    presenceMask = 0;
                }
                // Fails on the first absent required field, before looking at its contents.
                if ((REQUIRED_MASK & typeAndOffset) != 0 && !isFieldPresent(message, pos, presenceField, presenceMask)) {
                    return false;
                }
                int fieldType = (0xff00000 & typeAndOffset) >>> 20;
                // The nested tests send types 9 and 17 to the else-if branch, 27 and 49 to the
                // list loop, and 60 and 68 to the oneof check; other types except maps simply
                // continue.
                if (fieldType != 9 && fieldType != 17) {
                    if (fieldType != 27) {
                        if (fieldType == 60 || fieldType == 68) {
                            // A oneof message member is checked only when its case is active,
                            // since the shared slot may hold another member.
                            if (isOneofCaseSet(message, fieldNumber, pos)
                                    && !getMessageFieldSchema(pos).isInitialized(UnsafeUtil.getObject(message, typeAndOffset & OFFSET_MASK))) {
                                return false;
                            }
                            continue;
                        }
                        if (fieldType != 49) {
                            if (fieldType == 50
                                    && !mapFieldSchema.forMapData(UnsafeUtil.getObject(message, typeAndOffset & OFFSET_MASK)).isEmpty()) {
                                Object mapDefaultEntry = getObjectDefault(pos);
                                mapFieldSchema.forMapMetadata(mapDefaultEntry);
                                throw null;
                            }
                            continue;
                        }
                    }
                    List list = (List) UnsafeUtil.getObject(message, typeAndOffset & OFFSET_MASK);
                    if (!list.isEmpty()) {
                        Schema schema = getMessageFieldSchema(pos);
                        // Stops at the first uninitialized element, checking each with the field's
                        // sub-message schema.
                        for (int index = 0; index < list.size(); index++) {
                            if (!schema.isInitialized(list.get(index))) {
                                return false;
                            }
                        }
                    }
                } else if (isFieldPresent(message, pos, presenceField, presenceMask)
                        && !getMessageFieldSchema(pos).isInitialized(UnsafeUtil.getObject(message, typeAndOffset & OFFSET_MASK))) {
                    return false;
                }
            }
            // Extensions are checked once, after every listed field has passed.
            if (hasExtensions && !extensionSchema.getExtensions(message).isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decodes one oneof member starting just after its tag, stores the value boxed in the shared
     * value slot and sets the case int to number. A wrong wire type returns position unchanged,
     * which callers treat as not consumed, and nothing is stored. Message and group members merge
     * with the existing value only when the case already names this field.
     */
    public final int parseOneofField(T message, byte[] data, int position, int limit, int tag, int number, int wireType,
            int typeAndOffset, int fieldType, long fieldOffset, int pos, Registers registers) throws CastSessionCallbacks {
        Unsafe unsafe = UNSAFE;
        // Slot 2 of a oneof entry holds the offset of the case int, not a has-bit.
        long oneofCaseOffset = this.buffer[pos + 2] & OFFSET_MASK;
        switch (fieldType) {
            case 51:
                if (wireType != 1) {
                    return position;
                }
                // putObject takes an Object, so the primitive is autoboxed here and unboxed later
                // by oneofDoubleAt and the other readers.
                unsafe.putObject(message, fieldOffset, Double.longBitsToDouble(l_2.z(data, position)));
                position += 8;
                break;
            case 52:
                if (wireType != 5) {
                    return position;
                }
                unsafe.putObject(message, fieldOffset, Float.intBitsToFloat(l_2.v(data, position)));
                position += 4;
                break;
            case 53:
            case 54:
                if (wireType != 0) {
                    return position;
                }
                position = l_2.u(data, position, registers);
                unsafe.putObject(message, fieldOffset, registers.longResult);
                break;
            case 55:
            case 62:
                if (wireType != 0) {
                    return position;
                }
                position = l_2.r(data, position, registers);
                unsafe.putObject(message, fieldOffset, registers.intResult);
                break;
            case 56:
            case 65:
                if (wireType != 1) {
                    return position;
                }
                unsafe.putObject(message, fieldOffset, l_2.z(data, position));
                position += 8;
                break;
            case 57:
            case 64:
                if (wireType != 5) {
                    return position;
                }
                unsafe.putObject(message, fieldOffset, l_2.v(data, position));
                position += 4;
                break;
            case 58:
                if (wireType != 0) {
                    return position;
                }
                position = l_2.u(data, position, registers);
                unsafe.putObject(message, fieldOffset, registers.longResult != 0L);
                break;
            case 59:
                if (wireType != 2) {
                    return position;
                }
                // A zero length stores the empty string without reading bytes or checking UTF-8.
                position = l_2.r(data, position, registers);
                int size = registers.intResult;
                if (size == 0) {
                    unsafe.putObject(message, fieldOffset, "");
                    break;
                }
                // Only fields carrying ENFORCE_UTF8_MASK are validated; the others are decoded as
                // UTF-8 without a check.
                if ((typeAndOffset & ENFORCE_UTF8_MASK) != 0 && !Utf8.isValidUtf8(data, position, position + size)) {
                    throw CastSessionCallbacks.invalidUtf8();
                }
                unsafe.putObject(message, fieldOffset, new String(data, position, size, Internal.UTF_8));
                position += size;
                break;
            case 60: {
                if (wireType != 2) {
                    return position;
                }
                position = parseNestedMessage(getMessageFieldSchema(pos), data, position, limit, registers);
                Object existing;
                // The earlier object is merged only when this same member is active; otherwise the
                // slot may hold another member's value and is replaced.
                if (unsafe.getInt(message, oneofCaseOffset) == number) {
                    existing = unsafe.getObject(message, fieldOffset);
                } else {
                    existing = null;
                }
                Object value = registers.objectResult;
                if (existing != null) {
                    value = Internal.merge(existing, value);
                }
                unsafe.putObject(message, fieldOffset, value);
                break;
            }
            case 61: {
                if (wireType != 2) {
                    return position;
                }
                position = l_2.r(data, position, registers);
                int length = registers.intResult;
                if (length == 0) {
                    unsafe.putObject(message, fieldOffset, ByteString.EMPTY);
                    break;
                }
                // ByteString.copyFrom copies the bytes, so the stored value does not depend on
                // data being kept unchanged.
                unsafe.putObject(message, fieldOffset, ByteString.copyFrom(data, position, length));
                position += length;
                break;
            }
            case 63: {
                if (wireType != 0) {
                    return position;
                }
                position = l_2.r(data, position, registers);
                int enumValue = registers.intResult;
                EnumVerifier<?> enumVerifier = getEnumVerifier(pos);
                // An enum number the verifier does not know is stored in the unknown fields under
                // its original tag. Position still advances, but the case is left unchanged.
                if (enumVerifier != null && enumVerifier.findValueByNumber(enumValue) == null) {
                    getMutableUnknownFields(message).storeField(tag, (long) enumValue);
                    return position;
                }
                unsafe.putObject(message, fieldOffset, enumValue);
                break;
            }
            case 66:
                if (wireType != 0) {
                    return position;
                }
                position = l_2.r(data, position, registers);
                unsafe.putObject(message, fieldOffset, a_2.n(registers.intResult));
                break;
            case 67:
                if (wireType != 0) {
                    return position;
                }
                position = l_2.u(data, position, registers);
                unsafe.putObject(message, fieldOffset, a_2.m(registers.longResult));
                break;
            case 68: {
                if (wireType != 3) {
                    return position;
                }
                // The end-group tag is the start tag with wire type 4. Example: field 7 starts
                // with tag 59 (7 << 3 | 3) and must end with 60.
                position = parseRepeatedMessageGroup(getMessageFieldSchema(pos), data, position, limit, tag & ~7 | 4, registers);
                Object existing;
                if (unsafe.getInt(message, oneofCaseOffset) == number) {
                    existing = unsafe.getObject(message, fieldOffset);
                } else {
                    existing = null;
                }
                Object value = registers.objectResult;
                if (existing != null) {
                    value = Internal.merge(existing, value);
                }
                unsafe.putObject(message, fieldOffset, value);
                break;
            }
            default:
                return position;
        }
        // Reached only after a successful decode; every early return skips it.
        unsafe.putInt(message, oneofCaseOffset, number);
        return position;
    }

    /**
     * Appends one or more elements of a list field, starting just after the first tag. Wire type 2
     * is read as a packed run, and the element's own wire type reads one element and keeps going
     * while the next tag is identical, stopping at limit. It returns the position after the last
     * element consumed, or position unchanged when neither form fits, which callers treat as not
     * consumed.
     */
    public final int parseRepeatedField(T message, byte[] data, int position, int limit, int tag, int number, int wireType,
            int pos, long typeAndOffset, int fieldType, long fieldOffset, Registers registers) throws CastSessionCallbacks {
        Unsafe unsafe = UNSAFE;
        // An immutable list is replaced by a mutable copy before any append, with capacity 10 when
        // empty and double the size otherwise, and the copy is stored back into message.
        ProtobufList list = (ProtobufList) unsafe.getObject(message, fieldOffset);
        if (!list.isMutable()) {
            int size = list.size();
            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            unsafe.putObject(message, fieldOffset, list);
        }
        int next;
        switch (fieldType) {
            case 18:
            case 35:
                if (wireType == 2) {
                    DoubleList doubleList = (DoubleList) list;
                    next = l_2.r(data, position, registers);
                    // end is one past the packed run's last byte, and each double advances next by
                    // 8. Example: a length of 24 yields three doubles and ends with next == end.
                    // Any length that is not a multiple of 8 ends with next != end, which is
                    // reported as truncatedMessage.
                    int end = registers.intResult + next;
                    for (; next < end; next += 8) {
                        doubleList.addDouble(doubleList.size, Double.longBitsToDouble(l_2.z(data, next)));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                // Unpacked form: after each element it peeks at the following tag and loops only
                // if it equals tag. On a different tag it returns next, the start of that tag, so
                // the caller decodes it again.
                if (wireType == 1) {
                    DoubleList doubleList = (DoubleList) list;
                    long bits = l_2.z(data, position);
                    while (true) {
                        doubleList.addDouble(doubleList.size, Double.longBitsToDouble(bits));
                        next = position + 8;
                        // Running into limit after an element ends the run without peeking at a
                        // tag.
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                        if (tag != registers.intResult) {
                            break;
                        }
                        bits = l_2.z(data, position);
                    }
                    return next;
                }
                break;
            case 19:
            case 36:
                if (wireType == 2) {
                    FloatList floatList = (FloatList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    for (; next < end; next += 4) {
                        floatList.addFloat(floatList.size, Float.intBitsToFloat(l_2.v(data, next)));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 5) {
                    FloatList floatList = (FloatList) list;
                    int bits = l_2.v(data, position);
                    while (true) {
                        floatList.addFloat(floatList.size, Float.intBitsToFloat(bits));
                        next = position + 4;
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                        if (tag != registers.intResult) {
                            break;
                        }
                        bits = l_2.v(data, position);
                    }
                    return next;
                }
                break;
            case 20:
            case 21:
            case 37:
            case 38:
                if (wireType == 2) {
                    LongList longList = (LongList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    // Varint runs read until next reaches end; a value that straddles end leaves
                    // next past it and fails the check below.
                    while (next < end) {
                        next = l_2.u(data, next, registers);
                        longList.addLong(longList.size, registers.longResult);
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 0) {
                    LongList longList = (LongList) list;
                    do {
                        next = l_2.u(data, position, registers);
                        longList.addLong(longList.size, registers.longResult);
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                    } while (tag == registers.intResult);
                    return next;
                }
                break;
            case 22:
            case 29:
            case 39:
            case 43:
                if (wireType == 2) {
                    // Packed and unpacked int-valued varint lists are left entirely to l_2.s and
                    // l_2.o, whose return value is the new position.
                    return l_2.s(data, position, list, registers);
                }
                if (wireType == 0) {
                    return l_2.o(tag, data, position, limit, list, registers);
                }
                break;
            case 23:
            case 32:
            case 40:
            case 46:
                if (wireType == 2) {
                    LongList longList = (LongList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    for (; next < end; next += 8) {
                        longList.addLong(longList.size, l_2.z(data, next));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 1) {
                    LongList longList = (LongList) list;
                    long value = l_2.z(data, position);
                    while (true) {
                        longList.addLong(longList.size, value);
                        next = position + 8;
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                        if (tag != registers.intResult) {
                            break;
                        }
                        value = l_2.z(data, position);
                    }
                    return next;
                }
                break;
            case 24:
            case 31:
            case 41:
            case 45:
                if (wireType == 2) {
                    IntList intList = (IntList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    for (; next < end; next += 4) {
                        intList.addInt(intList.size, l_2.v(data, next));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 5) {
                    IntList intList = (IntList) list;
                    int value = l_2.v(data, position);
                    while (true) {
                        intList.addInt(intList.size, value);
                        next = position + 4;
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                        if (tag != registers.intResult) {
                            break;
                        }
                        value = l_2.v(data, position);
                    }
                    return next;
                }
                break;
            case 25:
            case 42:
                if (wireType == 2) {
                    BooleanList booleanList = (BooleanList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    while (next < end) {
                        next = l_2.u(data, next, registers);
                        booleanList.addBoolean(booleanList.size, registers.longResult != 0L);
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                // Unpacked bools: the nested loops alternate between runs of false and runs of
                // true, adding each value while the following tag repeats. Example: values 0, 1, 1
                // under the same tag add false in the first loop, then true and true in the
                // second.
                if (wireType == 0) {
                    BooleanList booleanList = (BooleanList) list;
                    next = l_2.u(data, position, registers);
                    if (registers.longResult == 0L) {
                        do {
                            booleanList.addBoolean(booleanList.size, false);
                            if (next >= limit) {
                                return next;
                            }
                            int tagEnd = l_2.r(data, next, registers);
                            if (tag != registers.intResult) {
                                return next;
                            }
                            next = l_2.u(data, tagEnd, registers);
                        } while (registers.longResult == 0L);
                    }
                    while (true) {
                        boolean value = true;
                        while (true) {
                            booleanList.addBoolean(booleanList.size, value);
                            if (next >= limit) {
                                return next;
                            }
                            int tagEnd = l_2.r(data, next, registers);
                            if (tag != registers.intResult) {
                                return next;
                            }
                            next = l_2.u(data, tagEnd, registers);
                            if (registers.longResult != 0L) {
                                break;
                            }
                            value = false;
                        }
                    }
                }
                break;
            case 26:
                if (wireType == 2) {
                    // Without ENFORCE_UTF8_MASK, strings are decoded directly. A run of non-empty
                    // strings stays in the first loop; an empty one moves control to the
                    // emptyString loop, which adds "" and then accepts both kinds.
                    if ((typeAndOffset & ENFORCE_UTF8_MASK) == 0L) {
                        next = l_2.r(data, position, registers);
                        int length = registers.intResult;
                        if (length != 0) {
                            // Each string is decoded once and added after the position check, so a
                            // run of identical tags yields one list element per occurrence.
                            String string = new String(data, next, length, Internal.UTF_8);
                            while (true) {
                                list.add(string);
                                next += length;
                                if (next >= limit) {
                                    return next;
                                }
                                int tagEnd = l_2.r(data, next, registers);
                                if (tag != registers.intResult) {
                                    return next;
                                }
                                next = l_2.r(data, tagEnd, registers);
                                length = registers.intResult;
                                if (length == 0) {
                                    break;
                                }
                                string = new String(data, next, length, Internal.UTF_8);
                            }
                        }
                        emptyString:
                        while (true) {
                            list.add("");
                            int nextLength;
                            for (; next < limit; next += nextLength) {
                                int tagEnd = l_2.r(data, next, registers);
                                if (tag != registers.intResult) {
                                    return next;
                                }
                                next = l_2.r(data, tagEnd, registers);
                                nextLength = registers.intResult;
                                if (nextLength == 0) {
                                    continue emptyString;
                                }
                                list.add(new String(data, next, nextLength, Internal.UTF_8));
                            }
                            return next;
                        }
                    }
                    next = l_2.r(data, position, registers);
                    int length = registers.intResult;
                    // The validated path checks each non-empty string with Utf8.isValidUtf8 before
                    // decoding it and throws invalidUtf8 on the first bad one; empty strings skip
                    // the check and add "".
                    validated:
                    {
                        if (length != 0) {
                            int end = next + length;
                            if (!Utf8.isValidUtf8(data, next, end)) {
                                throw CastSessionCallbacks.invalidUtf8();
                            }
                            String string = new String(data, next, length, Internal.UTF_8);
                            while (true) {
                                list.add(string);
                                next = end;
                                if (next >= limit) {
                                    return next;
                                }
                                int tagEnd = l_2.r(data, next, registers);
                                if (tag != registers.intResult) {
                                    return next;
                                }
                                next = l_2.r(data, tagEnd, registers);
                                int nextLength = registers.intResult;
                                if (nextLength == 0) {
                                    break validated;
                                }
                                end = next + nextLength;
                                if (!Utf8.isValidUtf8(data, next, end)) {
                                    break;
                                }
                                string = new String(data, next, nextLength, Internal.UTF_8);
                            }
                            throw CastSessionCallbacks.invalidUtf8();
                        }
                    }
                    emptyValidatedString:
                    while (true) {
                        list.add("");
                        int end;
                        for (; next < limit; next = end) {
                            int tagEnd = l_2.r(data, next, registers);
                            if (tag != registers.intResult) {
                                return next;
                            }
                            next = l_2.r(data, tagEnd, registers);
                            int nextLength = registers.intResult;
                            if (nextLength == 0) {
                                continue emptyValidatedString;
                            }
                            end = next + nextLength;
                            if (!Utf8.isValidUtf8(data, next, end)) {
                                throw CastSessionCallbacks.invalidUtf8();
                            }
                            list.add(new String(data, next, nextLength, Internal.UTF_8));
                        }
                        return next;
                    }
                }
                break;
            case 27:
                if (wireType == 2) {
                    // Message lists decode each element through parseRepeatedMessage, which keeps
                    // going while the tag repeats.
                    return parseRepeatedMessage(getMessageFieldSchema(pos), tag, data, position, limit, list, registers);
                }
                break;
            case 28:
                if (wireType == 2) {
                    next = l_2.r(data, position, registers);
                    // Bytes lists follow the same pattern: empty elements add ByteString.EMPTY,
                    // and non-empty ones copy their bytes with ByteString.copyFrom.
                    int length = registers.intResult;
                    if (length == 0) {
                        do {
                            list.add(ByteString.EMPTY);
                            if (next >= limit) {
                                return next;
                            }
                            int tagEnd = l_2.r(data, next, registers);
                            if (tag != registers.intResult) {
                                return next;
                            }
                            next = l_2.r(data, tagEnd, registers);
                            length = registers.intResult;
                        } while (length == 0);
                    }
                    nonEmptyBytes:
                    while (true) {
                        list.add(ByteString.copyFrom(data, next, length));
                        next += length;
                        while (next < limit) {
                            int tagEnd = l_2.r(data, next, registers);
                            if (tag != registers.intResult) {
                                return next;
                            }
                            next = l_2.r(data, tagEnd, registers);
                            length = registers.intResult;
                            if (length != 0) {
                                continue nonEmptyBytes;
                            }
                            list.add(ByteString.EMPTY);
                        }
                        return next;
                    }
                }
                break;
            case 30:
            case 44: {
                // Enum lists are first parsed as plain ints, then filtered against the verifier in
                // object slot 1.
                if (wireType == 2) {
                    next = l_2.s(data, position, list, registers);
                } else {
                    if (wireType != 0) {
                        break;
                    }
                    next = l_2.o(tag, data, position, limit, list, registers);
                }
                // Values the enum does not know move to the unknown fields.
                b_2 generatedMessage = (b_2) message;
                // The cast requires message to be a b_2. DEFAULT_INSTANCE is treated as no set, so
                // a fresh builder is made only once a rejected value appears and the default is
                // never touched here.
                Object unknownFields = generatedMessage.zzjp;
                if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                    unknownFields = null;
                }
                EnumVerifier enumVerifier = (EnumVerifier) this.objects[(pos / 4 << 1) + 1];
                UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
                if (enumVerifier != null) {
                    // RandomAccess lists are compacted in place. Example: [1, 99, 2] with 99
                    // unknown keeps 1 at index 0, sends 99 to the unknown fields, moves 2 to index
                    // 1 and clears index 2, leaving [1, 2]. The whole list is filtered, including
                    // elements parsed earlier.
                    if (list instanceof RandomAccess) {
                        int size = list.size();
                        int writeIndex = 0;
                        for (int readIndex = 0; readIndex < size; readIndex++) {
                            int enumValue = (Integer) list.get(readIndex);
                            if (enumVerifier.findValueByNumber(enumValue) != null) {
                                if (readIndex != writeIndex) {
                                    list.set(writeIndex, enumValue);
                                }
                                writeIndex++;
                            } else {
                                if (unknownFields == null) {
                                    unknownFields = unknownFieldSchema.newBuilder();
                                }
                                // Rejected values are recorded as varints under the field number,
                                // in the order they appear.
                                unknownFieldSchema.addVarint(unknownFields, number, enumValue);
                            }
                        }
                        if (writeIndex != size) {
                            list.subList(writeIndex, size).clear();
                        }
                    } else {
                        // Other lists drop rejected elements through the iterator, keeping the
                        // order of the rest.
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            int enumValue = (Integer) iterator.next();
                            if (enumVerifier.findValueByNumber(enumValue) == null) {
                                if (unknownFields == null) {
                                    unknownFields = unknownFieldSchema.newBuilder();
                                }
                                unknownFieldSchema.addVarint(unknownFields, number, enumValue);
                                iterator.remove();
                            }
                        }
                    }
                }
                UnknownFieldSetLite unknownFieldSet = (UnknownFieldSetLite) unknownFields;
                // The message's unknown set is replaced only if one existed or was created above.
                if (unknownFieldSet != null) {
                    generatedMessage.zzjp = unknownFieldSet;
                }
                return next;
            }
            // Signed varint lists pass each decoded int through a_2.n before storing it; types 34
            // and 48 below do the same with a_2.m for longs.
            case 33:
            case 47:
                if (wireType == 2) {
                    IntList intList = (IntList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    while (next < end) {
                        next = l_2.r(data, next, registers);
                        intList.addInt(intList.size, a_2.n(registers.intResult));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 0) {
                    IntList intList = (IntList) list;
                    do {
                        next = l_2.r(data, position, registers);
                        intList.addInt(intList.size, a_2.n(registers.intResult));
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                    } while (tag == registers.intResult);
                    return next;
                }
                break;
            case 34:
            case 48:
                if (wireType == 2) {
                    LongList longList = (LongList) list;
                    next = l_2.r(data, position, registers);
                    int end = registers.intResult + next;
                    while (next < end) {
                        next = l_2.u(data, next, registers);
                        longList.addLong(longList.size, a_2.m(registers.longResult));
                    }
                    if (next != end) {
                        throw CastSessionCallbacks.truncatedMessage();
                    }
                    return next;
                }
                if (wireType == 0) {
                    LongList longList = (LongList) list;
                    do {
                        next = l_2.u(data, position, registers);
                        longList.addLong(longList.size, a_2.m(registers.longResult));
                        if (next >= limit) {
                            return next;
                        }
                        position = l_2.r(data, next, registers);
                    } while (tag == registers.intResult);
                    return next;
                }
                break;
            case 49:
                // Group lists need wire type 3. Each group is parsed up to its end tag and
                // appended, and parsing continues while the next tag repeats; any other wire type
                // leaves position unchanged.
                if (wireType == 3) {
                    Schema schema = getMessageFieldSchema(pos);
                    int endTag = tag & ~7 | 4;
                    position = parseRepeatedMessageGroup(schema, data, position, limit, endTag, registers);
                    while (true) {
                        list.add(registers.objectResult);
                        if (position >= limit) {
                            break;
                        }
                        int tagEnd = l_2.r(data, position, registers);
                        if (tag != registers.intResult) {
                            break;
                        }
                        position = parseRepeatedMessageGroup(schema, data, tagEnd, limit, endTag, registers);
                    }
                }
                break;
            default:
                break;
        }
        // Wire types that fit none of the branches reach here with position unchanged.
        return position;
    }

    /**
     * Before the entry is read, an immutable map is replaced by a new map built from the default
     * entry, filled with the old contents and stored back into message, so later insertions land
     * in a mutable map.
     */
    public final int parseMapEntry(Object message, byte[] data, int position, int limit, int pos, long fieldOffset,
            Registers registers) {
        try {
            Unsafe unsafe = UNSAFE;
            Object mapDefaultEntry = objects[pos / 4 << 1];
            Object mapField = unsafe.getObject(message, fieldOffset);
            if (mapFieldSchema.isImmutable(mapField)) {
                Object newMapField = mapFieldSchema.newMapField(mapDefaultEntry);
                mapFieldSchema.mergeMaps(newMapField, mapField);
                unsafe.putObject(message, fieldOffset, newMapField);
                mapField = newMapField;
            }
            mapFieldSchema.forMapMetadata(mapDefaultEntry);
            mapFieldSchema.forMutableMapData(mapField);
            int next = l_2.r(data, position, registers);
            int length = registers.intResult;
            if (length >= 0 && length <= limit - next) {
                throw null;
            }
            // Reached when the entry's length is negative or runs past limit.
            throw CastSessionCallbacks.truncatedMessage();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Has-bit aware parser used for proto2 schemas and for group bodies. It decodes tags until
     * limit, or until a tag equals endGroup, writes values straight into message and sets has-bits
     * in a locally cached presence word. It returns the position after the last consumed byte,
     * which is just past the end-group tag when one ends the parse.
     */
    public final int parseFromBuffer(T message, byte[] data, int position, int limit, int endGroup, Registers registers) {
        try {
            Unsafe unsafe = UNSAFE;
            // -1 marks that no presence word is loaded yet. tag keeps the last decoded tag so the
            // end-of-parse check can see whether the group was closed.
            int currentPresenceFieldOffset = -1;
            int tag = 0;
            int presenceField = 0;
            while (position < limit) {
                int next = position + 1;
                byte firstByte = data[position];
                if (firstByte < 0) {
                    next = l_2.q(firstByte, data, next, registers);
                    tag = registers.intResult;
                } else {
                    tag = firstByte;
                }
                int number = tag >>> 3;
                int wireType = tag & 7;
                int pos = findFieldIndex(number);
                if (pos != -1) {
                    int[] buffer = this.buffer;
                    int typeAndOffset = buffer[pos + 1];
                    int fieldType = (typeAndOffset & 0xff00000) >>> 20;
                    long offset = typeAndOffset & OFFSET_MASK;
                    // Singular fields (types 0 to 17) are decoded inline with has-bit tracking;
                    // every other type is delegated below.
                    if (fieldType <= 17) {
                        int presenceMaskAndOffset = buffer[pos + 2];
                        int presenceMask = 1 << (presenceMaskAndOffset >>> 20);
                        int presenceFieldOffset = presenceMaskAndOffset & OFFSET_MASK;
                        // Moving to a field in another presence word first flushes the cached word
                        // back to message, then loads the new one; without the flush, has-bits set
                        // for earlier fields would be lost.
                        if (presenceFieldOffset != currentPresenceFieldOffset) {
                            if (currentPresenceFieldOffset != -1) {
                                unsafe.putInt(message, currentPresenceFieldOffset, presenceField);
                            }
                            presenceField = unsafe.getInt(message, presenceFieldOffset);
                            currentPresenceFieldOffset = presenceFieldOffset;
                        }
                        switch (fieldType) {
                            case 0:
                                if (wireType == 1) {
                                    UnsafeUtil.putDouble(message, offset, Double.longBitsToDouble(l_2.z(data, next)));
                                    position = next + 8;
                                    // Only the cached word gets the bit. Memory is updated at the
                                    // next word switch or after the loop.
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 1:
                                if (wireType == 5) {
                                    UnsafeUtil.MEMORY.putFloat(message, offset, Float.intBitsToFloat(l_2.v(data, next)));
                                    position = next + 4;
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 2:
                            case 3:
                                if (wireType == 0) {
                                    position = l_2.u(data, next, registers);
                                    unsafe.putLong(message, offset, registers.longResult);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 4:
                            case 11:
                                if (wireType == 0) {
                                    position = l_2.r(data, next, registers);
                                    unsafe.putInt(message, offset, registers.intResult);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 5:
                            case 14:
                                if (wireType == 1) {
                                    unsafe.putLong(message, offset, l_2.z(data, next));
                                    position = next + 8;
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 6:
                            case 13:
                                if (wireType == 5) {
                                    unsafe.putInt(message, offset, l_2.v(data, next));
                                    position = next + 4;
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 7:
                                if (wireType == 0) {
                                    position = l_2.u(data, next, registers);
                                    UnsafeUtil.MEMORY.putBoolean(message, offset, registers.longResult != 0L);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 8:
                                if (wireType == 2) {
                                    position = (typeAndOffset & ENFORCE_UTF8_MASK) == 0
                                            ? l_2.w(data, next, registers)
                                            : l_2.y(data, next, registers);
                                    unsafe.putObject(message, offset, registers.objectResult);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 9:
                                if (wireType == 2) {
                                    position = parseNestedMessage(getMessageFieldSchema(pos), data, next, limit, registers);
                                    // A second occurrence of the same sub-message field, detected
                                    // by its has-bit, merges into the first.
                                    if ((presenceField & presenceMask) == 0) {
                                        unsafe.putObject(message, offset, registers.objectResult);
                                    } else {
                                        unsafe.putObject(message, offset,
                                                Internal.merge(unsafe.getObject(message, offset), registers.objectResult));
                                    }
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 10:
                                if (wireType == 2) {
                                    position = l_2.A(data, next, registers);
                                    unsafe.putObject(message, offset, registers.objectResult);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 12:
                                if (wireType == 0) {
                                    position = l_2.r(data, next, registers);
                                    // Unknown enum numbers go to the unknown fields under their
                                    // original tag, and the has-bit stays clear.
                                    int enumValue = registers.intResult;
                                    EnumVerifier<?> enumVerifier = getEnumVerifier(pos);
                                    if (enumVerifier != null && enumVerifier.findValueByNumber(enumValue) == null) {
                                        getMutableUnknownFields(message).storeField(tag, (long) enumValue);
                                        continue;
                                    }
                                    unsafe.putInt(message, offset, enumValue);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 15:
                                if (wireType == 0) {
                                    position = l_2.r(data, next, registers);
                                    unsafe.putInt(message, offset, a_2.n(registers.intResult));
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 16:
                                if (wireType == 0) {
                                    position = l_2.u(data, next, registers);
                                    unsafe.putLong(message, offset, a_2.m(registers.longResult));
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            case 17:
                                if (wireType == 3) {
                                    // The end-group tag is rebuilt from the field number. Example:
                                    // field 5 gives 5 << 3 | 4 = 44.
                                    position = parseRepeatedMessageGroup(getMessageFieldSchema(pos), data, next, limit,
                                            number << 3 | 4, registers);
                                    Object value;
                                    if ((presenceField & presenceMask) == 0) {
                                        value = registers.objectResult;
                                    } else {
                                        value = Internal.merge(unsafe.getObject(message, offset), registers.objectResult);
                                    }
                                    unsafe.putObject(message, offset, value);
                                    presenceField |= presenceMask;
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (fieldType != 27) {
                        if (fieldType <= 49) {
                            position = parseRepeatedField(message, data, next, limit, tag, number, wireType, pos,
                                    typeAndOffset, fieldType, offset, registers);
                            if (position != next) {
                                continue;
                            }
                        } else if (fieldType == 50) {
                            if (wireType == 2) {
                                parseMapEntry(message, data, next, limit, pos, offset, registers);
                                throw null;
                            }
                        } else {
                            // Oneof members go to parseOneofField, which sets the case int itself
                            // on success.
                            position = parseOneofField(message, data, next, limit, tag, number, wireType, typeAndOffset,
                                    fieldType, offset, pos, registers);
                            if (position != next) {
                                continue;
                            }
                        }
                    } else if (wireType == 2) {
                        // Message lists are made mutable here before parseRepeatedMessage appends
                        // to them.
                        ProtobufList list = (ProtobufList) unsafe.getObject(message, offset);
                        if (!list.isMutable()) {
                            int size = list.size();
                            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
                            unsafe.putObject(message, offset, list);
                        }
                        position = parseRepeatedMessage(getMessageFieldSchema(pos), tag, data, next, limit, list, registers);
                        continue;
                    }
                }
                // The matching end-group tag ends the parse and is consumed. endGroup 0 marks a
                // top-level parse, where no tag can end it early.
                if (tag == endGroup && endGroup != 0) {
                    position = next;
                    break;
                }
                // Any tag the code above did not consume goes to l_2.p with the mutable
                // unknown-field set, starting just after the tag.
                position = l_2.p(tag, data, next, limit, getMutableUnknownFields(message), registers);
            }
            // Flushes the last cached presence word; skipping this would drop every has-bit set
            // since the last word switch.
            if (currentPresenceFieldOffset != -1) {
                unsafe.putInt(message, currentPresenceFieldOffset, presenceField);
            }
            int[] mapFieldPositions = this.oneofFullIndices;
            if (mapFieldPositions != null) {
                // Only map fields with a non-null map and an enum verifier in object slot 1 are
                // inspected further.
                for (int mapPos : mapFieldPositions) {
                    UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
                    Object mapField = UnsafeUtil.getObject(message, typeAndOffsetAt(mapPos) & OFFSET_MASK);
                    if (mapField != null) {
                        EnumVerifier<?> enumVerifier = getEnumVerifier(mapPos);
                        if (enumVerifier != null) {
                            Map<?, ?> map = mapFieldSchema.forMutableMapData(mapField);
                            mapFieldSchema.forMapMetadata(this.objects[mapPos / 4 << 1]);
                            for (Map.Entry entry : map.entrySet()) {
                                if (enumVerifier.findValueByNumber((Integer) entry.getValue()) != null) {
                                    continue;
                                }
                                unknownFieldSchema.newBuilder();
                                entry.getKey();
                                entry.getValue();
                                throw null;
                            }
                        }
                    }
                }
            }
            // A top-level parse must end exactly at limit. A group parse must have stopped on the
            // end-group tag without passing limit. Example: a group parse that reaches limit
            // without seeing tag 44 fails with parseFailure.
            if (endGroup == 0) {
                if (position != limit) {
                    throw CastSessionCallbacks.parseFailure();
                }
            } else if (position > limit || tag != endGroup) {
                throw CastSessionCallbacks.parseFailure();
            }
            return position;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Merges a singular message or group field from other; when the field is absent in other,
     * nothing changes. Two non-null values merge through Internal.merge. When only other holds
     * one, its reference is stored and shared. Either way the has-bit is set on message.
     */
    public final void mergeMessageField(T message, T other, int pos) {
        long offset = buffer[pos + 1] & OFFSET_MASK;
        if (!isFieldPresent(other, pos)) {
            return;
        }
        Object mine = UnsafeUtil.getObject(message, offset);
        Object theirs = UnsafeUtil.getObject(other, offset);
        if (mine != null && theirs != null) {
            UnsafeUtil.putObject(message, offset, Internal.merge(mine, theirs));
            setFieldPresent(message, pos);
            return;
        }
        if (theirs != null) {
            UnsafeUtil.putObject(message, offset, theirs);
            setFieldPresent(message, pos);
        }
    }

    public final <K, V> void writeMapField(Writer writer, int number, Object mapField, int pos) {
        // A null map writes nothing.
        if (mapField != null) {
            mapFieldSchema.forMapMetadata(objects[pos / 4 << 1]);
            Map<?, ?> map = mapFieldSchema.forMapData(mapField);
            CodedOutputStreamWriter outputWriter = (CodedOutputStreamWriter) writer;
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                outputWriter.output.writeTag(number, 2);
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
    }

    /**
     * For proto2 schemas, tests the field's has-bit. For proto3 schemas, which have none, a field
     * is present when its value differs from the type's default: a nonzero number, true, a
     * non-empty string or bytes, or a non-null message. Types above 17 are rejected with
     * IllegalArgumentException.
     */
    public final boolean isFieldPresent(T message, int pos) {
        if (proto3) {
            int typeAndOffset = buffer[pos + 1];
            long offset = typeAndOffset & OFFSET_MASK;
            // Without has-bits a field counts as present when it differs from its default.
            switch ((typeAndOffset & 0xff00000) >>> 20) {
                case 0:
                    // Java's != treats -0.0 as equal to 0.0, so negative zero counts as absent,
                    // while NaN counts as present.
                    return UnsafeUtil.getDouble(message, offset) != 0.0;
                case 1:
                    return UnsafeUtil.getFloat(message, offset) != 0.0F;
                case 2:
                    return UnsafeUtil.getLong(message, offset) != 0L;
                case 3:
                    return UnsafeUtil.getLong(message, offset) != 0L;
                case 4:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 5:
                    return UnsafeUtil.getLong(message, offset) != 0L;
                case 6:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 7:
                    return UnsafeUtil.getBoolean(message, offset);
                // Strings may be stored as a String or a ByteString; any other value class is
                // rejected.
                case 8: {
                    Object value = UnsafeUtil.getObject(message, offset);
                    if (value instanceof String) {
                        return !((String) value).isEmpty();
                    }
                    if (!(value instanceof ByteString)) {
                        throw new IllegalArgumentException();
                    }
                    return !ByteString.EMPTY.equals(value);
                }
                case 9:
                    // A message field is present exactly when its slot is non-null.
                    return UnsafeUtil.getObject(message, offset) != null;
                case 10:
                    // Any ByteString that differs from ByteString.EMPTY counts as set.
                    return !ByteString.EMPTY.equals(UnsafeUtil.getObject(message, offset));
                case 11:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 12:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 13:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 14:
                    return UnsafeUtil.getLong(message, offset) != 0L;
                case 15:
                    return UnsafeUtil.getInt(message, offset) != 0;
                case 16:
                    return UnsafeUtil.getLong(message, offset) != 0L;
                case 17:
                    return UnsafeUtil.getObject(message, offset) != null;
                default:
                    throw new IllegalArgumentException();
            }
        }
        int presenceMaskAndOffset = buffer[pos + 2];
        // Example: slot 2 holding offset 8 and bit 3, with 0b1010 stored at offset 8, gives 0b1010
        // & 0b1000 = 8, so the field is present.
        return (UnsafeUtil.getInt(message, presenceMaskAndOffset & OFFSET_MASK) & 1 << (presenceMaskAndOffset >>> 20)) != 0;
    }

    /**
     * A oneof member is set only when the case int at slot 2's offset equals its own field number.
     */
    public final boolean isOneofCaseSet(T message, int fieldNumber, int pos) {
        return UnsafeUtil.getInt(message, buffer[pos + 2] & OFFSET_MASK) == fieldNumber;
    }

    /**
     * Returns the sub-message schema for a message, group or message-list field. On first use it
     * loads the schema from SchemaRegistry by the Class in object slot 1 and caches it in slot 0.
     * Example: pos 12 uses object slots 6 and 7.
     */
    public final Schema getMessageFieldSchema(int pos) {
        int index = pos / 4 << 1;
        Object[] objects = this.objects;
        Schema messageFieldSchema = (Schema) objects[index];
        if (messageFieldSchema != null) {
            return messageFieldSchema;
        }
        Schema loadedSchema = SchemaRegistry.INSTANCE.schemaFor((Class) objects[index + 1]);
        this.objects[index] = loadedSchema;
        return loadedSchema;
    }

    /**
     * Stores the tables as given, without copying them. newSchema supplies the map positions as
     * oneofFullIndices and the list offsets as oneofIndices.
     */
    public MessageSchema(int[] buffer, Object[] objects, int minFieldNumber, int maxFieldNumber, int denseLimit,
            MessageLite defaultInstance, boolean proto3, int[] intArray, int[] oneofFullIndices, int[] oneofIndices,
            ObjectFactory objectFactory, FieldMerger fieldMerger, UnknownFieldSchema unknownFieldSchema,
            ExtensionSchema extensionSchema, MapFieldSchema mapFieldSchema) {
        this.buffer = buffer;
        this.objects = objects;
        this.minFieldNumber = minFieldNumber;
        this.maxFieldNumber = maxFieldNumber;
        this.denseLimit = denseLimit;
        this.proto3 = proto3;
        // A null extensionSchema gives false; otherwise the default instance decides.
        this.hasExtensions = extensionSchema != null && extensionSchema.hasExtensions(defaultInstance);
        this.intArray = intArray;
        this.oneofFullIndices = oneofFullIndices;
        this.oneofIndices = oneofIndices;
        this.objectFactory = objectFactory;
        this.fieldMerger = fieldMerger;
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
        this.mapFieldSchema = mapFieldSchema;
    }

    /**
     * Unchecked cast: the offset must name a List field, or later list operations fail.
     */
    public static <E> List<E> getList(Object message, long offset) {
        return (List) UnsafeUtil.getObject(message, offset);
    }

    /**
     * Oneof scalars are stored boxed. These readers unbox them and throw NullPointerException on a
     * null slot or ClassCastException on another member's box, so callers check the case first.
     */
    public static <T> double oneofDoubleAt(T message, long offset) {
        return (Double) UnsafeUtil.getObject(message, offset);
    }

    public static <T> float oneofFloatAt(T message, long offset) {
        return (Float) UnsafeUtil.getObject(message, offset);
    }

    public static <T> int oneofIntAt(T message, long offset) {
        return (Integer) UnsafeUtil.getObject(message, offset);
    }

    public static <T> long oneofLongAt(T message, long offset) {
        return (Long) UnsafeUtil.getObject(message, offset);
    }

    public static <T> boolean oneofBooleanAt(T message, long offset) {
        return (Boolean) UnsafeUtil.getObject(message, offset);
    }

    /**
     * Returns the message's unknown-field set. The shared DEFAULT_INSTANCE is first replaced by a
     * new set stored in the zzjp field, so additions made through the result never land in the
     * shared default. The cast requires message to be a b_2.
     */
    public static UnknownFieldSetLite getMutableUnknownFields(Object message) {
        b_2 generatedMessage = (b_2) message;
        UnknownFieldSetLite unknownFields = generatedMessage.zzjp;
        if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unknownFields = UnknownFieldSetLite.newInstance();
            generatedMessage.zzjp = unknownFields;
        }
        return unknownFields;
    }

    /**
     * Parses one length-prefixed sub-message after its tag, then more while the next tag equals
     * tag, appending each to list. Returns the position after the last message, or the start of
     * the first different tag so the caller can decode it.
     */
    public static int parseRepeatedMessage(Schema<?> schema, int tag, byte[] data, int position, int limit,
            ProtobufList<?> list, Registers registers) throws CastSessionCallbacks {
        int next = parseNestedMessage(schema, data, position, limit, registers);
        while (true) {
            ((List) list).add(registers.objectResult);
            if (next >= limit) {
                return next;
            }
            int tagEnd = l_2.r(data, next, registers);
            // A different tag ends the run; next still points at the start of that tag.
            if (tag != registers.intResult) {
                break;
            }
            next = parseNestedMessage(schema, data, tagEnd, limit, registers);
        }
        return next;
    }

    /**
     * Parses one length-prefixed sub-message with schema into a new instance, makes it immutable
     * and leaves it in registers.objectResult. Returns the position just past the body. Example: a
     * first byte of 5 at position 10 gives a body from 11 to 16; with limit 14 the length exceeds
     * limit - next = 3, so truncatedMessage is thrown.
     */
    public static int parseNestedMessage(Schema schema, byte[] data, int position, int limit, Registers registers)
            throws CastSessionCallbacks {
        int next = position + 1;
        int length = data[position];
        // A negative first byte has its high bit set, so the length continues in following bytes
        // and is taken from registers.intResult.
        if (length < 0) {
            next = l_2.q(length, data, next, registers);
            length = registers.intResult;
        }
        // Rejects a negative length and any body that would run past limit, before any instance is
        // created.
        if (length < 0 || length > limit - next) {
            throw CastSessionCallbacks.truncatedMessage();
        }
        Object message = schema.newInstance();
        int end = length + next;
        // The body is parsed only up to end, so the sub-message cannot read past its own length.
        schema.mergeFromBytes(message, data, next, end, registers);
        schema.makeImmutable(message);
        registers.objectResult = message;
        return end;
    }

    /**
     * Writes the unknown fields held in message through the unknown-field schema.
     */
    public static void writeUnknownInMessageTo(UnknownFieldSchema unknownFieldSchema, Object message, Writer writer)
            throws CodedOutputStream.OutOfSpaceException {
        unknownFieldSchema.writeTo(unknownFieldSchema.toUnknown(message), writer);
    }

    /**
     * Reads object slot 1, which newSchema fills with the enum verifier when a field has one.
     */
    public final EnumVerifier<?> getEnumVerifier(int pos) {
        return (EnumVerifier) objects[(pos / 4 << 1) + 1];
    }

    public final int typeAndOffsetAt(int pos) {
        return buffer[pos + 1];
    }

    public final int getPresenceMaskAndOffset(int pos) {
        return buffer[pos + 2];
    }

    /**
     * Maps a field number to its table position, or -1. Below denseLimit the position is computed
     * directly and confirmed against slot 0, which holds -1 for gaps. At or above it, the entries
     * from index denseLimit - minFieldNumber onward are binary-searched; this requires the dense
     * block to fill exactly that many entries and the rest to be in ascending order.
     */
    public final int findFieldIndex(int number) {
        int minFieldNumber = this.minFieldNumber;
        if (number >= minFieldNumber) {
            int denseLimit = this.denseLimit;
            if (number < denseLimit) {
                // Example: with minFieldNumber 1, number 3 gives (3 - 1) << 2 = 8.
                int pos = number - minFieldNumber << 2;
                if (buffer[pos] == number) {
                    return pos;
                }
                return -1;
            }
            if (number <= maxFieldNumber) {
                // Fields past the dense range are sorted by number.
                int low = denseLimit - minFieldNumber;
                // high is the last entry index. Example: with 5 entries and a dense block of 2,
                // entries 2 to 4 are searched.
                int high = buffer.length / 4 - 1;
                while (low <= high) {
                    // This parses as (high + low) >>> 1; the unsigned shift keeps the midpoint
                    // non-negative.
                    int middle = high + low >>> 1;
                    int pos = middle << 2;
                    int middleNumber = buffer[pos];
                    if (number == middleNumber) {
                        return pos;
                    }
                    if (number < middleNumber) {
                        high = middle - 1;
                        continue;
                    }
                    low = middle + 1;
                }
            }
        }
        return -1;
    }

    /**
     * True when the two messages agree on presence, whether both are set or both unset.
     */
    public final boolean isFieldPresentEqual(T first, T second, int pos) {
        return isFieldPresent(first, pos) == isFieldPresent(second, pos);
    }

    /**
     * Compares two messages field by field. Singular fields need the same presence and the same
     * stored value, lists and maps compare through SchemaUtil.equals, and oneof members need the
     * same case and value. Unknown fields and, when present, extensions must then be equal.
     * Returns false at the first difference.
     */
    @Override
    public final boolean equals2(T message, T other) {
        int length = buffer.length;
        for (int pos = 0; pos < length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            long offset = typeAndOffset & OFFSET_MASK;
            boolean found = true;
            switch ((typeAndOffset & 0xff00000) >>> 20) {
                // Doubles share the long branch and floats the int branch, so their stored values
                // are compared through getLong and getInt rather than as floating-point numbers.
                case 0:
                case 2:
                case 3:
                case 5:
                case 14:
                case 16:
                    found = isFieldPresentEqual(message, other, pos)
                            && UnsafeUtil.getLong(message, offset) == UnsafeUtil.getLong(other, offset);
                    break;
                case 1:
                case 4:
                case 6:
                case 11:
                case 12:
                case 13:
                case 15:
                    found = isFieldPresentEqual(message, other, pos)
                            && UnsafeUtil.getInt(message, offset) == UnsafeUtil.getInt(other, offset);
                    break;
                case 7:
                    found = isFieldPresentEqual(message, other, pos)
                            && UnsafeUtil.getBoolean(message, offset) == UnsafeUtil.getBoolean(other, offset);
                    break;
                case 8:
                case 9:
                case 10:
                case 17:
                    found = isFieldPresentEqual(message, other, pos)
                            && SchemaUtil.equals(UnsafeUtil.getObject(message, offset), UnsafeUtil.getObject(other, offset));
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                    // Lists and maps have no presence of their own; their contents decide
                    // equality.
                    found = SchemaUtil.equals(UnsafeUtil.getObject(message, offset), UnsafeUtil.getObject(other, offset));
                    break;
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68: {
                    // The case ints are compared first. Every member entry compares the shared
                    // slot, so the values are checked once per member of the oneof.
                    long oneofCaseOffset = getPresenceMaskAndOffset(pos) & OFFSET_MASK;
                    found = UnsafeUtil.getInt(message, oneofCaseOffset) == UnsafeUtil.getInt(other, oneofCaseOffset)
                            && SchemaUtil.equals(UnsafeUtil.getObject(message, offset), UnsafeUtil.getObject(other, offset));
                    break;
                }
                default:
                    break;
            }
            if (!found) {
                return false;
            }
        }
        // Unknown fields are compared only after every declared field matched.
        if (!unknownFieldSchema.toUnknown(message).equals(unknownFieldSchema.toUnknown(other))) {
            return false;
        }
        if (hasExtensions) {
            return extensionSchema.getExtensions(message).equals(extensionSchema.getExtensions(other));
        }
        return true;
    }

    /**
     * Folds each field into a running hash with multiplier 53, then combines it with the unknown
     * fields' hash and, when present, the extensions' hash. Singular fields are hashed whether
     * present or not, and oneof members only when their case is set. Example: two int fields
     * holding 1 and 2 give (0 * 53 + 1) * 53 + 2 = 55, so the result is the unknown-field hash +
     * 55 * 53.
     */
    @Override
    public final int hashCode2(T message) {
        int length = buffer.length;
        int hashCode = 0;
        for (int pos = 0; pos < length; pos += 4) {
            int typeAndOffset = typeAndOffsetAt(pos);
            int fieldNumber = buffer[pos];
            long offset = OFFSET_MASK & typeAndOffset;
            switch ((typeAndOffset & 0xff00000) >>> 20) {
                case 0:
                    // Doubles hash through their bit pattern via Internal.hashLong, and floats
                    // through floatToIntBits.
                    hashCode = hashCode * 53 + Internal.hashLong(Double.doubleToLongBits(UnsafeUtil.getDouble(message, offset)));
                    break;
                case 1:
                    hashCode = hashCode * 53 + Float.floatToIntBits(UnsafeUtil.getFloat(message, offset));
                    break;
                case 2:
                case 3:
                case 5:
                case 14:
                case 16:
                    hashCode = hashCode * 53 + Internal.hashLong(UnsafeUtil.getLong(message, offset));
                    break;
                case 4:
                case 6:
                case 11:
                case 12:
                case 13:
                case 15:
                    hashCode = hashCode * 53 + UnsafeUtil.getInt(message, offset);
                    break;
                case 7:
                    hashCode = hashCode * 53 + Internal.hashBoolean(UnsafeUtil.getBoolean(message, offset));
                    break;
                case 8:
                    hashCode = hashCode * 53 + ((String) UnsafeUtil.getObject(message, offset)).hashCode();
                    break;
                case 9:
                case 17: {
                    // An unset message field hashes as 37.
                    int fieldHash = 37;
                    Object submessage = UnsafeUtil.getObject(message, offset);
                    if (submessage != null) {
                        fieldHash = submessage.hashCode();
                    }
                    hashCode = hashCode * 53 + fieldHash;
                    break;
                }
                // Bytes, lists and maps use their own hashCode, which requires the slot to be
                // non-null.
                case 10:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                    hashCode = hashCode * 53 + UnsafeUtil.getObject(message, offset).hashCode();
                    break;
                case 51:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + Internal.hashLong(Double.doubleToLongBits(oneofDoubleAt(message, offset)));
                    }
                    break;
                case 52:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + Float.floatToIntBits(oneofFloatAt(message, offset));
                    }
                    break;
                case 53:
                case 54:
                case 56:
                case 65:
                case 67:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + Internal.hashLong(oneofLongAt(message, offset));
                    }
                    break;
                case 55:
                case 57:
                case 62:
                case 63:
                case 64:
                case 66:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + oneofIntAt(message, offset);
                    }
                    break;
                case 58:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + Internal.hashBoolean(oneofBooleanAt(message, offset));
                    }
                    break;
                case 59:
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + ((String) UnsafeUtil.getObject(message, offset)).hashCode();
                    }
                    break;
                case 60:
                case 61:
                case 68:
                    // Oneof messages, bytes and groups use the held object's own hashCode.
                    if (isOneofCaseSet(message, fieldNumber, pos)) {
                        hashCode = hashCode * 53 + UnsafeUtil.getObject(message, offset).hashCode();
                    }
                    break;
                default:
                    break;
            }
        }
        // The field hash is scaled once more by 53 before the unknown-field hash is added.
        int result = unknownFieldSchema.toUnknown(message).hashCode() + hashCode * 53;
        return hasExtensions ? result * 53 + extensionSchema.getExtensions(message).hashCode() : result;
    }

    /**
     * Instances come from objectFactory using the default instance as the template.
     */
    @Override
    public final T newInstance() {
        return (T) objectFactory.newInstance(defaultInstance);
    }

    /**
     * Finalizes a message. Each recorded map field is replaced by the result of
     * mapFieldSchema.toImmutable, each recorded list offset is passed to fieldMerger.clear, and
     * then unknown fields and, when present, extensions are marked immutable. Both recorded arrays
     * come from newSchema and may be null.
     */
    @Override
    public final void makeImmutable(T message) {
        int[] mapFieldPositions = this.oneofFullIndices;
        if (mapFieldPositions != null) {
            for (int pos : mapFieldPositions) {
                long offset = typeAndOffsetAt(pos) & OFFSET_MASK;
                Object mapField = UnsafeUtil.getObject(message, offset);
                // Null maps are left as they are.
                if (mapField != null) {
                    UnsafeUtil.putObject(message, offset, mapFieldSchema.toImmutable(mapField));
                }
            }
        }
        int[] repeatedFieldOffsets = this.oneofIndices;
        if (repeatedFieldOffsets != null) {
            for (int offset : repeatedFieldOffsets) {
                fieldMerger.clear(message, offset);
            }
        }
        unknownFieldSchema.makeImmutable(message);
        if (hasExtensions) {
            extensionSchema.markImmutable(message);
        }
    }

    /**
     * For proto2 schemas this uses the presence word the caller has already loaded, avoiding
     * another memory read; proto3 falls back to the value check.
     */
    public final boolean isFieldPresent(T message, int pos, int presenceField, int presenceMask) {
        if (proto3) {
            return isFieldPresent(message, pos);
        }
        return (presenceField & presenceMask) != 0;
    }

    /**
     * Object slot 0, which holds a map field's default entry.
     */
    public final Object getObjectDefault(int pos) {
        return objects[pos / 4 << 1];
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at each call site, and the unchecked cast is erased,
        // so the original throwable passes through unchanged. Callers write throw sneakyThrow(...)
        // only to satisfy flow analysis, since this never returns.
        throw (E) thrown;
    }
}
