/*
 * Property delegate whose reads call getter and whose writes call setter; the receiver and
 * property metadata are ignored, so the lambdas own all storage.
 */
package app.network

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ReadWriteDelegate<T>(
    private val getter: () -> T,
    private val setter: (T) -> Unit
) : ReadWriteProperty<Any?, T> {
    companion object {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getter()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setter(value)
    }
}
