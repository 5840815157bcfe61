package encoding

import ww.e_2
import yw.z0_2

interface CompositeEncoder {
    fun shouldEncodeElementDefault(descriptor: e_2): Boolean
    fun endStructure(descriptor: e_2)
    fun encodeBooleanElement(descriptor: e_2, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: z0_2, index: Int, value: Byte)
    fun encodeShortElement(descriptor: z0_2, index: Int, value: Short)
    /**
     * Index and value come before the descriptor here, as in encodeStringElement. The other
     * element encoders take the descriptor first.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: e_2)
    fun encodeLongElement(descriptor: e_2, index: Int, value: Long)
    fun encodeFloatElement(descriptor: e_2, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: z0_2, index: Int, value: Double)
    fun encodeCharElement(descriptor: z0_2, index: Int, value: Char)
    fun encodeStringElement(index: Int, value: String, descriptor: e_2)
    /**
     * The serializer's type is not checked, and value may be null.
     */
    fun encodeNullableSerializableElement(
        descriptor: e_2,
        index: Int,
        serializer: vw.b_2<*>,
        value: Any?
    )
    /**
     * The serializer is contravariant, so one for a supertype of T is accepted.
     */
    fun <T> encodeSerializableElement(
        descriptor: e_2,
        index: Int,
        serializer: vw.j_2<in T>,
        value: T
    )
}
