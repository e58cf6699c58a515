/*
 * Implements the local Decoder and CompositeDecoder on top of one method, decodeValue, which a
 * subclass overrides to return the next raw value. Each typed decode casts that value to the
 * requested type. The primitive per-element methods ignore the descriptor and index and just read
 * the next value, so values must arrive in exactly the order the serializer requests them.
 * beginStructure and decodeInline return this same object, so nested structures share one read
 * position. decodeElementIndex and serializersModule are left to subclasses.
 */
package encoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

abstract class AbstractDecoder : Decoder, CompositeDecoder {

    open fun decodeValue(): Any {
        // This default is for subclasses that supply no untyped values, and every typed decode
        // below then fails with this exception.
        throw SerializationException(this::class.toString() + " can't retrieve untyped values")
    }

    override fun decodeNull(): Nothing? {
        return null
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        // A value of any other runtime type makes the cast throw ClassCastException, and an enum
        // must arrive as an Int index.
        return decodeValue() as Int
    }

    override fun decodeByte(): Byte {
        return decodeValue() as Byte
    }

    /**
     * Always true here, so values count as present unless a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun decodeShort(): Short {
        return decodeValue() as Short
    }

    override fun decodeLong(): Long {
        return decodeValue() as Long
    }

    override fun decodeFloat(): Float {
        return decodeValue() as Float
    }

    override fun decodeDouble(): Double {
        return decodeValue() as Double
    }

    override fun decodeBoolean(): Boolean {
        return decodeValue() as Boolean
    }

    override fun decodeChar(): Char {
        return decodeValue() as Char
    }

    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    override fun decodeString(): String {
        return decodeValue() as String
    }

    override fun decodeInt(): Int {
        return decodeValue() as Int
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {}

    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        // Passes the element's own descriptor, not the enclosing one, to decodeInline.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<out T>,
        previousValue: T?
    ): T {
        return decodeSerializableValueWithPrevious(deserializer, previousValue)
    }

    open fun <T> decodeSerializableValueWithPrevious(
        deserializer: DeserializationStrategy<out T>,
        previousValue: T?
    ): T {
        // previousValue is dropped unless a subclass overrides this method.
        return decodeSerializableValue(deserializer)
    }

    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<out T?>,
        previousValue: T?
    ): T? {
        // With the default decodeNotNullMark the condition is false, so control reaches the else
        // branch; a nullable descriptor skips the mark check and leaves null handling to the
        // deserializer.
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            decodeNull()
        } else {
            decodeSerializableValueWithPrevious(deserializer, previousValue)
        }
    }
}
