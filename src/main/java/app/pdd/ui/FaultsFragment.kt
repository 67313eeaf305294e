package app.pdd.ui

import ru.galretro.pdd.R

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.billing.AppUtils
import app.billing.Prefs
import app.billing.TableNames
import app.billing.UrlClickMovement
import app.billing.forEachRow
import app.billing.getValue
import app.billing.mapRows
import app.ui.binding.ScrollTextBinding
import app.ui.binding.ViewDialogFaultsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import ru.galretro.pdd.VideoDialogView

/**
 * Фрагмент с описанием неисправностей выбранной темы.
 *
 * Загружает текст темы из локальной БД, выделяет мелкий текст (<small>...</small>) и обрабатывает
 * ссылки-команды "dialog:<код>", открывающие диалог с заголовком и HTML-описанием подраздела.
 * Прокрутка запоминается по номеру темы.
 */
class FaultsFragment : Fragment() {

    private lateinit var mView: ScrollTextBinding
    private lateinit var host: VideoDialogView

    /** Номер темы: значение "id" из аргументов плюс один. */
    private var themeId = 1

    /** Сохранённая позиция вертикальной прокрутки. */
    private var scrollPosition = 0

    /** Оборачивает мелкий текст в серый цвет. */
    private fun formatSmallText(text: String): String =
        text.replace("<small>", "<font color=\"#00666666\"><small>")
            .replace("</small>", "</small></font>")

    /** Заменяет "dialog=" на "dialog:" в ссылках-командах. */
    private fun stripDialogPrefix(text: String): String =
        text.replace("dialog=", "dialog:")

    companion object {
        /** Фабрика фрагмента для указанной темы. */
        fun newInstance(themeId: Int): FaultsFragment =
            FaultsFragment().apply { arguments = bundleOf("id" to themeId) }
    }

    /**
     * Разбирает ссылку вида "команда:значение". Распознаёт только "dialog:<код>" — открытие
     * диалога подраздела по коду.
     * @param link ссылка из текста.
     * @param extra второе значение от обработчика ссылок; служит заголовком, если в БД он пуст.
     */
    private fun checkCommand(link: String, extra: String) {

        // The link must contain a colon. Only the first two segments are used, so "dialog:12"
        // gives command "dialog" and value "12", and any text after a second colon is dropped.
        val parts = link.split(':')
        val command = parts[0]
        val value = parts[1]

        Log.d("FQ", "checkCommand $command $value")
        when (command) {
            "dialog" -> showFaultDialog(value, extra)
        }
    }

    /** Открывает диалог с заголовком и описанием подраздела (по коду) из таблицы faults_subsections. */
    private fun showFaultDialog(id: String, aTitle: String) {
        val context = requireContext()
        val builder = DialogBuilder(context, R.style.dialogTheme)
        builder.setPositiveButton(R.string.ok, this::cancelDialog)
        // Inflated without a parent because the dialog supplies its own container through setView.
        val binding = ViewDialogFaultsBinding.inflate(layoutInflater, null, false)

        Log.d("FQ", "ViewDialogFaultsBinding ID: $id")

        // Кавычки в коде удваиваются, чтобы он не менял сам запрос
        val code = id.replace("'", "''")

        TableNames.query(
            context,
            "SELECT title, content FROM faults_subsections WHERE code = '$code'",
            TableNames.AccessMode.READ
        ) {
            // If no row matches, the dialog still opens with an empty title and page. If several
            // rows match, the last one fills the views.
            forEachRow {

                var title = getValue<String>("title")
                if (title.isBlank()) title = aTitle

                // Escaped quotes stored in the content are turned back into plain quotes before
                // the text is loaded as HTML.
                val html = getValue<String>("content")
                    .replace("\\\"", "\"")

                binding.footerText.text = title

                binding.webView.apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    loadDataWithBaseURL(
                        null,
                        html,
                        "text/html; charset=utf-8",
                        "utf-8",
                        null
                    )
                }
            }
        }

        builder.setView(binding.root)
        builder.create().show()
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /** Привязывает хост. */
    override fun onAttach(context: Context) {
        host = context as VideoDialogView
        super.onAttach(context)
    }

    /** Читает номер темы из аргументов. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The argument is a zero-based list position, so position 0 queries theme_id 1.
            themeId = requireArguments().getInt("id") + 1
        }
    }

    /**
     * Загружает текст темы (склеивает все строки content), показывает его как HTML,
     * восстанавливает позицию прокрутки и включает обработку ссылок-команд.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,        savedInstanceState: Bundle?): View? {
        mView = ScrollTextBinding.inflate(inflater, container, false)
        TableNames.query(
            requireContext(),
            "SELECT content FROM faults WHERE theme_id = $themeId",
            TableNames.AccessMode.READ
        ) {
            // Rows are joined with no separator, in the order the query returns them. "dialog="
            // links are rewritten before the small-text colouring is added.
            mView.textView.text = AppUtils.toSpanned(
                formatSmallText(
                    stripDialogPrefix(
                        mapRows { getValue<String>("content") }.joinToString("")
                    )
                )
            )
        }

        scrollPosition = Prefs.getInstance().getScrollYFaults(themeId)
        // Posted so the saved offset is applied after the text is laid out. Before layout the
        // scroll view has nothing to scroll.
        mView.root.post { restoreScroll() }

        // Клик по ссылке не открывает переход, а передаётся в checkCommand.
        mView.textView.movementMethod = UrlClickMovement { url, content -> checkCommand(url, content)
        }
        return mView.root
    }

    /** Восстанавливает сохранённую позицию прокрутки. */
    private fun restoreScroll() {
        mView.scrollView.scrollY = scrollPosition
    }

    /** Сохраняет позицию прокрутки для текущей темы. */
    override fun onStop() {
        scrollPosition = mView.scrollView.scrollY
        // Saved per theme, so each theme keeps its own offset.
        Prefs.getInstance().setScrollYFaults(mView.scrollView.scrollY, themeId)
        super.onStop()
    }
}
