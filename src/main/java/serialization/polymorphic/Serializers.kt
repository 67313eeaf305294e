@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization.polymorphic

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.compiledSerializerImpl
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.serializerOrNull as registeredSerializerOrNull

/**
 * Returns the serializer found by [H_2] for this class, else the one found by [P_2]; null when
 * neither has one.
 */
internal fun <T : Any> KClass<T>.serializerOrDefault(): KSerializer<T>? {
    // P_2 is consulted only when H_2 returns null.
    return compiledSerializerImpl()
        ?: builtinSerializerOrNull()
}

/**
 * Returns the serializer found for this class; fails when there is none.
 */
internal fun <T : Any> KClass<T>.serializerOrNull(): KSerializer<T> {
    // I_2.e runs only when W5.i_2.b returns null.
    return registeredSerializerOrNull()
        ?: serializerNotRegistered()
}
