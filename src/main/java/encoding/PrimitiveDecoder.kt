/*
 * Reads single values from the input. beginStructure hands control to a CompositeDecoder for
 * structured data. decodeNotNullMark and decodeNull are the read side of the null marking that the
 * encoder helper writes.
 */
package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.DeserializationStrategy

interface PrimitiveDecoder {

    /**
     * Decodes a single boolean value.
     */
    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char

    /**
     * Decodes a not null string value.
     */
    fun decodeString(): String
    /**
     * Returns an Int rather than an enum constant.
     */
    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeNotNullMark(): Boolean
    fun decodeNull()

    fun beginStructure(
        descriptor: SerialDescriptor
    ): CompositeDecoder

    /**
     * Passes control to the given deserializer, which calls back into this decoder.
     */
    fun <T> decodeSerializableValue(
        deserializer: DeserializationStrategy<T>
    ): T
}
