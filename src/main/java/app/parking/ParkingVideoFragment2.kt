/*
 * Shows a fixed list of twenty parking lessons, one video per theme, plus an intro video, in a
 * vertical RecyclerView, and overlays each video's saved watch progress. The host activity fills
 * three roles in onAttach (dialog view, click listener, purchase manager), and setupAdapter passes
 * all three to ThemedVideoAdapter. Progress is read from the viewed_video_parking table right
 * after the list is built and again on every resume, with rows matched to items by theme id and
 * video id. A callback given to the adapter swaps in ParkingVideoFragment for the same category.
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
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import app.billing.PurchaseManager
import app.billing.TableNames
import app.billing.TableNames.AccessMode
import app.billing.TableNames.UserCategory
import app.ui.adapters.VideoListAdapters.ThemedVideoAdapter
import app.ui.adapters.VideoListAdapters.VideoClickListener
import app.ui.binding.VideoListBinding
import app.account.ApiClient as VideoUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ThemeModel
import ru.galretro.pdd.models.VideoByThemeModel
import ru.galretro.pdd.models.VideoModel

/**
 * Acts as its own CoroutineScope, so coroutines launched from it run on the main thread under the
 * job field.
 */
class ParkingVideoFragment2 : Fragment(), CoroutineScope {

    private val job      = Job()
    /**
     * Combining the job with Dispatchers.Main makes every coroutine started in this scope a child
     * of that one job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private lateinit var mView         : VideoListBinding
    private lateinit var mainInterface : VideoDialogView
    private lateinit var mListener     : VideoClickListener
    private lateinit var purchaseManager: PurchaseManager
    /**
     * Stays null until onCreateView runs setupAdapter, which is why loadProgress checks it before
     * querying.
     */
    private var adapter: ThemedVideoAdapter? = null
    /**
     * The same name is used in the progress query and passed to the adapter, so both work on one
     * table.
     */
    private val tableName = "viewed_video_parking"


    companion object {}

    /**
     * The three casts throw ClassCastException if the host activity does not implement every
     * interface. They run before any view is built, so setupAdapter can rely on these lateinit
     * fields.
     */
    override fun onAttach(context: Context) {
        mainInterface   = context as VideoDialogView
        mListener       = context as VideoClickListener
        purchaseManager = context as PurchaseManager
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is a process-wide AppCompat flag. It is set before super.onCreate so that any
        // vector resources loaded afterwards go through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mView = VideoListBinding.inflate(inflater, container, false)
        setupAdapter(mView)
        return mView.root
    }

    /**
     * With arguments present, the category comes from the "category" int, and Bundle.getInt gives
     * 0 if that key is missing. With no arguments at all, the host's callback value is used.
     */
    private fun getCategory(): UserCategory =
        if (arguments != null) TableNames.fromIndex(requireArguments().getInt("category"))
        else mainInterface.callback

    private fun setupAdapter(view: VideoListBinding) {
        // Besides the three host roles, the adapter gets the category, the intro video (id 0, key
        // parking_intro, progress 0f), the table name and a click action. getCategory is evaluated
        // again when the action fires.
        adapter = ThemedVideoAdapter(
            getCategory(),
            mListener,
            purchaseManager,
            mainInterface,
            false,
            VideoModel( 0, "", "", VideoUrls.videoUrl("d402b622-d46b-4695-a2aa-2a87aa99fd74"), "parking_intro", 0, 0, 0f),
            tableName,
            {
                // Replaces the content with ParkingVideoFragment for the current category. The
                // title is a two-line raw string that trimIndent leaves as two lines.
                mainInterface.setFrameFragment(
                    ParkingVideoFragment.newInstance(getCategory()),
                    """Все видео
(Городская парковка)""".trimIndent()
                )
            }
        )

        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            // The qualified reference is needed because inside apply a bare adapter means
            // RecyclerView.adapter, which would assign the view's own property to itself.
            adapter = this@ParkingVideoFragment2.adapter
        }

