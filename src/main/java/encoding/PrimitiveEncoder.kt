package encoding

import ww.e_2
import yw.e0

interface PrimitiveEncoder {
    val serializersModule: androidx.preference.b_2

    fun encodeNull()
    fun encodeString(value: String)
    fun encodeNotNullMark()
    fun encodeBoolean(value: Boolean)
    fun encodeElement(descriptor: e_2, index: Int)
    fun encodeInt(value: Int)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeChar(value: Char)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeLong(value: Long)
    /**
     * Further writes go through the returned encoder.
     */
    fun encodeInline(inlineDescriptor: e0): PrimitiveEncoder

    fun <T> encodeSerializableValue(
        serializer: vw.j_2<in T>,
        value: T
    )

    fun beginStructure(
        descriptor: e_2
    ): CompositeEncoder

    fun beginCollection(
        descriptor: e_2
    ): CompositeEncoder

    object EncoderHelpers {
        @JvmStatic
        fun encodeNullableSerializableValue(
            encoder: PrimitiveEncoder,
            serializer: vw.b_2<Any?>,
            value: Any?
        ) {

            // When the descriptor's b() is true, the value goes straight to the serializer, null
            // or not, with no mark.
            if (serializer.descriptor.b()) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            // A null writes only encodeNull. A non-null value is preceded by encodeNotNullMark, so
            // a reader can tell the two cases apart.
            if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeNotNullMark()
                encoder.encodeSerializableValue(serializer, value)
            }
        }
    }
}
