/*
 * Shows a fixed list of parking-manoeuvre videos in a RecyclerView and overlays each entry with a
 * progress value read from a local table. The host activity supplies the category fallback, click
 * listener and purchase manager through casts in onAttach, so those fields exist only after
 * attachment. onCreateView builds the adapter, fills it and applies stored progress. onResume
 * reads the progress again, and onDestroyView asks the adapter to stop its current progress work.
 */
package app.parking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ApiClient
import app.billing.AppUtils
import app.billing.PurchaseManager
import app.billing.TableNames
import app.ui.adapters.VideoListAdapters.VideoClickListener
import app.ui.adapters.VideoListAdapters.VideoListAdapter
import app.ui.binding.RecyclerBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.MainInterface
import ru.galretro.pdd.models.VideoModel

class ParkingVideoFragment : Fragment(), CoroutineScope {
    /**
     * Combined with Dispatchers.Main to form the scope returned as coroutineContext, so coroutines
     * launched on this fragment run on the main thread under this job.
     */
    private val job = Job()
    private val scope = job + Dispatchers.Main
    private lateinit var mainInterface: MainInterface
    private lateinit var mView: RecyclerBinding
    private lateinit var mListener: VideoClickListener
    private lateinit var purchaseManager: PurchaseManager

    private var adapter: VideoListAdapter? = null
    private val tableName = "viewed_video_parking"

    /**
     * A category from the arguments bundle wins; without arguments the activity's callback value
     * is used, which needs onAttach to have run first. getInt returns 0 when the key is absent, so
     * a bundle lacking "category" resolves index 0.
     */
    private fun resolveCategory(): TableNames.UserCategory {
        return if (arguments != null) {
            TableNames.fromIndex(requireArguments().getInt("category"))
        } else {
            mainInterface.callback
        }
    }

    /**
     * Builds a new list on every call, with ids 99001 to 99020 and matching positions 1 to 20;
     * each entry's URL comes from ApiClient.videoUrl and each gets a "parking_N" key.
     */
    private fun buildVideoList(): ArrayList<VideoModel> {
        return arrayListOf(
            VideoModel(99001, "1. Выезд из узкой парковки передом. Смещение задней части автомобиля", "18:21", ApiClient.videoUrl("89f3ae4e-d5ad-44b4-9ea7-70c497bf9a52"), "parking_1", 1, 0, 0f),
            VideoModel(99002, "2. Выезд из парковочного места задним ходом. Смещение переднего крыла автомобиля", "13:26", ApiClient.videoUrl("f78f542f-c3bc-4c57-b527-6c7d9be0be95"), "parking_2", 2, 0, 0f),
            VideoModel(99003, "3. Маневрирование задним ходом около препятствий. Безопасное движение задней части автомобиля", "16:27", ApiClient.videoUrl("04d99f31-e2fd-4f6e-a3d0-e2b77e04c28f"), "parking_3", 3, 0, 0f),
            VideoModel(99004, "4. Сколько места занимает автомобиль при движении назад в повороте. Выезд из парковки", "06:26", ApiClient.videoUrl("abd68818-af3e-46e0-9f10-ff060f845aa5"), "parking_4", 4, 0, 0f),
            VideoModel(99005, "5. Поворот перед стеной, тротуаром и другими препятствиями", "07:22", ApiClient.videoUrl("ab474a74-8b33-48a3-bfc1-c9e25b19c3e8"), "parking_5", 5, 0, 0f),
            VideoModel(99006, "6. Диаметр разворота автомобиля. Легкие ориентиры для визуального определения", "03:40", ApiClient.videoUrl("dc60e1b2-e31a-4327-a7d1-add5278e4249"), "parking_6", 6, 0, 0f),
            VideoModel(99007, "7. Комплексное применение упражнений по маневрированию", "13:46", ApiClient.videoUrl("15b7e26f-7369-46de-a191-ca9ce41083fd"), "parking_7", 7, 0, 0f),
            VideoModel(99008, "8. Выезд из стоянки, когда тебя зажали с двух сторон", "04:29", ApiClient.videoUrl("389d506b-a373-4754-bd7c-d182e1175d9f"), "parking_8", 8, 0, 0f),
            VideoModel(99009, "9. Три основных случая применение змейки задним ходом", "14:39", ApiClient.videoUrl("fbdc87fa-149f-4046-b637-90d0305fcaa3"), "parking_9", 9, 0, 0f),
            VideoModel(99010, "10. Классическая параллельная парковка", "50:32", ApiClient.videoUrl("68d82bc7-91a5-44a0-85d4-af924851342b"), "parking_10", 10, 0, 0f),
            VideoModel(99011, "11. Перпендикулярная парковка. Гараж. ", "36:43", ApiClient.videoUrl("803e494f-68ab-46c8-aaf6-5f6e3fad6b85"), "parking_11", 11, 0, 0f),
            VideoModel(99012, "12. Диагональная парковка «Елочка»", "16:22", ApiClient.videoUrl("6754e3cf-5d51-41c5-9eec-2c973a2b567d"), "parking_12", 12, 0, 0f),
            VideoModel(99013, "13: Выезд с парковки 90 градусов с подготовкой", "07:29", ApiClient.videoUrl("3b965776-a397-4e2d-9a1c-3ee406c08ccb"), "parking_13", 13, 0, 0f),
            VideoModel(99014, "14: Въезд в парковку под углом в ограниченном месте", "08:35", ApiClient.videoUrl("356ee744-d398-4f30-bbc9-dca46c040ccb"), "parking_14", 14, 0, 0f),
            VideoModel(99015, "15: Заезд передом в парковку 90 градусов", "07:25", ApiClient.videoUrl("2b4248b6-47d2-482d-8d81-f73d2e40e614"), "parking_15", 15, 0, 0f),
            VideoModel(99016, "16: Параллельная парковка в два приёма", "08:29", ApiClient.videoUrl("fa2f6270-f406-480e-bb1d-25f597b254e5"), "parking_16", 16, 0, 0f),
            VideoModel(99017, "17: Параллельная парковка в узком месте", "07:31", ApiClient.videoUrl("4fbfb833-9621-4574-969e-3d8ec8b96c1a"), "parking_17", 17, 0, 0f),
            VideoModel(99018, "18: Параллельная парковка с левой стороны", "03:52", ApiClient.videoUrl("8c0bb513-0650-43fc-967f-67884637c6ad"), "parking_18", 18, 0, 0f),
            VideoModel(99019, "19: Перпендикулярная парковка (упрощённая схема", "07:00", ApiClient.videoUrl("709564ff-0625-49b2-9e67-ae4e2f5f3e08"), "parking_19", 19, 0, 0f),
            VideoModel(99020, "20: Распространенные ошибки перпендикулярной", "28:30", ApiClient.videoUrl("46228dc7-65e7-468b-b4eb-972c10d0267a"), "parking_20", 20, 0, 0f)
        )
    }

