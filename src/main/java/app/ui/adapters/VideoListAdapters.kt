/*
 * Builds the RecyclerView rows for video lists: a flat list, a horizontal list for one theme, and
 * a themed list with an intro row followed by one row per theme, each hosting its own horizontal
 * list. Each video row binds a VideoModel, restores its download id from Prefs, asks
 * DownloadTracker for a status, and shows icons for that numeric state (1 downloaded, 2
 * downloading, 3 not downloaded). Play, download and lock clicks first pass through
 * PurchaseGate.evaluate. Then they reach the VideoClickListener, or the limited-functionality
 * dialog on VideoDialogView. A row in state 2 registers itself with the listener for download
 * events, and it reacts only to events whose id matches its item's downloadId. ThemedVideoAdapter
 * keeps a map from theme id to the list adapter for that theme, so progress updates and stop
 * requests can reach the right list.
 */
package app.ui.adapters

import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import app.billing.BaseClickListener
import app.billing.DownloadTracker
import app.billing.DownloadTracker.DownloadListener
import app.billing.Prefs
import app.billing.PurchaseManager
import app.billing.TableNames.UserCategory
import com.github.lzyzsd.circleprogress.CircleProgress
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.DownloadModel
import ru.galretro.pdd.models.DownloadModel.Companion.SavePrefs
import ru.galretro.pdd.models.VideoByThemeModel
import ru.galretro.pdd.models.VideoModel

/**
 * Abstract and with no members of its own, it groups the adapters, the shared purchase check and
 * the click listener interface.
 */
abstract class VideoListAdapters {

    /**
     * Its private evaluate can be called from the nested holders, because they are declared inside
     * the same outer class.
     */
    companion object PurchaseGate {
        /**
         * Reports through callback, on the same call and not later, whether item may be opened
         * under the selected category. Each branch that runs calls callback exactly once with the
         * result.
         */
        private fun evaluate(
            item: VideoModel,
            selected: UserCategory,
            pm: PurchaseManager,
            isPurchased: Boolean,
            callback: (Boolean) -> Unit
        ) {
            // When isPurchased is false, every item is allowed and neither the category nor the
            // purchase manager is consulted.
            if (!isPurchased) {
                callback(true)
                return
            }
            when (selected) {
                // && binds tighter than ||, so an item passes if theme is below 3, or if subtheme
                // is below 5 but not 0, or if the category is purchased. Example: theme 5,
                // subtheme 3 passes; theme 5, subtheme 0 passes only if the category is purchased.
                UserCategory.ABM, UserCategory.C, UserCategory.D ->
                    callback(item.theme < 3 || item.subtheme < 5 && item.subtheme != 0 || pm.isCategoryPurchased(selected))
                // For A1 only themes up to 1 are open without buying the category. Example: theme
                // 2 needs isCategoryPurchased(A1).
                UserCategory.A1 ->
                    callback(item.theme <= 1 || pm.isCategoryPurchased(selected))
            }
        }
    }

