/*
 * Declares writes of single values plus the entry points for structures, collections, inline
 * values and nullable values, in the same shape as Decoder.
 */
package encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface Encoder {

    fun encodeInt(value: Int)


    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    fun encodeChar(value: Char)

    fun encodeBoolean(value: Boolean)

    fun encodeString(value: String)

    fun encodeDouble(value: Double)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)


    fun encodeShort(value: Short)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun encodeByte(value: Byte)


    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder


    fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        // By default the collection size is ignored and the collection is opened as a plain
        // structure.
        return beginStructure(descriptor)
    }

    fun encodeNull()

    fun encodeNotNullMark() {}


    fun <T : Any> encodeNullableSerializableValue(serializer: SerializationStrategy<T>, value: T?) {
        // A nullable descriptor means the serializer writes null itself, so no marker is added
        // here.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }

        // Otherwise a null value is written as encodeNull alone, while a present value gets
        // encodeNotNullMark first, which is a no-op by default, and then the value itself.
        if (value == null) {
            encodeNull()
        } else {
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }

    val serializersModule: SerializersModule
}
