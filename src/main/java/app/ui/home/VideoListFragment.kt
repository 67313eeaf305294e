/*
 * Shows a list of videos for one user category and keeps each item's watch progress current. The
 * category comes from the fragment arguments written by newInstance, or otherwise from the host
 * activity. When the view is created, loadVideos reads the category's video rows, pairs each with
 * a progress ratio from the user database, sorts them and hands them to the adapter. On each
 * resume the progress values are read again and pushed into the existing adapter. The host context
 * must implement VideoDialogView, VideoClickListener and PurchaseManager, because onAttach casts
 * it to all three.
 */
package app.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AppUtils
import app.billing.HintDialogs
import app.billing.PurchaseManager
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.billing.TableNames.database
import app.billing.TableNames.rawQuery
import app.billing.TableNames.value
import app.database.TicketDatabase
import app.ui.adapters.VideoListAdapters.VideoClickListener
import app.ui.adapters.VideoListAdapters.VideoListAdapter
import app.ui.binding.RecyclerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.VideoModel

class VideoListFragment : Fragment(), CoroutineScope {
    private lateinit var mainInterface: VideoDialogView
    
    private lateinit var mListener: VideoClickListener

    private var adapter: VideoListAdapter? = null

    private lateinit var mView: RecyclerBinding
    private lateinit var purchaseManager: PurchaseManager

    /**
     * Each cast throws ClassCastException if the host does not implement that interface, so
     * attaching to any other host fails here, before super.onAttach runs.
     */
    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        mListener = context as VideoClickListener
        purchaseManager = context as PurchaseManager
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * This is worked out again on every read. With arguments, getInt returns 0 when the "category"
     * key is missing, and that int goes to TableNames.fromIndex. Without arguments, the host's
     * getCallback supplies the category.
     */
    private val category: UserCategory
        get() = when {
            arguments != null -> TableNames.fromIndex(
                requireArguments().getInt(
                    "category"
                )
            )
            else -> mainInterface.getCallback()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = RecyclerBinding.inflate(inflater, container, false)
        setupList(mView)
        return mView.root
    }

    /**
     * This stops the adapter's current progress before the view is torn down.
     */
    override fun onDestroyView() {
        adapter?.stopCurrentProgress()
        super.onDestroyView()
    }

    private val job = Job()

    /**
     * Coroutines launched from this fragment run on the main thread under the single job.
     */
    override val coroutineContext = job + Dispatchers.Main

    private fun setupList(view: RecyclerBinding) {
        adapter = VideoListAdapter(
            selectedCategory = category,
            listener = mListener,
            purchaseManager = purchaseManager,
            mainInterface = mainInterface,
            isPurchased = true
        )
        view.recyclerList.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            isNestedScrollingEnabled = false
            adapter = this@VideoListFragment.adapter
        }

        // The database reads happen right here, on the calling thread, while the view is being
        // created.
        adapter!!.setItems(loadVideos())
    }

    /**
     * The when is exhaustive over UserCategory. For D the result is videoTable(D) followed by "
     * WHERE type = 0 OR type = 2", which loadVideos appends after "SELECT * FROM ".
     */
    private fun buildQuery(category: UserCategory): String {
        return when(category) {
            UserCategory.ABM, UserCategory.A1 -> TableNames.videoTable(category)
            UserCategory.C -> TableNames.videoTable(category) + " WHERE type = 0 OR type = 1"
            UserCategory.D -> TableNames.videoTable(category) + " WHERE type = 0 OR type = 2"
        }
    }

    /**
     * Each video row starts a query on the user database for rows with the same id. One VideoModel
     * is added for every matching progress row, so a video with no such row is not added.
     */
    private fun loadVideos(): ArrayList<VideoModel> {
        return ArrayList<VideoModel>().apply {
            requireContext().database(TicketDatabase(requireContext())) {
                rawQuery("SELECT * FROM ${buildQuery(category)}") videos@{
                    if (moveToFirst()) do {
                        requireContext().database(UserDbHelper(requireContext())) {
                            // Multiplying by 1.0 makes SQLite divide as floating point. For
                            // example, viewed 30 and fullTime 120 give 0.25 rather than 0. A zero
                            // fullTime gives NULL, which is then turned into 0f.
                            rawQuery("SELECT viewed*1.0/fullTime as progress FROM ${TableNames.viewedVideoTable(category)} WHERE id = ${value<Int>("id")}") {
                                if (moveToFirst()) do {
                                    // Video columns come from the outer cursor, progress from this one
                                    add(
                                        VideoModel(
                                            videoId = this@videos.value<Int>("id"),
                                            name = this@videos.value<String>("name"),
                                            time = this@videos.value<String>("time"),
                                            link = this@videos.value<String>("url"),
                                            image = this@videos.value("image"),
                                            theme = this@videos.value("theme"),
                                            subtheme = this@videos.value("subtheme"),
                                            progress = value<Float?>("progress") ?: 0f,
                                            themeOrder = this@videos.value("themeOrder")
                                        )
                                    )
                                } while (moveToNext())
                                close()
                            }
                        }
                    } while (moveToNext())
                    close()
                }
            }
            // Sorting happens after both cursors are closed, so the adapter gets the list already
            // in VideoModel.Comparator order.
            sortWith(VideoModel.Comparator)
        }
    }

    /**
     * A reload happens only for request code 42 with one of the four listed result codes. Every
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 42 && (resultCode == 8 || resultCode == 12 || resultCode == 26 || resultCode == 30)) {
            HintDialogs.reloadFragment(this)
        }
    }

    /**
     * The safe call skips the refresh when no view and adapter exist yet. Here every row of the
     * viewed table is read, with no per-video filter.
     */
    override fun onResume() {
        adapter?.apply {
            requireContext().database(UserDbHelper(requireContext())) {
                rawQuery(
                    "SELECT id, viewed*1.0/fullTime as progress FROM ${TableNames.viewedVideoTable(category)}"
                ) {
                    if (moveToFirst()) do {
                        // A NULL ratio is passed as 0f, the same default that loadVideos uses.
                        adapter!!.updateProgress(value<Int>("id"), value<Float?>("progress") ?: 0f)
                    } while (moveToNext())
                    close()
                }
            }
        }
        AppUtils.checkReviewPrompt(this)
        super.onResume()
    }

    companion object {
        /**
         * The enum ordinal stored here is read back by the category getter through
         * TableNames.fromIndex.
         */
        fun newInstance(userCategory: UserCategory): VideoListFragment {
            return VideoListFragment().apply {
                arguments = bundleOf(
                    "category" to userCategory.ordinal
                )
            }
        }
    }
}
