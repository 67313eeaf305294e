/*
 * Shows a list of videos, each with a title and thumbnail, and forwards play taps to a
 * VideoPlayInterface. While binding, it tells an OnEdgeReachedListener whether the bound row is
 * the first, the last or one in between. The items list is the caller's own, held by reference, so
 * later changes to it appear when rows are bound again.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lead.WebinarFragment.VideoPlayInterface
import ru.galretro.pdd.models.VideoModel

class VideoAdapter(private val items: ArrayList<VideoModel>,
                   private val onStartEndReachedListener: OnEdgeReachedListener,
                   val playInterface: VideoPlayInterface): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the most recently created holder and is set in onCreateViewHolder. Reading it before
     * the first holder exists throws UninitializedPropertyAccessException.
     */
    lateinit var vh: VideoHolder

    inner class VideoHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Assigned on each bind; onClick reads it to know which video to play.
         */
        lateinit var mItem: VideoModel

        val playView: ImageView = view.findViewById(R.id.videoPlay)

        val prevView: ImageView = view.findViewById(R.id.videoPrev)
        val thumbView: ImageView = view.findViewById(R.id.videoThumb)
        val titleView: TextView = view.findViewById(R.id.videoTitle)
        private val nextView: ImageView = view.findViewById(R.id.videoNext)

        init {
            playView.setOnClickListener(this)
            prevView.setOnClickListener(this)
        }

        /**
         * The play and previous icons both hand the bound item to playInterface; only those two
         * views have this holder as their listener.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.videoPlay -> {
                    playInterface.playVideo(mItem)
                }

                R.id.videoPrev -> {
                    playInterface.playVideo(mItem)
                }
            }
        }

    }

    interface OnEdgeReachedListener {
        fun onMiddleReached(position: Int)
        fun onStartReached(position: Int)
        fun onEndReached(position: Int)
    }

    fun bindItem(holder: VideoHolder, position: Int) {
        // Report whether the bound item is the first, the last or one in between
        if(items.size>2){
            when {
                holder.adapterPosition == 0 -> onStartEndReachedListener.onStartReached(holder.adapterPosition)
                holder.adapterPosition==items.size-1 -> onStartEndReachedListener.onEndReached(holder.adapterPosition)
                else -> onStartEndReachedListener.onMiddleReached(holder.adapterPosition)
            }
        }

        holder.mItem = items[holder.adapterPosition]
        holder.titleView.text = items[holder.adapterPosition].name

        // The thumbnail is the drawable named after the image with "_s" appended, so image "intro"
        // loads drawable "intro_s". Blank names skip this step, and an IllegalArgumentException
        // during lookup or loading is caught so binding continues.
        if(items[holder.adapterPosition].image.isNotBlank()) {
            try {
                holder.thumbView.setImageResource(
                    holder.itemView.resources.getIdentifier(
                        "${items[holder.adapterPosition].image}_s",
                        "drawable", holder.itemView.context.packageName
                    )
                )
            }
            catch (e: IllegalArgumentException){ }

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
            val l  = LayoutInflater.from(parent.context).inflate(
                R.layout.item_video,
                parent,
                false
            )
        val videoHolder = VideoHolder(l)
        vh = videoHolder

        return videoHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as VideoHolder, position)
}
