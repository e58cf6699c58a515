/*
 * Declares the element-by-element reads a deserializer makes inside a structure, and each read
 * takes the structure's descriptor and the element's index. Only decodeSequentially and
 * decodeCollectionSize have default bodies, so implementations must provide everything else,
 * including serializersModule.
 */
package encoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {
    
    /**
     * Returns false by default, so sequential decoding stays off unless an implementation
     * overrides this.
     */
    fun decodeSequentially(): Boolean {
        return false
    }
    
    /**
     * By default this returns -1 when an implementation reports no collection size.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int {
        return -1
    }
    
    fun decodeElementIndex(descriptor: SerialDescriptor): Int
    
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    
    
    fun endStructure(descriptor: SerialDescriptor)
    
    
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String
    
    
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    
    
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    
    
    fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<out T?>,
        previousValue: T?
    ): T?
    
    
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    
    /**
     * previousValue defaults to null, so callers may leave it out.
     */
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<out T>,
        previousValue: T? = null
    ): T
    
    
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    
    
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    
    
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    
    
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder
    
    val serializersModule: SerializersModule
    
    
    companion object
}
