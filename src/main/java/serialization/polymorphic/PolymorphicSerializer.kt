/*
 * Serializes values of an open class hierarchy. It gives AbstractPolymorphicSerializer the base
 * class, and that class resolves the serializers of the concrete subclasses. The descriptor has a
 * string "type" element and a contextual "value" element. It is built on first access and tied to
 * the base class through withContext.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization.polymorphic

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Polymorphic serializer for values of [baseClass]; its descriptor is built once, on first use.
 */
public class PolymorphicSerializer<T : Any>(private val base: KClass<T>) : AbstractPolymorphicSerializer<T>() {

    /**
     * Read only when the descriptor is first built; changing this list afterwards does not affect
     * an existing descriptor.
     */
    private var subclasses: List<Annotation> = emptyList()

    /**
     * PUBLICATION mode lets several threads run the initializer at once, but all of them get back
     * the first value that was stored.
     */
    private val descriptorLazy: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        withContextOf(
            buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
                // a string "type" element and a "value" element named after the base class
                element("type", String.serializer().descriptor)
                // For a base class named Shape, this name is
                // "kotlinx.serialization.Polymorphic<Shape>"; a class without a simple name puts
                // "null" there.
                val elemDescriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${base.simpleName}>",
                    SerialKind.CONTEXTUAL
                )
                element("value", elemDescriptor)
                annotations = subclasses
            },
            base
        )
    }

    override val descriptor: SerialDescriptor get() = descriptorLazy.value

    override val baseClass: KClass<T> get() = base

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}

// The descriptor for [context], as kotlinx.serialization's contextual lookup expects it.
private fun withContextOf(descriptor: SerialDescriptor, context: KClass<*>): SerialDescriptor =
    descriptor.withContext(context)