        // Items are set before loadProgress so the progress updates have entries to match against.
        adapter!!.setItems(getThemes())
        loadProgress()
    }

    override fun onDestroyView() {
        // Stops any progress the adapter is still running while its views are torn down. The field
        // keeps the old adapter until the next setupAdapter replaces it.
        adapter?.stopAllProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        // Runs on every resume, so progress saved while the fragment was paused is shown. On first
        // display it runs a second time, right after the call in setupAdapter.
        loadProgress()
        AppUtils.checkReviewPrompt(this)
        super.onResume()
    }

    // Applies the saved watch progress of every video to the adapter
    private fun loadProgress() {
        if (adapter != null) {
            // Multiplying by 1.0 forces floating-point division, so viewed 30 and fullTime 120
            // give 0.25 instead of 0.
            val sql = "SELECT id, theme, viewed*1.0/fullTime as progress FROM $tableName"
            // Reads rows only (AccessMode.READ). Each row becomes one call to updateVideoProgress,
            // applied through the callback.
            TableNames.selectRows(requireContext(), sql, AccessMode.READ) { cursor ->
                TableNames.forEachRow(cursor) {
                    // A NULL progress, such as SQLite returns for a zero fullTime, becomes 0f. A
                    // row with theme 3 and id 99003 targets the third lesson below.
                    adapter!!.updateVideoProgress(
                        themeId     = TableNames.get<Int>(cursor, "theme"),
                        videoId     = TableNames.get<Int>(cursor, "id"),
                        progress = TableNames.get<Float?>(cursor, "progress") ?: 0f
                    )
                }
            }
        }
    }


    /**
     * Builds a fresh list on each call, with the ids following one pattern. Theme n holds one
     * video with id 99000+n and key parking_n, theme and order fields both equal to n, and a
     * starting progress of 0f. Durations are mm:ss strings, so "50:32" is fifty minutes and
     * thirty-two seconds. loadProgress matches saved rows by these theme and video ids.
     */
    private fun getThemes()= arrayListOf(
        VideoByThemeModel(ThemeModel(1, "Выезд из узкой парковки передом. Смещение задней части автомобиля", 1, 0),
            arrayListOf(VideoModel(99001, "", "18:21", VideoUrls.videoUrl("89f3ae4e-d5ad-44b4-9ea7-70c497bf9a52"), "parking_1", 1, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(2, "Выезд из парковочного места задним ходом. Смещение переднего крыла автомобиля", 2, 0),
            arrayListOf(VideoModel(99002, "", "13:26", VideoUrls.videoUrl("f78f542f-c3bc-4c57-b527-6c7d9be0be95"), "parking_2", 2, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(3, "Маневрирование задним ходом около препятствий. Безопасное движение задней части автомобиля", 3, 0),
            arrayListOf(VideoModel(99003, "", "16:27", VideoUrls.videoUrl("04d99f31-e2fd-4f6e-a3d0-e2b77e04c28f"), "parking_3", 3, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(4, "Сколько места занимает автомобиль при движении назад в повороте. Выезд из парковки", 4, 0),
            arrayListOf(VideoModel(99004, "", "06:26", VideoUrls.videoUrl("abd68818-af3e-46e0-9f10-ff060f845aa5"), "parking_4", 4, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(5, "Поворот перед стеной, тротуаром и другими препятствиями", 5, 0),
            arrayListOf(VideoModel(99005, "", "07:22", VideoUrls.videoUrl("ab474a74-8b33-48a3-bfc1-c9e25b19c3e8"), "parking_5", 5, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(6, "Диаметр разворота автомобиля. Легкие ориентиры для визуального определения", 6, 0),
            arrayListOf(VideoModel(99006, "", "03:40", VideoUrls.videoUrl("dc60e1b2-e31a-4327-a7d1-add5278e4249"), "parking_6", 6, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(7, "Комплексное применение упражнений по маневрированию", 7, 0),
            arrayListOf(VideoModel(99007, "", "13:46", VideoUrls.videoUrl("15b7e26f-7369-46de-a191-ca9ce41083fd"), "parking_7", 7, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(8, "Выезд из стоянки, когда тебя зажали с двух сторон", 8, 0),
            arrayListOf(VideoModel(99008, "", "04:29", VideoUrls.videoUrl("389d506b-a373-4754-bd7c-d182e1175d9f"), "parking_8", 8, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(9, "Три основных случая применение змейки задним ходом", 9, 0),
            arrayListOf(VideoModel(99009, "", "14:39", VideoUrls.videoUrl("fbdc87fa-149f-4046-b637-90d0305fcaa3"), "parking_9", 9, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(10, "Классическая параллельная парковка", 10, 0),
            arrayListOf(VideoModel(99010, "", "50:32", VideoUrls.videoUrl("68d82bc7-91a5-44a0-85d4-af924851342b"), "parking_10", 10, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(11, "Перпендикулярная парковка. Гараж. ", 11, 0),
            arrayListOf(VideoModel(99011, "", "36:43", VideoUrls.videoUrl("803e494f-68ab-46c8-aaf6-5f6e3fad6b85"), "parking_11", 11, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(12, "Диагональная парковка «Елочка»", 12, 0),
            arrayListOf(VideoModel(99012, "", "16:22", VideoUrls.videoUrl("6754e3cf-5d51-41c5-9eec-2c973a2b567d"), "parking_12", 12, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(13, "Выезд с парковки 90 градусов с подготовкой", 13, 0),
            arrayListOf(VideoModel(99013, "", "07:29", VideoUrls.videoUrl("3b965776-a397-4e2d-9a1c-3ee406c08ccb"), "parking_13", 13, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(14, "Въезд в парковку под углом в ограниченном месте", 14, 0),
            arrayListOf(VideoModel(99014, "", "08:35", VideoUrls.videoUrl("356ee744-d398-4f30-bbc9-dca46c040ccb"), "parking_14", 14, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(15, "Заезд передом в парковку 90 градусов", 15, 0),
            arrayListOf(VideoModel(99015, "", "07:25", VideoUrls.videoUrl("2b4248b6-47d2-482d-8d81-f73d2e40e614"), "parking_15", 15, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(16, "Параллельная парковка в два приёма",  16, 0),
            arrayListOf(VideoModel(99016, "", "08:29", VideoUrls.videoUrl("fa2f6270-f406-480e-bb1d-25f597b254e5"), "parking_16", 16, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(17, "Параллельная парковка в узком месте", 17, 0),
            arrayListOf(VideoModel(99017, "", "07:31", VideoUrls.videoUrl("4fbfb833-9621-4574-969e-3d8ec8b96c1a"), "parking_17", 17, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(18, "Параллельная парковка с левой стороны", 18, 0),
            arrayListOf(VideoModel(99018, "", "03:52", VideoUrls.videoUrl("8c0bb513-0650-43fc-967f-67884637c6ad"), "parking_18", 18, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(19, "Перпендикулярная парковка (упрощённая схема)", 19, 0),
            arrayListOf(VideoModel(99019, "", "07:00", VideoUrls.videoUrl("709564ff-0625-49b2-9e67-ae4e2f5f3e08"), "parking_19", 19, 0, 0f))
        ),
        VideoByThemeModel(ThemeModel(20, "Распространенные ошибки перпендикулярной парковки", 20, 0),
            arrayListOf(VideoModel(99020, "", "28:30", VideoUrls.videoUrl("46228dc7-65e7-468b-b4eb-972c10d0267a"), "parking_20", 20, 0, 0f))
        )
    )

}
