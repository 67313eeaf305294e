package serialization.polymorphic

/**
 * Polymorphic serializer for values of [baseClass]; its descriptor is built once, on first use.
 */
public class PolymorphicSerializer<T : Any>(private val baseClass: D5.d_2<T>) : a6.b_2<T>() {

    /**
     * Read only when the descriptor is first built, so later changes do not reach an existing
     * descriptor.
     */
    private var subclasses: List<D5.d_2<*>> = emptyList()

    /**
     * With PUBLICATION, concurrent first calls may each run the builder, but all callers get the
     * first stored result.
     */
    private val descriptor: Lazy<Y5.f_2> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        Y5.b_2.c(
            Y5.i_2.a("kotlinx.serialization.Polymorphic", Y5.d_2.a_2.a, arrayOf<Y5.f_2>()) { builder: Y5.a_2 ->
                // a string "type" element and a "value" element named after the base class
                Y5.a_2.b(builder, "type", X5.a_2.B(String).a(), null, false, 12, null)
                val elemDescriptor = Y5.i_2.b(
                    "kotlinx.serialization.Polymorphic<${f().f()}>",
                    Y5.j_2.a_2.a, arrayOf<Y5.f_2>(), null, 8, null
                )
                Y5.a_2.b(builder, "value", elemDescriptor, null, false, 12, null)
                builder.h(subclasses)
            },
            f()
        )
    }

    override fun a(): Y5.f_2 = descriptor.value

    override fun f(): D5.d_2<T> = baseClass

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: ${f()})"
}
