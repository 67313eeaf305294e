/*
 * Shows the same question results as a classic ListView through BaseAdapter, reusing row views.
 * getView either inflates a new row and stores a holder of its views in the row's tag, or reuses a
 * recycled row and reads that holder back. It then fills number, ticket, question, chosen and
 * correct answer, and a right or wrong icon. The list passed in is kept, not copied, so its size
 * and contents are read live on every call.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.galretro.pdd.R
import app.allatra.AllaTraFragment

class ProtocolListAdapter(private val ctx: Context, private val questions: ArrayList<AllaTraFragment.Companion.QuestionModel>): BaseAdapter() {
    override fun getCount(): Int {
        return questions.size
    }

    override fun getItem(position: Int): Any {
        return questions[position]
    }

    /**
     * The id is just the position, so an item's id shifts when earlier items are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View
        val holder: ProtocolViewHolder

        // A null convertView means no recycled row is available, so a row is inflated and its
        // views are looked up once.
        if (convertView == null) {
            row = LayoutInflater.from(ctx).inflate(R.layout.item_protocol_list, parent, false)
            holder = ProtocolViewHolder(row)
            row.tag = holder
        } else {
            row = convertView
            // The cast holds because each recycled row passed back was created above with its
            // holder stored in its tag.
            holder = row.tag as ProtocolViewHolder
        }

        holder.titleTextView.text = "${questions[position].id}."
        holder.valueTextView.text = "${questions[position].ticket}"
        holder.countTextView.text = "${questions[position].question}"
        holder.leftTextView.text  = "${questions[position].answer}"
        holder.rightTextView.text = "${questions[position].correct}"
        // The check icon appears only when the answer equals the correct one. Otherwise the cancel
        // icon is shown, so a reused row always gets one of the two icons.
        if (questions[position].answer == questions[position].correct) holder.iconImageView.setImageDrawable(
            ContextCompat.getDrawable(ctx, R.drawable.ic_check_list))
        else holder.iconImageView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_cancel_list))

        return row
    }

    /**
     * Caches the row's view lookups so that reused rows skip findViewById.
     */
    class ProtocolViewHolder internal constructor(view: View) {
        val titleTextView: TextView = view.findViewById(R.id.listTitle)
        val valueTextView: TextView = view.findViewById(R.id.listValue)
        val countTextView: TextView = view.findViewById(R.id.listCount)
        val leftTextView: TextView = view.findViewById(R.id.listLeft)
        val rightTextView: TextView = view.findViewById(R.id.listRight)
        val iconImageView: ImageView = view.findViewById(R.id.listIcon)
    }
}