    /**
     * Order matters: the adapter is created, attached and filled with items before loadProgress
     * runs, so progress updates are applied to a populated list.
     */
    private fun bindView(binding: RecyclerBinding) {
        val category = resolveCategory()
        adapter = VideoListAdapter(category, mListener, purchaseManager, mainInterface, false, tableName)

        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            // Keeps the list from running its own nested scrolling.
            isNestedScrollingEnabled = false
            // The qualified name is needed because inside apply a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@ParkingVideoFragment.adapter
        }
        // The !! cannot fail here because the adapter was assigned a few lines above.
        adapter!!.setItems(buildVideoList())
        loadProgress()
    }

    /**
     * Does nothing while there is no adapter; otherwise every row's id and progress are passed to
     * the adapter's updateProgress.
     */
    private fun loadProgress() {
        adapter?.let {
            // progress is the viewed share of each video's full length
            val sql = "SELECT id, viewed*1.0/fullTime as progress FROM $tableName"
            TableNames.withDb(requireContext(), TableNames.AccessMode.READ, sql) {
                TableNames.forEachRow(this) {
                    // A null progress, which the SQL yields when viewed or fullTime is null, is
                    // passed on as 0f.
                    it.updateProgress(TableNames.read<Int>(this, "id"), TableNames.read<Float?>(this, "progress") ?: 0f)
                }
            }
        }
    }

    companion object Factory {
        /**
         * Stores the enum ordinal, which resolveCategory turns back into a category through
         * TableNames.fromIndex; a category with ordinal 2 is stored as 2.
         */
        fun newInstance(category: TableNames.UserCategory): ParkingVideoFragment {
            val fragment = ParkingVideoFragment()
            fragment.arguments = Bundle().apply { putInt("category", category.ordinal) }
            return fragment
        }
    }

    override val coroutineContext: CoroutineContext get() = scope

    override fun onAttach(context: Context) {
        // Each cast throws ClassCastException unless the host activity implements all three
        // interfaces, and all three fields are set before super.onAttach.
        mainInterface = context as MainInterface
        mListener = context as VideoClickListener
        purchaseManager = context as PurchaseManager
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned on before super.onCreate, so it is already in effect when the view is inflated
        // later in the lifecycle.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        mView = RecyclerBinding.inflate(inflater, container, false)
        bindView(mView)
        return mView.root
    }

    override fun onDestroyView() {
        // Runs before the view is torn down, while the adapter still exists.
        adapter?.stopCurrentProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        // Re-reads progress whenever the fragment resumes, so values saved while it was in the
        // background are shown; on first display this runs right after bindView has already loaded
        // them once.
        loadProgress()
        AppUtils.checkReviewPrompt(this)
        super.onResume()
    }
}
