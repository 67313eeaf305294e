/*
 * Draws a run of numbered cells, one per question. Each cell has an integer state that chooses its
 * centre bar's look, and one selected position is shown at full opacity while the others are
 * dimmed. numbers and states are parallel lists that grow together through addItem or addItems and
 * are emptied by clear; none of these three notifies the adapter. setSelectedPosition and setState
 * redraw every cell. A tap anywhere on a cell sends its position to the optional listener.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TicketGridAdapter(private val listener: GridClickListener?) : RecyclerView.Adapter<TicketGridAdapter.GridViewHolder>() {
    companion object

    /**
     * Index i of numbers and index i of states both belong to cell i, so the two lists must keep
     * the same length. Only the size of numbers is read when binding.
     */
    private val numbers: ArrayList<Int?> = ArrayList<Int?>()
    private val states: ArrayList<Int> = ArrayList()
    private var selectedPosition: Int = 0
    fun addItem(number: Int) {
        numbers.add(number)
        states.add(0)
    }

    /**
     * Appends count cells numbered on from the current size. For example, with 3 cells and count 2
     * it adds 4 and 5 and returns 5. A count of 0 or less adds nothing and returns the current
     * size.
     */
    fun addItems(count: Int): Int {
        for (i in 0 until count) {
            numbers.add(numbers.size + 1)
            states.add(0)
        }
        return numbers.size
    }

    fun clear() {
        numbers.clear()
        states.clear()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * index must be below states.size, otherwise the ArrayList throws IndexOutOfBoundsException
     * before any redraw.
     */
    fun setState(index: Int, state: Int) {
        states[index] = state
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_cell, parent, false)
        return GridViewHolder(view)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun getItemCount(): Int {
        return numbers.size
    }

    interface GridClickListener {
        fun onItemClick(position: Int)
    }

    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val label: TextView = view.findViewById(R.id.textChar)
        val centerBar: FrameLayout = view.findViewById(R.id.centerBar)
        val cellBackground: FrameLayout = view.findViewById(R.id.cellBackground)
        val startMarker: FrameLayout = view.findViewById(R.id.startMarker)
        val endMarker: FrameLayout = view.findViewById(R.id.endMarker)

        /**
         * The label shows position + 1 rather than the stored number. Both markers are hidden
         * first because holders are reused for other positions.
         */
        fun bindItem(position: Int) {
            label.text = (position + 1).toString()
            startMarker.visibility = View.GONE
            endMarker.visibility = View.GONE
            // The first cell gets the start drawable and marker, the last gets the end drawable
            // and marker, and the rest get the middle drawable. With a single cell the first
            // branch wins, so it looks like a start cell.
            if (this.adapterPosition == 0) {
                cellBackground.setBackgroundResource(R.drawable.cell_start)
                startMarker.visibility = View.VISIBLE
            } else if (this.adapterPosition == numbers.size - 1) {
                cellBackground.setBackgroundResource(R.drawable.cell_end)
                endMarker.visibility = View.VISIBLE
            } else {
                cellBackground.setBackgroundResource(R.drawable.cell_middle)
            }
            // The selected cell's label is fully opaque and every other label is at half opacity.
            label.alpha = if (this.adapterPosition == selectedPosition) 1.0f else 0.5f
            // State 0 paints the bar a flat colour. States 1 to 3 each pick a start, end or middle
            // drawable, chosen by the same first, last or middle test used for the cell
            // background.
            when (states[this.adapterPosition]) {
                0 -> centerBar.setBackgroundColor(Color.parseColor("#475262"))
                1 -> if (this.adapterPosition == 0) centerBar.setBackgroundResource(R.drawable.state1_start) else if (this.adapterPosition == numbers.size - 1) centerBar.setBackgroundResource(R.drawable.state1_end) else centerBar.setBackgroundResource(R.drawable.state1_middle)
                2 -> if (this.adapterPosition == 0) centerBar.setBackgroundResource(R.drawable.state2_start) else if (this.adapterPosition == numbers.size - 1) centerBar.setBackgroundResource(R.drawable.state2_end) else centerBar.setBackgroundResource(R.drawable.state2_middle)
                3 -> if (this.adapterPosition == 0) centerBar.setBackgroundResource(R.drawable.state3_start) else if (this.adapterPosition == numbers.size - 1) centerBar.setBackgroundResource(R.drawable.state3_end) else centerBar.setBackgroundResource(R.drawable.state3_middle)
            }
        }

        /**
         * Reports the tap only while the holder has a valid position and a listener is set.
         */
        override fun onClick(v: View) {
            val position: Int = this.adapterPosition
            if (position >= 0 && position != RecyclerView.NO_POSITION && listener != null) listener.onItemClick(
                position
            )
        }

        init {
            view.setOnClickListener(this)
        }
    }
}