    /**
     * Flat video list. sourceTag is passed unchanged to onVideoPlay and onVideoDownload, and
     * mainInterface receives the dialog when access is refused.
     */
    class VideoListAdapter(
        private val selectedCategory: UserCategory,
        private val listener: VideoClickListener,
        private val purchaseManager: PurchaseManager,
        val mainInterface: VideoDialogView,
        val isPurchased: Boolean,
        val sourceTag: String? = null
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The adapter's own copy of the rows; setItems replaces its contents.
         */
        private val items = mutableListOf<VideoModel>()
        /**
         * The holder created most recently, not the one bound most recently. It serves only as a
         * way to reach listener.unregisterDownloadListeners.
         */
        private var currentHolder: VideoViewHolder? = null

        /**
         * Copies the list's elements so the adapter owns its list, then redraws every row.
         */
        fun setItems(list: List<VideoModel>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun bindVideo(holder: VideoViewHolder, position: Int) {
            // The position argument is not used; the index comes from holder.bindingAdapterPosition.
            holder.bind(items[holder.bindingAdapterPosition])
        }

        /**
         * Every holder is cast to VideoViewHolder because onCreateViewHolder makes no other kind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            bindVideo(holder as VideoViewHolder, position)

        override fun getItemCount() = items.size

        /**
         * Inflates with the parent for layout params but without attaching, since RecyclerView
         * attaches the row itself. Each new holder also becomes currentHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.video_layout, parent, false)
            ).also { currentHolder = it }

        /**
         * One video row. It acts as the click listener for its five clickable views and as a
         * DownloadListener for progress and completion events.
         */
        inner class VideoViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView), DownloadListener, View.OnClickListener {

            private val titleView: TextView = rootView.findViewById(R.id.videoTitle)
            private val timeView: TextView = rootView.findViewById(R.id.videoTime)
            private val progressBar: ProgressBar = rootView.findViewById(R.id.videoProgress)
            private val lockIcon: ImageView = rootView.findViewById(R.id.videoLock)
            private val deleteIcon: ImageView = rootView.findViewById(R.id.videoDelete)
            private val downloadIcon: ImageView = rootView.findViewById(R.id.videoDownload)
            private val playIcon: ImageView = rootView.findViewById(R.id.videoPlayButton)
            private val circularProgress: CircleProgress = rootView.findViewById(R.id.videoCircleProgress)
            private val thumbnailView: ImageView = rootView.findViewById(R.id.imageVideo)
            private val statusView: View = rootView.findViewById(R.id.blockVideo)
            private val playArea: View = rootView.findViewById(R.id.videoLoaded)

            /**
             * Set in bind. A click or a download event arriving before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            lateinit var mItem: VideoModel

            /**
             * Styles the progress ring once per holder. 14sp is converted to pixels with the
             * display metrics, the unfinished color is black at 51/255 (about 20%) opacity, and
             * -0x1 is opaque white (0xFFFFFFFF).
             */
            init {
                circularProgress.setFinishedColor(ContextCompat.getColor(rootView.context, R.color.accent))
                circularProgress.setUnfinishedColor(Color.argb(51, 0, 0, 0))
                circularProgress.setTextSize(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        14f,
                        rootView.context.resources.displayMetrics
                    )
                )
                circularProgress.setTextColor(-0x1)
                // Only these five views respond to taps; the thumbnail and statusView do not.
                downloadIcon.setOnClickListener(this)
                lockIcon.setOnClickListener(this)
                deleteIcon.setOnClickListener(this)
                playArea.setOnClickListener(this)
                playIcon.setOnClickListener(this)
            }

            /**
             * The order matters: the item and its Prefs callbacks are set first, then the stored
             * id is restored, and only then is the status queried, so DownloadTracker sees the
             * restored downloadId.
             */
            fun bind(item: VideoModel) {
                mItem = item
                // remove and save use the videoId of the item bound here, even if this holder
                // later shows another item.
                mItem.setIdToPref(object : SavePrefs<Long> {
                    override fun remove() {
                        Prefs.getInstance().clearVideo(item.videoId)
                    }
                    override fun save(value: Long) {
                        Prefs.getInstance().setVideoTime(value, item.videoId)
                    }
                })
                // A stored value other than -1 replaces downloadId, so a download started before
                // this row was rebound can still be matched in onProgress and onComplete. A value
                // of -1 leaves the model's own downloadId.
                Prefs.getInstance().getVideoTime(mItem.videoId).takeIf { it != -1L }?.let { mItem.downloadId = it }
                // applyState shows the icons for the tracker's status and returns that same
                // number, which is stored in state. A status of 2 also registers this holder for
                // download events.
                mItem.state = applyState(
                    DownloadTracker.getStatus(rootView.context, mItem)
                )
                titleView.text = mItem.name
                timeView.text = mItem.time
                // progress is a fraction that is capped at 1 before being scaled to percent.
                // Example: 0.37 gives 37 and 1.5 gives 100. Values below 0 are not raised.
                progressBar.progress = (mItem.progress.coerceAtMost(1f) * 100).toInt()
                // The drawable is looked up by the name in mItem.image within the app package. An
                // IllegalArgumentException is swallowed and the thumbnail keeps whatever it showed
                // before.
                try {
                    thumbnailView.setImageResource(
                        rootView.resources.getIdentifier(
                            mItem.image, "drawable", rootView.context.packageName
                        )
                    )
                } catch (_: IllegalArgumentException) {
                }
            }

            fun updateProgress(progress: Int) {
                circularProgress.progress = progress
            }

            /**
             * unregisterDownloadListeners takes no holder argument, so the call is not limited to
             * this row.
             */
            fun stopProgress() {
                listener.unregisterDownloadListeners()
            }

            /**
             * Exposes the bound item to download code as a DownloadModel.
             */
            override fun getModel(): DownloadModel = mItem

            /**
             * Events can arrive for any download. Because holders are reused, the id check keeps a
             * row from showing another video's progress.
             */
            override fun onProgress(id: Long, progress: Int) {
                Log.d("ItemID", "$id ${mItem.downloadId} $progress")
                if (mItem.downloadId == id) updateProgress(progress)
            }

            /**
             * Success moves the row to state 1 and failure to state 3. notifyItemChanged then
             * rebinds the row, which asks DownloadTracker for the status again.
             */
            override fun onComplete(id: Long, success: Boolean) {
                if (mItem.downloadId == id) {
                    mItem.state = applyState(if (success) 1 else 3)
                    this@VideoListAdapter.notifyItemChanged(bindingAdapterPosition)
                }
            }

            /**
             * The parameter is the clicked view, and the action is chosen by its id.
             */
            override fun onClick(holder: View) {
                when (holder.id) {
                    // The play area and the download icon share one action: once allowed, a
                    // downloaded item (state 1) plays, and any other item is sent to
                    // onVideoDownload.
                    R.id.videoLoaded, R.id.videoDownload ->
                        evaluate(mItem, selectedCategory, purchaseManager, isPurchased) { ok ->
                            playOrDownload(this, this@VideoListAdapter, ok)
                        }
                    // The lock icon starts a download, but only after the purchase check allows
                    // it.
                    R.id.videoLock ->
                        evaluate(mItem, selectedCategory, purchaseManager, isPurchased) { ok ->
                            startDownload(this, this@VideoListAdapter, ok)
                        }
                    // The listener is told first, then the row is shown as not downloaded and
                    // redrawn.
                    R.id.videoDelete -> {
                        listener.onVideoDelete(mItem)
                        mItem.state = applyState(3)
                        this@VideoListAdapter.notifyItemChanged(bindingAdapterPosition)
                    }
                    // In this layout the play button is visible only in state 2, where it cancels
                    // the download: the row resets to state 3 before onDownloadCancel is called.
                    R.id.videoPlayButton -> {
                        mItem.state = applyState(3)
                        this@VideoListAdapter.notifyItemChanged(bindingAdapterPosition)
                        listener.onDownloadCancel(mItem)
                    }
                }
            }

            /**
             * Takes the holder and adapter as arguments, and reads listener, selectedCategory and
             * sourceTag from the adapter. A refused check shows the limited-functionality dialog
             * for the category.
             */
            private fun playOrDownload(h: VideoViewHolder, a: VideoListAdapter, allowed: Boolean) {
                if (allowed) {
                    if (h.mItem.state == 1)
                        a.listener.onVideoPlay(h.mItem, a.selectedCategory, a.sourceTag)
                    else
                        a.listener.onVideoDownload(h.mItem, a.selectedCategory, a.sourceTag)
                } else
                    a.mainInterface.onShowDialogAppLimitedFunctional(a.selectedCategory)
            }

            /**
             * applyState(2) registers this holder for download events before onDownloadStart is
             * called, so the row is already listening when the download begins.
             */
            private fun startDownload(h: VideoViewHolder, a: VideoListAdapter, allowed: Boolean) {
                if (allowed) {
                    h.mItem.state = h.applyState(2)
                    a.notifyItemChanged(h.bindingAdapterPosition)
                    a.listener.onDownloadStart(h.mItem)
                } else
                    a.mainInterface.onShowDialogAppLimitedFunctional(a.selectedCategory)
            }

            // 1: downloaded, 2: downloading, 3: not downloaded
            private fun applyState(state: Int): Int {
                // Sets the visibility of each icon for the state and returns the argument
                // unchanged so callers can assign it. Values other than 1, 2 and 3 change no
                // views. Every call with 2, rebinds included, calls registerDownloadListener.
                when (state) {
                    1 -> {
                        playIcon.visibility = View.GONE
                        deleteIcon.visibility = View.VISIBLE
                        circularProgress.visibility = View.GONE
                        lockIcon.visibility = View.GONE
                        statusView.visibility = View.GONE
                        downloadIcon.visibility = View.VISIBLE
                    }
                    // The ring and statusView are shown while downloading, and playIcon becomes
                    // the cancel control handled in onClick.
                    2 -> {
                        playIcon.visibility = View.VISIBLE
                        deleteIcon.visibility = View.GONE
                        circularProgress.visibility = View.VISIBLE
                        lockIcon.visibility = View.GONE
                        statusView.visibility = View.VISIBLE
                        downloadIcon.visibility = View.GONE
                        listener.registerDownloadListener(this)
                    }
                    3 -> {
                        circularProgress.visibility = View.GONE
                        deleteIcon.visibility = View.GONE
                        downloadIcon.visibility = View.VISIBLE
                        lockIcon.visibility = View.VISIBLE
                        statusView.visibility = View.VISIBLE
                        playIcon.visibility = View.GONE
                    }
                }
                return state
            }
        }

