/*
 * Declares how a structure's elements are read once beginStructure has started one. Each element
 * decoder takes the structure's descriptor and the element's index and returns one typed value.
 * Serializable elements also take a deserializer and any value already read for that slot.
 * finishDecoding and endStructure close the read.
 */
package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {
    val serializersModule: SerializersModule

    fun finishDecoding()

    /**
     * Yields the index of the element to read next. The caller passes it with the same descriptor
     * to the matching element decoder.
     */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean

    /**
     * Byte, Short, Double and Char take a descriptor like the other element decoders.
     */
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Untyped form: it takes any KSerializer and returns Any?, so the caller must cast the result.
     */
    fun decodeSerializableElementValue(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any?
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T

    fun endStructure(descriptor: SerialDescriptor)
}
