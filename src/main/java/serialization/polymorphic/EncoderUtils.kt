package serialization.polymorphic

/**
 * Returns the serializer this polymorphic serializer picks for [value] and [encoder]; when there
 * is none, reports the class of [value] together with the base class and fails.
 */
public fun <T : Any> a6.b_2<T>.encodeValue(encoder: Z5.c_2, value: T): W5.h_2<T> {
    // The fallback runs only when e returns null for this encoder and value.
    return e(encoder, value)
        ?: a6.c_2.a(value::class, f())
}