        /**
         * Does nothing until at least one holder has been created.
         */
        fun stopCurrentProgress() {
            currentHolder?.stopProgress()
        }

        /**
         * Finds the first row with this videoId and returns silently if none matches. It stores
         * the fraction and redraws that row, and the rebind turns the fraction into a percentage.
         */
        fun updateProgress(videoId: Int, progress: Float) {
            val video = items.find { it.videoId == videoId } ?: return
            video.progress = progress
            notifyItemChanged(items.indexOf(video))
        }
    }

    /**
     * Horizontal list for one theme. While rows are bound it reports the first, last and middle
     * positions to endReachedListener.
     */
    class SubVideoAdapter(
        private val selectedCategory: UserCategory,
        private val endReachedListener: EndReachedListener,
        private val listener: VideoClickListener,
        private val purchaseManager: PurchaseManager,
        val mainInterface: VideoDialogView,
        val isPurchased: Boolean,
        val sourceTag: String?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<VideoModel>()
        /**
         * The holder created most recently, used only to reach unregisterDownloadListeners.
         */
        private var currentHolder: SubVideoViewHolder? = null

        /**
         * Copies the caller's elements into this adapter's own list and redraws all rows.
         */
        fun setItems(list: List<VideoModel>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        /** Redraws [video]'s row, at its place in this adapter's own (theme-ordered) list. */
        fun notifyVideoChanged(video: VideoModel) = notifyItemChanged(items.indexOf(video))

        /**
         * With more than two items, each bind reports its position. Example with 5 items: binding
         * 0 calls onStartReached, binding 4 calls onEndReached, and binding 1 to 3 calls
         * onItemScrolled. With two items or fewer nothing is reported.
         */
        fun bindVideo(holder: SubVideoViewHolder, position: Int) {
            if (items.size > 2) {
                when (holder.bindingAdapterPosition) {
                    0 -> endReachedListener.onStartReached(holder.bindingAdapterPosition)
                    items.size - 1 -> endReachedListener.onEndReached(holder.bindingAdapterPosition)
                    else -> endReachedListener.onItemScrolled(holder.bindingAdapterPosition)
                }
            }
            // As in the other adapter, the index comes from holder.bindingAdapterPosition rather than the position
            // argument.
            holder.bind(items[holder.bindingAdapterPosition])
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            bindVideo(holder as SubVideoViewHolder, position)

        override fun getItemCount() = items.size

        /**
         * Uses sub_video_layout, and each new holder becomes currentHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubVideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.sub_video_layout, parent, false)
            ).also { currentHolder = it }

        /**
         * Row of a theme's horizontal list. It works like VideoViewHolder, but has a separate
         * cancel icon and a thumbnail drawable with a suffix.
         */
        inner class SubVideoViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView), DownloadListener, View.OnClickListener {

            private val titleView: TextView = rootView.findViewById(R.id.videoSubLeson)
            private val timeView: TextView = rootView.findViewById(R.id.videoSubTime)
            private val progressBar: ProgressBar = rootView.findViewById(R.id.videoSubProgress)
            private val lockIcon: ImageView = rootView.findViewById(R.id.videoSubLock)
            private val deleteIcon: ImageView = rootView.findViewById(R.id.videoSubDelete)
            private val playIcon: ImageView = rootView.findViewById(R.id.videoSubPlayButton)
            private val cancelIcon: ImageView = rootView.findViewById(R.id.videoSubCancel)
            private val progressView: CircleProgress = rootView.findViewById(R.id.videoSubCircleProgress)
            private val thumbnailView: ImageView = rootView.findViewById(R.id.videoSubImage)
            private val statusIcon: ImageView = rootView.findViewById(R.id.videoSubStatus)
            private val downloadIcon: ImageView = rootView.findViewById(R.id.videoSubDownload)

            /**
             * Assigned in bind; reading it earlier throws.
             */
            lateinit var mItem: VideoModel

            init {
                progressView.setFinishedColor(ContextCompat.getColor(rootView.context, R.color.accent))
                progressView.setUnfinishedColor(Color.argb(51, 0, 0, 0))
                progressView.setTextSize(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        14f,
                        rootView.context.resources.displayMetrics
                    )
                )
                progressView.setTextColor(-0x1)
                playIcon.setOnClickListener(this)
                lockIcon.setOnClickListener(this)
                deleteIcon.setOnClickListener(this)
                cancelIcon.setOnClickListener(this)
                downloadIcon.setOnClickListener(this)
            }

            /**
             * Follows the same order as VideoViewHolder.bind: item, Prefs callbacks tied to this
             * item's videoId, restored downloadId, then status.
             */
            fun bind(item: VideoModel) {
                mItem = item
                mItem.setIdToPref(object : SavePrefs<Long> {
                    override fun remove() {
                        Prefs.getInstance().clearVideo(item.videoId)
                    }
                    override fun save(value: Long) {
                        Prefs.getInstance().setVideoTime(value, item.videoId)
                    }
                })
                Prefs.getInstance().getVideoTime(mItem.videoId).takeIf { it != -1L }?.let { mItem.downloadId = it }
                mItem.state = applyState(
                    DownloadTracker.getStatus(rootView.context, mItem)
                )
                titleView.text = mItem.name
                timeView.text = mItem.time
                progressBar.progress = (mItem.progress.coerceAtMost(1f) * 100).toInt()
                // The drawable name is mItem.image with "_s" appended, for example "intro" becomes
                // "intro_s". An IllegalArgumentException is swallowed.
                try {
                    thumbnailView.setImageResource(
                        rootView.resources.getIdentifier(
                            mItem.image + "_s", "drawable", rootView.context.packageName
                        )
                    )
                } catch (_: IllegalArgumentException) {
                }
            }

            fun stopProgress() {
                listener.unregisterDownloadListeners()
            }

            override fun getModel(): DownloadModel = mItem

            /**
             * Unlike VideoListAdapter, it logs only events that match this row's downloadId.
             */
            override fun onProgress(id: Long, progress: Int) {
                if (id == mItem.downloadId) {
                    Log.d("ItemID", "$id ${mItem.downloadId} $progress")
                    progressView.progress = progress
                }
            }

            /**
             * Success gives state 1 and failure gives state 3, and the rebind queries
             * DownloadTracker again.
             */
            override fun onComplete(id: Long, success: Boolean) {
                if (id == mItem.downloadId) {
                    mItem.state = applyState(if (success) 1 else 3)
                    this@SubVideoAdapter.notifyItemChanged(bindingAdapterPosition)
                }
            }

            /**
             * Dispatches by the clicked view's id.
             */
            override fun onClick(holder: View) {
                when (holder.id) {
                    R.id.videoSubLock ->
                        evaluate(mItem, selectedCategory, purchaseManager, isPurchased) { ok ->
                            startDownload(this, this@SubVideoAdapter, ok)
                        }
                    // Play and download share playOrDownload, which plays only in state 1.
                    R.id.videoSubPlayButton, R.id.videoSubDownload ->
                        evaluate(mItem, selectedCategory, purchaseManager, isPurchased) { ok ->
                            playOrDownload(this@SubVideoAdapter, this, ok)
                        }
                    // Here the row is reset to state 3 and redrawn before onVideoDelete is called,
                    // the reverse of VideoListAdapter.
                    R.id.videoSubDelete -> {
                        mItem.state = applyState(3)
                        this@SubVideoAdapter.notifyItemChanged(bindingAdapterPosition)
                        listener.onVideoDelete(mItem)
                    }
                    // The cancel icon is visible only in state 2. It resets the row and then tells
                    // the listener.
                    R.id.videoSubCancel -> {
                        mItem.state = applyState(3)
                        this@SubVideoAdapter.notifyItemChanged(bindingAdapterPosition)
                        listener.onDownloadCancel(mItem)
                    }
                }
            }

            /**
             * The adapter comes first in the arguments here, the reverse of startDownload.
             */
            private fun playOrDownload(a: SubVideoAdapter, h: SubVideoViewHolder, allowed: Boolean) {
                if (allowed) {
                    if (h.mItem.state == 1)
                        a.listener.onVideoPlay(h.mItem, a.selectedCategory, a.sourceTag)
                    else
                        a.listener.onVideoDownload(h.mItem, a.selectedCategory, a.sourceTag)
                } else
                    a.mainInterface.onShowDialogAppLimitedFunctional(a.selectedCategory)
            }

            /**
             * Registering through applyState(2) happens before onDownloadStart, as in
             * VideoListAdapter.
             */
            private fun startDownload(h: SubVideoViewHolder, a: SubVideoAdapter, allowed: Boolean) {
                if (allowed) {
                    h.mItem.state = h.applyState(2)
                    a.notifyItemChanged(h.bindingAdapterPosition)
                    a.listener.onDownloadStart(h.mItem)
                } else
                    a.mainInterface.onShowDialogAppLimitedFunctional(a.selectedCategory)
            }

            // 1: downloaded, 2: downloading, 3: not downloaded
            private fun applyState(state: Int): Int {
                // playIcon is visible in states 1 and 3, and cancelIcon only in state 2.
                when (state) {
                    1 -> {
                        cancelIcon.visibility = View.GONE
                        deleteIcon.visibility = View.VISIBLE
                        progressView.visibility = View.GONE
                        lockIcon.visibility = View.GONE
                        statusIcon.visibility = View.GONE
                        playIcon.visibility = View.VISIBLE
                    }
                    2 -> {
                        cancelIcon.visibility = View.VISIBLE
                        deleteIcon.visibility = View.GONE
                        progressView.visibility = View.VISIBLE
                        lockIcon.visibility = View.GONE
                        statusIcon.visibility = View.VISIBLE
                        playIcon.visibility = View.GONE
                        listener.registerDownloadListener(this)
                    }
                    3 -> {
                        cancelIcon.visibility = View.GONE
                        deleteIcon.visibility = View.GONE
                        progressView.visibility = View.GONE
                        lockIcon.visibility = View.VISIBLE
                        statusIcon.visibility = View.VISIBLE
                        playIcon.visibility = View.VISIBLE
                    }
                }
                return state
            }
        }

        /**
         * Does nothing until a holder exists.
         */
        fun stopCurrentProgress() {
            currentHolder?.stopProgress()
        }

        /**
         * Implemented by ThemeViewHolder to show and hide its hint icons as rows of the horizontal
         * list are bound.
         */
        interface EndReachedListener {
            fun onEndReached(position: Int)
            fun onStartReached(position: Int)
            fun onItemScrolled(position: Int)
        }
    }

    /**
     * Position 0 is the intro video row, and each later position is one theme from items, which
     * gets a new SubVideoAdapter every time it is bound.
     */
    class ThemedVideoAdapter(
        private val selectedCategory: UserCategory,
        private val listener: VideoClickListener,
        private val purchaseManager: PurchaseManager,
        val mainInterface: VideoDialogView,
        val isPurchased: Boolean,
        val introVideo: VideoModel,
        val sourceTag: String? = null,
        val onClickAllVideo: () -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object
        private val items = mutableListOf<VideoByThemeModel>()
        /**
         * Maps a theme id to the SubVideoAdapter created most recently for it. A rebind replaces
         * the entry, and nothing here removes entries, so adapters of recycled rows stay
         * reachable.
         */
        private var holdersByTheme: HashMap<Int, SubVideoAdapter> = HashMap()

        fun setItems(list: List<VideoByThemeModel>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Asks every stored SubVideoAdapter to stop progress through its current holder.
         */
        fun stopAllProgress() {
            holdersByTheme.values.forEach { it.stopCurrentProgress() }
        }

        /**
         * Returns silently if the theme or the video is missing. The theme's SubVideoAdapter holds
         * the same VideoModel objects in a list sorted by themeOrder, so it finds the row's index
         * itself.
         */
        fun updateVideoProgress(themeId: Int, videoId: Int, progress: Float) {
            val video = items
                .find { it.theme.themeId == themeId }
                ?.videos?.find { it.videoId == videoId }
                ?: return
            video.progress = progress
            holdersByTheme[themeId]?.notifyVideoChanged(video)
        }

        /**
         * The extra row is the intro at position 0.
         */
        override fun getItemCount() = items.size + 1

        /**
         * Type 0 is the intro, and every other position is type 1, a theme row.
         */
        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Theme rows are offset by the intro row. Example: position 3 binds items[2].
            when (getItemViewType(holder.bindingAdapterPosition)) {
                0 -> (holder as IntroViewHolder).bind()
                1 -> (holder as ThemeViewHolder).bind(items[holder.bindingAdapterPosition - 1])
            }
        }

        /**
         * Any view type other than 0 or 1 throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> IntroViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.intro_layout, parent, false)
                )
                1 -> ThemeViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.theme_layout, parent, false)
                )
                else -> throw IndexOutOfBoundsException("ViewType not found: $viewType")
            }

        /**
         * Shows introVideo. Its play view and thumbnail view both start playback, and the button
         * runs onClickAllVideo.
         */
        inner class IntroViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView), View.OnClickListener {

            private val titleView: TextView = rootView.findViewById(R.id.videoTitle)
            private val thumbnailView: AppCompatImageView =
                rootView.findViewById(R.id.videoDownload)
            private val playIcon: AppCompatImageView =
                rootView.findViewById(R.id.imageVideo)
            private val allVideosButton: Button = rootView.findViewById(R.id.buttonVideos)

            init {
                thumbnailView.setOnClickListener(this)
                playIcon.setOnClickListener(this)
                allVideosButton.setOnClickListener(this)
            }

            fun bind() {
                // Runs after layout so the measured size of the image is known
                rootView.post {
                    // Decodes the drawable named by introVideo.image at the view's measured size
                    // and wraps it in a gradient drawable whose color is black at 150/255 opacity.
                    // Unlike the video rows, this lookup is not wrapped in a try.
                    playIcon.setImageDrawable(
                        AppUtils.createGradientBitmapDrawable(
                            AppUtils.decodeSampledBitmap(
                                rootView.resources,
                                rootView.resources.getIdentifier(
                                    introVideo.image,
                                    "drawable",
                                    rootView.context.packageName
                                ),
                                playIcon.measuredWidth,
                                playIcon.measuredHeight
                            ),
                            10f,
                            0,
                            Color.argb(150, 0, 0, 0)
                        )
                    )
                }
                // The title is set at once, without waiting for the posted image work.
                titleView.text = introVideo.name
            }

            override fun onClick(holder: View) {
                when (holder.id) {
                    // Both image views play the intro video through mainInterface with false as
                    // the second argument.
                    R.id.videoDownload, R.id.imageVideo -> mainInterface.onVideoPlay(introVideo, false)
                    R.id.buttonVideos                   -> onClickAllVideo()
                }
            }
        }

        /**
         * One theme row. It is also the EndReachedListener of its SubVideoAdapter and toggles its
         * expand and lock hint icons.
         */
        inner class ThemeViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), SubVideoAdapter.EndReachedListener {

            private val titleView: TextView = itemView.findViewById(R.id.videoTitle)
            private val expandIcon: ImageView = itemView.findViewById(R.id.imageLoadedVideo)
            private val lockIcon: ImageView = itemView.findViewById(R.id.lockLoadedVideo)
            private val videoList: RecyclerView = itemView.findViewById(R.id.videoList)

            /**
             * A horizontal, non-reversed list. Nested scrolling is turned off for the inner
             * RecyclerView.
             */
            init {
                videoList.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                videoList.isNestedScrollingEnabled = false
            }

            /**
             * Builds the title and a new SubVideoAdapter on each bind.
             */
            fun bind(item: VideoByThemeModel) {
                val theme = item.theme.themeId
                val subtheme = item.theme.subthemeId
                // Example: theme 3, subtheme 2 and name "Signs" give "3.2. Signs", while subtheme
                // 0 gives "3. Signs".
                titleView.text = String.format(
                    "%d.%s %s",
                    theme,
                    if (subtheme != 0) "${item.theme.subthemeId}." else "",
                    item.theme.name
                )
                val subAdapter = SubVideoAdapter(
                    selectedCategory = selectedCategory,
                    endReachedListener = this,
                    listener = listener,
                    purchaseManager = purchaseManager,
                    mainInterface = mainInterface,
                    isPurchased = isPurchased,
                    sourceTag = sourceTag
                )
                videoList.adapter = subAdapter
                // A null themeId is stored under -1, so updateVideoProgress reaches that adapter
                // only when -1 is passed.
                holdersByTheme[theme ?: -1] = subAdapter
                // Sorted by themeOrder into a new list holding the same objects. The sort is
                // stable, so items with equal themeOrder keep their order.
                subAdapter.setItems(item.videos.sortedWith(ThemeOrderComparator()))
            }

            /**
             * Called when the last row of the horizontal list is bound.
             */
            override fun onEndReached(position: Int) {
                lockIcon.visibility = View.GONE
            }

            /**
             * Called when the first row is bound.
             */
            override fun onStartReached(position: Int) {
                expandIcon.visibility = View.GONE
            }

            /**
             * Brings the hints back for middle rows. Example with 6 items: binding 3 shows
             * expandIcon, binding 1 or 2 leaves it as it is, and any middle row shows lockIcon.
             */
            override fun onItemScrolled(position: Int) {
                if (expandIcon.visibility != View.VISIBLE && position != 1 && position != 2)
                    expandIcon.visibility = View.VISIBLE
                if (lockIcon.visibility != View.VISIBLE)
                    lockIcon.visibility = View.VISIBLE
            }

            /**
             * Orders videos by themeOrder using compareValues.
             */
            private inner class ThemeOrderComparator : Comparator<VideoModel> {
                override fun compare(a: VideoModel, b: VideoModel) =
                    compareValues(a.themeOrder, b.themeOrder)
            }
        }
    }

    /**
     * registerDownloadListener, unregisterDownloadListeners, onDownloadStart and onDownloadCancel,
     * which the holders also call on this listener, are not declared here, so they come from
     * BaseClickListener.
     */
    interface VideoClickListener : BaseClickListener {
        fun onVideoDownload(item: VideoModel, category: UserCategory, sourceTag: String?)
        fun onVideoPlay(item: VideoModel, category: UserCategory, sourceTag: String?)
        fun onVideoDelete(item: VideoModel)
    }
}
