package serialization.polymorphic

import a6.H_2
import a6.I_2
import a6.P_2

/**
 * Returns the serializer found by [H_2] for this class, else the one found by [P_2]; null when
 * neither has one.
 */
internal fun <T : Any> D5.d_2<T>.serializerOrDefault(): W5.a_2<T>? {
    // P_2 is consulted only when H_2 returns null.
    return H_2.b<T>(this)
        ?: P_2.a<T>(this)
}

/**
 * Returns the serializer found for this class; fails when there is none.
 */
internal fun <T : Any> D5.d_2<T>.serializerOrNull(): W5.a_2<T> {
    // I_2.e runs only when W5.i_2.b returns null.
    return W5.i_2.b<T>(this)
        ?: I_2.e(this)
}
