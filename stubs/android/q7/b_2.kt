// Stand-in for the slot-mask library's parser of "_" formats (the library is not served here):
// RegistrationFragment calls it as q7.b_2().a(format). Only that member is written.
package q7

import p7.Slot

class b_2 {
    /** Each '_' of the format becomes a digit slot, every other character a fixed one. */
    fun a(format: String): Array<Slot> = format.map { Slot(if (it == '_') null else it) }.toTypedArray()
}
