/*
 * Checks PolymorphicSerializer and the serializer lookups of this package for an interface that
 * has no serializer. The descriptor has the kotlinx.serialization polymorphic name, OPEN kind and
 * type and value elements. serializerOrDefault gives null, and serializerOrNull throws
 * SerializationException.
 */
package serialization.polymorphic

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.elementNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolymorphicSerializerTest {
    interface Shape

    @Test
    fun descriptorHasTypeAndValue() {
        val descriptor = PolymorphicSerializer(Shape::class).descriptor
        assertEquals("kotlinx.serialization.Polymorphic<Shape>", descriptor.serialName)
        assertEquals(PolymorphicKind.OPEN, descriptor.kind)
        assertEquals(listOf("type", "value"), descriptor.elementNames.toList())
    }

    @Test
    fun classesWithoutSerializerAreReported() {
        assertNull(Shape::class.serializerOrDefault())
        // Despite its name, serializerOrNull is expected to throw for such a class rather than
        // return null.
        assertThrows(SerializationException::class.java) { Shape::class.serializerOrNull() }
    }
}
