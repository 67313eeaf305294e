/*
 * A ListAdapter: callers hand it a new student list, DiffUtil works out the changes through
 * StudentDiffCallback, and each row is a plain padded TextView made in code.
 */
package app.schedule

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.models.ScheduleStudentModel

/** The students of a booked lesson (ScheduleItemFragment): one row each, the full name and the phone. */
class StudentsAdapter(
    private val context: Context,
) : ListAdapter<ScheduleStudentModel, StudentsAdapter.StudentHolder>(StudentDiffCallback) {

    class StudentHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    object StudentDiffCallback : DiffUtil.ItemCallback<ScheduleStudentModel>() {
        /**
         * Rows are matched by id and redrawn only when the models differ by equals, so an
         * unchanged student keeps its row as it is.
         */
        override fun areItemsTheSame(oldItem: ScheduleStudentModel, newItem: ScheduleStudentModel) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScheduleStudentModel, newItem: ScheduleStudentModel) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentHolder {
        // This is 8dp in pixels, for example 24 px at density 3.0.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        return StudentHolder(TextView(context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun onBindViewHolder(holder: StudentHolder, position: Int) {
        val student = getItem(position)
        // Blank name parts are dropped, and the phone goes on a second line only when it is not
        // blank. Surname "A", a blank name, patronymic "B" and phone "5" give "A B", then "5" on
        // the next line.
        holder.textView.text = listOf(student.surname, student.name, student.patronymic)
            .filter { it.isNotBlank() }
            .joinToString(" ") + if (student.phone.isBlank()) "" else "\n${student.phone}"
    }
}
