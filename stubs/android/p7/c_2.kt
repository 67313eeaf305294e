// Stand-in for the slot-mask library's mask (not served here): p7.c_2.a(slots) makes a terminated
// mask, which takes no characters past its last slot. Only the members the app calls are written.
package p7

/** One place of the mask: a fixed character, or a digit when [fixed] is null. */
class Slot(val fixed: Char?)

class c_2 private constructor(private val slots: Array<Slot>) {

    /** The text laid into the slots: typed fixed characters are kept in place, other non-digits dropped. */
    fun format(input: CharSequence): String {
        val out = StringBuilder()
        var i = 0
        for (slot in slots) {
            if (i >= input.length) break
            if (slot.fixed != null) {
                out.append(slot.fixed)
                if (input[i] == slot.fixed) i++
            } else {
                while (i < input.length && !input[i].isDigit()) i++
                if (i >= input.length) break
                out.append(input[i++])
            }
        }
        return out.toString()
    }

    companion object {
        fun a(slots: Array<Slot>): c_2 = c_2(slots)
    }
}
