package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Declares how a structure's elements are written once PrimitiveEncoder.beginStructure or
 * beginCollection has returned one. Each encoder takes the structure's descriptor, the element's
 * index and the value. shouldEncodeElementDefault and endStructure work on the whole structure.
 */
interface CompositeEncoder {
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean
    fun endStructure(descriptor: SerialDescriptor)
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    /**
     * Takes index and value before the descriptor, unlike most element encoders here.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    /**
     * Takes index and value before the descriptor, like encodeIntElement.
     */
    fun encodeStringElement(index: Int, value: String, descriptor: SerialDescriptor)
    /**
     * Accepts a null value with an untyped serializer.
     */
    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    )
    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<in T>,
        value: T
    )
}
