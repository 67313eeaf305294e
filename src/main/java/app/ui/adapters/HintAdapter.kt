/*
 * Lists hints with an on/off switch each and keeps each switch's state in a private
 * SharedPreferences file named by prefsId, as one boolean per hint id. The fragment's context
 * opens that file when the adapter is built, so the fragment must be attached at that point.
 * Binding reads the stored value into the switch, and a switch change writes the new value back
 * through saveHintState.
 */
package app.ui.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import ru.galretro.pdd.models.HintItem

class HintAdapter(fragment: Fragment, prefsId: String, private val layoutId: Int) : RecyclerView.Adapter<HintAdapter.HintViewHolder>() {
    private val prefs: SharedPreferences = fragment.requireContext().getSharedPreferences(prefsId, Context.MODE_PRIVATE)
    private val items: ArrayList<HintItem> = ArrayList<HintItem>()

    fun setItems(items: ArrayList<HintItem>) {
        clearItems()
        this.items.addAll(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(this.layoutId, parent, false)

        return HintViewHolder(v, prefs)
    }

    fun clearItems() {
        items.clear()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val item: HintItem = items.get(holder.getBindingAdapterPosition())

        holder.titleView.setText(item.title)
        // Clearing the listener first keeps setChecked on a recycled row from firing the listener
        // of the hint that row showed before, which would write that hint's state.
        holder.switch.setOnCheckedChangeListener(null)
        // Hints are enabled unless the user switched them off
        holder.switch.setChecked(prefs.getBoolean(item.id, true))
        holder.switch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            saveHintState(
                item,
                buttonView,
                isChecked
            )
        }
    }

    inner class HintViewHolder(view: View, private val settings: SharedPreferences) : RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val switch: SwitchCompat

        init {
            this.titleView = view.findViewById<TextView>(R.id.hint_title)
            this.switch = view.findViewById<SwitchCompat>(R.id.hint_switch)
        }

    }

    private fun saveHintState(item: HintItem, buttonView: CompoundButton?, isChecked: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a rebind right afterwards reads the new value.
        this.prefs.edit().putBoolean(item.id, isChecked).apply()
    }
}
