/*
 * Declares reads of single values and the entry points into structured and inline values, and
 * beginStructure hands back the CompositeDecoder used for element reads.
 */
package encoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface Decoder {

    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    fun decodeBoolean(): Boolean

    fun decodeNotNullMark(): Boolean

    fun decodeShort(): Short

    fun decodeChar(): Char

    fun decodeLong(): Long

    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeFloat(): Float
    fun decodeDouble(): Double

    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<out T>): T {
        // The deserializer drives the decoding by calling back into this decoder's primitive and
        // structure methods.
        return deserializer.deserialize(this)
    }

    fun decodeInt(): Int

    fun decodeInline(descriptor: SerialDescriptor): Decoder

    fun decodeNull(): Nothing?

    fun decodeString(): String
    fun decodeByte(): Byte
}
