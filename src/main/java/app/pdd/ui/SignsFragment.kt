package app.pdd.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.billing.Prefs
import app.ui.binding.ImageGridScrollBinding
import app.ui.binding.ImageGridScrollBinding2
import app.ui.binding.ImageCarouselBinding
import app.ui.binding.ImageListBinding
import app.ui.binding.ImageMosaicBinding
import app.ui.binding.ImageStripBinding
import app.ui.binding.ImageStripScrollBinding
import app.ui.binding.ImageStripScrollBinding2
import app.ui.binding.PhotoGridBinding
import app.ui.binding.SignsPanel2Binding
import app.ui.binding.SignsPanelBinding
import ru.galretro.pdd.VideoDialogView

/**
 * Фрагмент, показывающий макет, выбранный по типу секции (sectionType) и номеру раздела (sectionId).
 *
 * Запоминает позицию прокрутки ScrollView "signs_scroll" под ключом секции,
 * чтобы восстанавливать её при возвращении на экран.
 */
class SignsFragment : Fragment() {

    private lateinit var mView: View
    private lateinit var host: VideoDialogView

    /** Номер раздела: значение "id" из аргументов плюс один. */
    private var sectionId = 0

    /** Тип секции (1 и 2 — отдельные макеты, 0 — выбор макета по sectionId). */
    private var sectionType = 0

    /** Запомненная вертикальная позиция прокрутки, восстанавливается в [restoreScroll]. */
    private var scrollPosition = 0

    companion object {
        /**
         * Создаёт фрагмент для указанного раздела.
         * @param sectionType тип секции — определяет, какой макет подставить.
         * @param sectionId номер раздела.
         */
        fun newInstance(sectionType: Int, sectionId: Int): SignsFragment {
            val f = SignsFragment()
            f.arguments = Bundle()
            f.arguments!!.putInt("type", sectionType)
            f.arguments!!.putInt("id", sectionId)
            return f
        }
    }

    /** Восстанавливает сохранённую позицию прокрутки внутреннего ScrollView. */
    private fun restoreScroll() {
        // The id is looked up by name, so every layout chosen in onCreateView must contain a
        // ScrollView named signs_scroll. onStop relies on the same lookup.
        val scroll = mView.findViewById<ScrollView>(
            resources.getIdentifier("signs_scroll", "id", requireContext().packageName)
        )
        scroll.scrollY = scrollPosition
    }

    /** Привязывает хост, читает аргументы и смещает sectionId на единицу. */
    override fun onAttach(context: Context) {
        // Throws ClassCastException if the hosting activity does not implement VideoDialogView.
        host = context as VideoDialogView
        if (arguments != null) {
            // Arguments are read here, before onCreateView picks a layout. The stored "id" is
            // zero-based, so newInstance(0, 0) yields sectionId 1 and the first image grid layout.
            sectionId = requireArguments().getInt("id") + 1
            sectionType = requireArguments().getInt("type")
        }
        super.onAttach(context)
    }

    /**
     * Раздувает макет, выбранный по sectionType/sectionId, и после раскладки
     * восстанавливает позицию прокрутки.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val widget: ViewBinding

        // A nonzero sectionType decides the layout on its own and sectionId is ignored. An unknown
        // type falls back to ImageGridScrollBinding, as does a sectionId outside 1..9.
        if ((sectionType) != 0) {

            widget = when (sectionType) {
                1 -> SignsPanelBinding.inflate(inflater, container, false)
                2 -> SignsPanel2Binding.inflate(inflater, container, false)
                else -> ImageGridScrollBinding.inflate(inflater, container, false)
            }

        } else {

            widget = when (sectionId) {
                1 -> ImageGridScrollBinding.inflate(inflater, container, false)
                2 -> ImageStripScrollBinding.inflate(inflater, container, false)
                3 -> ImageGridScrollBinding2.inflate(inflater, container, false)
                4 -> ImageStripScrollBinding2.inflate(inflater, container, false)
                5 -> ImageStripBinding.inflate(inflater, container, false)
                6 -> ImageCarouselBinding.inflate(inflater, container, false)
                7 -> PhotoGridBinding.inflate(inflater, container, false)
                8 -> ImageMosaicBinding.inflate(inflater, container, false)
                9 -> ImageListBinding.inflate(inflater, container, false)
                else -> ImageGridScrollBinding.inflate(inflater, container, false)
            }
        }

        mView = widget.root

        // The key joins the type and the shifted id. For example, type 0 with argument id 2 gives
        // "0.3". onStop writes under the same key.
        scrollPosition = Prefs.getInstance().getScrollYSigns("$sectionType.$sectionId")
        // Posted so the position is applied after the first layout, once the content has a height
        // to scroll within.
        mView.post { restoreScroll() }

        return mView
    }

    /** Сохраняет текущую позицию прокрутки ScrollView под ключом секции. */
    override fun onStop() {

        val scroll = mView.findViewById<ScrollView>(
            resources.getIdentifier("signs_scroll", "id", requireContext().packageName)
        )
        scrollPosition = scroll.scrollY
        Prefs.getInstance().setScrollYSigns(scrollPosition, "$sectionType.$sectionId")

        super.onStop()
    }
}
