@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization.polymorphic

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * Returns the serializer this polymorphic serializer picks for [value] and [encoder]; when there
 * is none, reports the class of [value] together with the base class and fails.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.encodeValue(encoder: Encoder, value: T): SerializationStrategy<T> {
    // The fallback runs only when e returns null for this encoder and value.
    return findPolymorphicSerializerOrNull(encoder, value)
        ?: throwSubtypeNotRegistered(value::class, baseClass)
}
