/*
 * Shows exam results in a RecyclerView. setItems replaces the backing list and redraws every row,
 * and onBindViewHolder hands each model to its holder. The holder fills in the name and
 * description, then colours the score by exam id and result. Only the row's button reports taps,
 * sending the position and model to the optional listener.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.models.TicketByExamModel

class ExamListAdapter(private val listener: ExamClickListener?) :
    RecyclerView.Adapter<ExamListAdapter.ExamViewHolder>() {
    private val exams: ArrayList<TicketByExamModel> = ArrayList<TicketByExamModel>()

    /**
     * Replaces the whole list and redraws every row, so getItem and click positions refer to the
     * latest list.
     */
    fun setItems(items: List<TicketByExamModel>) {
        exams.clear()
        exams.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position : Int) = exams[position]


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.exam_item, parent, false)
        return ExamViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExamViewHolder, position : Int) {
        holder.bind(exams[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return exams.size
    }

    interface ExamClickListener {
        fun onExamClick(position: Int, item: TicketByExamModel)
    }

    inner class ExamViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.body)
        private val score: TextView = view.findViewById(R.id.score)
        private val button: Button = view.findViewById(R.id.button)
        private val container: FrameLayout = view.findViewById(R.id.container)

        /**
         * The three colours are resolved once per holder from the row's context, so bind only has
         * to choose between ints.
         */
        private val colorNeutral = ContextCompat.getColor(container.context, R.color.neutral)
        private val colorPositive = ContextCompat.getColor(container.context, R.color.positive)
        private val colorNegative = ContextCompat.getColor(container.context, R.color.negative)

        fun bind(item: TicketByExamModel) {

            title.text = item.exam.name
            subtitle.text = item.exam.about

            // For exam ids 1 and 2, a score with some correct answers is positive only if
            // extraQuestionCountError is 0 and fewer than 3 questions are wrong. For example, 18
            // of 20 correct (2 wrong) is positive, while 17 of 20 (3 wrong) is negative. Ids 3 to
            // 5 need zero wrong to be positive. Any other id, and any score with zero correct,
            // stays neutral.
            score.setTextColor(
                when(item.exam.id){
                    1,2 -> {
                        if (item.result.correct == 0) colorNeutral
                        else if(item.result.extraQuestionCountError == 0 && item.result.count - item.result.correct < 3) colorPositive
                        else colorNegative
                    }
                    3,4,5 -> {
                        if (item.result.correct == 0) colorNeutral
                        else if (item.result.count - item.result.correct == 0) colorPositive
                        else colorNegative
                    }
                    else -> colorNeutral
                })
            // Shows correct over count, e.g. "18/20".
            score.text = "%s/%s".format(
                item.result.correct, item.result.count)
        }

        /**
         * Drops taps that arrive while the holder has no adapter position. Otherwise it reads the
         * model at the current position, so it matches the list as it stands after setItems.
         */
        override fun onClick(v: View) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            listener?.onExamClick(position, getItem(position))
        }

        /**
         * Only the button is wired, so taps on the rest of the row are not reported.
         */
        init {
            button.setOnClickListener(this)
        }
    }
}
