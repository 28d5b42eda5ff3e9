/*
 * Declares the output side of a serialization format. Primitives and enums are written directly.
 * Nested values go through encodeInline, beginStructure or beginCollection, and whole objects go
 * through encodeSerializableValue with a serializer. The single method with a body,
 * encodeNullableSerializableValue, is built on encodeNull, encodeNotNullMark and
 * encodeSerializableValue.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.SerializersModule

public interface Encoder {
    public fun getSerializersModule(): SerializersModule

    public fun encodeNull(): kotlin.Unit

    public fun encodeNotNullMark(): kotlin.Unit

    public fun encodeBoolean(value: kotlin.Boolean): kotlin.Unit

    public fun encodeByte(
        value: kotlin.Byte,
    ): kotlin.Unit

    public fun encodeShort(
        value: kotlin.Short,
    ): kotlin.Unit

    public fun encodeInt(
        value: kotlin.Int,
    ): kotlin.Unit

    public fun encodeLong(
        value: kotlin.Long,
    ): kotlin.Unit

    public fun encodeFloat(
        value: kotlin.Float,
    ): kotlin.Unit

    public fun encodeDouble(
        value: kotlin.Double,
    ): kotlin.Unit

    public fun encodeChar(
        value: kotlin.Char,
    ): kotlin.Unit

    public fun encodeString(value: kotlin.String): kotlin.Unit

    public fun encodeEnum(
        enumDescriptor: SerialDescriptor,
        index: kotlin.Int,
    ): kotlin.Unit

    public fun encodeInline(inlineDescriptor: SerialDescriptor): Encoder

    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    public fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: kotlin.Int,
    ): CompositeEncoder

    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<in T>, value: T): kotlin.Unit

    /**
     * If the descriptor is nullable, the serializer handles null itself, so the value is passed
     * straight on. Otherwise a null becomes encodeNull, and a non-null value is written after
     * encodeNotNullMark so the two cases stay distinguishable in the output.
     */
    public fun <T> encodeNullableSerializableValue(serializer: KSerializer<T>, value: T): kotlin.Unit {
        val isNullabilitySupported = serializer.descriptor.isNullable
        if (isNullabilitySupported) {
            encodeSerializableValue(serializer, value)
        } else {
            if (value == null) {
                encodeNull()
            } else {
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }

}
