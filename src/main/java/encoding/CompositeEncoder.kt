/*
 * Declares the writes an encoder makes inside a structure opened by Encoder.beginStructure. Each
 * element write names the structure's descriptor and the element index, and endStructure closes
 * the structure.
 */
package encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {

    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    fun endStructure(descriptor: SerialDescriptor)

    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    /**
     * Takes a nullable value with a non-null serializer, so the implementation decides how a null
     * element is written.
     */
    fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    )

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    /**
     * True by default, so elements holding their default value are still written unless an
     * implementation overrides this.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

}
