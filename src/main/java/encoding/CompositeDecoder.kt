package encoding

import ww.e_2
import yw.z0_2

interface CompositeDecoder {
    val serializersModule: androidx.preference.b_2

    fun finishDecoding()

    fun decodeElementIndex(descriptor: e_2): Int

    fun decodeBooleanElement(
        descriptor: e_2,
        index: Int
    ): Boolean

    /**
     * Byte, Short, Double and Char take a z0_2 descriptor. The other element decoders take e_2.
     */
    fun decodeByteElement(descriptor: z0_2, index: Int): Byte
    fun decodeShortElement(descriptor: z0_2, index: Int): Short
    fun decodeIntElement(descriptor: e_2, index: Int): Int
    fun decodeLongElement(descriptor: e_2, index: Int): Long
    fun decodeFloatElement(descriptor: e_2, index: Int): Float
    fun decodeDoubleElement(descriptor: z0_2, index: Int): Double
    fun decodeCharElement(descriptor: z0_2, index: Int): Char
    fun decodeStringElement(descriptor: e_2, index: Int): String

    /**
     * Untyped variant: the deserializer's type is not checked here and the result is Any?.
     */
    fun decodeSerializableElementValue(
        descriptor: e_2,
        index: Int,
        deserializer: vw.b_2<*>,
        previousValue: Any?
    ): Any?
    fun <T> decodeSerializableElement(
        descriptor: e_2,
        index: Int,
        deserializer: vw.a_2<T>,
        previousValue: T?
    ): T

    fun endStructure(descriptor: e_2)
}
