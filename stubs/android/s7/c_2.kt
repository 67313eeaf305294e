// Stand-in for the slot-mask library's format watcher (not served here): s7.c_2(mask).c(field)
// keeps the field's text laid out by the mask. Only the members the app calls are written.
package s7

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class c_2(private val mask: p7.c_2) : TextWatcher {
    private var formatting = false

    /** Installs the watcher on the field and formats what it already holds. */
    fun c(field: TextView) {
        field.addTextChangedListener(this)
        field.text = mask.format(field.text)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = mask.format(s)
        if (formatted == s.toString()) return
        formatting = true
        s.replace(0, s.length, formatted)
        formatting = false
    }
}
