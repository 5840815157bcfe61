/*
 * Writes single values and opens structures or collections, handing each to a CompositeEncoder.
 * EncoderHelpers writes nullable values with a marker before them, which decodeNotNullMark and
 * decodeNull can read back.
 */
package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

interface PrimitiveEncoder {
    val serializersModule: SerializersModule

    fun encodeNull()
    fun encodeString(value: String)
    fun encodeNotNullMark()
    fun encodeBoolean(value: Boolean)
    fun encodeElement(descriptor: SerialDescriptor, index: Int)
    fun encodeInt(value: Int)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeChar(value: Char)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeLong(value: Long)
    /**
     * Returns an encoder for an inline value's content, chosen by its descriptor.
     */
    fun encodeInline(inlineDescriptor: SerialDescriptor): PrimitiveEncoder

    fun <T> encodeSerializableValue(
        serializer: SerializationStrategy<in T>,
        value: T
    )

    fun beginStructure(
        descriptor: SerialDescriptor
    ): CompositeEncoder

    fun beginCollection(
        descriptor: SerialDescriptor
    ): CompositeEncoder

    object EncoderHelpers {
        @JvmStatic
        fun encodeNullableSerializableValue(
            encoder: PrimitiveEncoder,
            serializer: KSerializer<Any?>,
            value: Any?
        ) {

            // When the descriptor's isNullable is true, the value goes straight to the serializer,
            // null or not, with no mark.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            // With a non-nullable serializer, a null writes only encodeNull, and the serializer
            // never sees it.
            if (value == null) {
                encoder.encodeNull()
            } else {
                // The marker comes first. For example, value 5 gives encodeNotNullMark and then
                // the serializer's output for 5.
                encoder.encodeNotNullMark()
                encoder.encodeSerializableValue(serializer, value)
            }
        }
    }
}
