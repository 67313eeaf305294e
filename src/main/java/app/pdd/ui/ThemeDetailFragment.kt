/*
 * Shows one theme's formatted text, read from the pdd_details table. It keeps the scroll position
 * for each theme across visits and turns links in the text into sign or rule dialogs. onCreate
 * takes the theme id from arguments; onCreateView runs the query and passes the joined content
 * through string rewrites into AppUtils.toSpanned. It then restores the saved scroll offset and
 * attaches UrlClickMovement so link taps reach handleUrlClick. That method splits the link and
 * opens either showSignsDialog, which looks up resources by name, or showRulesDialog, which loads
 * a range of rows via buildRangeQuery. onStop writes the scroll offset back to Prefs under the
 * same theme id.
 */
package app.pdd.ui

import ru.galretro.pdd.R

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import app.billing.Prefs
import app.billing.TableNames
import app.billing.UrlClickMovement
import app.database.TicketDatabase
import app.ui.adapters.ResourceItemAdapter
import app.ui.binding.ScrollTextBinding
import ru.galretro.pdd.VideoDialogView

class ThemeDetailFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: ScrollTextBinding

    /**
     * Stays 1 when no arguments are given; otherwise onCreate sets it to the argument plus one.
     */
    private var themeId = 1
    /**
     * Holds the offset last read from Prefs in onCreateView or captured in onStop.
     */
    private var scrollPosition = 0

    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance stores its value under this same key. So newInstance(0) gives themeId 1,
            // and newInstance(4) gives themeId 5.
            themeId = requireArguments().getInt("") + 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = ScrollTextBinding.inflate(inflater, container, false)

        // Build SQL query for theme details
        val query = "SELECT content FROM pdd_details WHERE theme_id = $themeId"

        val dbHelper = TicketDatabase(requireContext())
        // The subject is the READ constant, so the readable database is opened.
        val db = when (TableNames.AccessMode.READ) {
            TableNames.AccessMode.READ -> dbHelper.readableDatabase
            TableNames.AccessMode.WRITE -> dbHelper.writableDatabase
        }
        val cursor = db.rawQuery(query, null)

        // Set text from database
        cursor.forEachRow {
            // Content from every row is joined with no separator. "dialog=" is rewritten to
            // "dialog:" before spanning, so links carry the "dialog" scheme that handleUrlClick
            // matches on. Small text is wrapped in a font colour before the string becomes
            // Spanned.
            mView.textView.text = AppUtils.toSpanned(
                cursor.readContents()
                    .joinToString("")
                    .replaceDialogPrefix()
                    .wrapSmallText()
            )
        }

        cursor.close()
        db.close()
        dbHelper.close()

        // Restore scroll position
        scrollPosition = Prefs.getInstance().getScrollYPdd(themeId)
        // Deferred with post so it runs after layout; before that the ScrollView's child has no
        // height, and the offset would be clamped to 0.
        mView.root.post { mView.scrollView.scrollY = scrollPosition }

        mView.textView.movementMethod = UrlClickMovement { url, content ->
            handleUrlClick(url, content)
        }

        return mView.root
    }

    // Handle different url by type
    private fun handleUrlClick(url: String, content: String) {
        // Check type of url
        val clickType: List<String> = url.lowercase().split(*charArrayOf())
        // Expects at least two parts from the split; fewer makes these index reads throw
        // IndexOutOfBoundsException.
        val clickScheme = clickType[0]
        val arguments = clickType[1]

        // Handle dialog openers
        when (clickScheme) {
            "dialog" -> {
                // Determine if sign or rules
                val typeList = arguments.split(',')
                // The first comma-separated entry decides the dialog type. When it passes
                // isRuleCode, the whole comma list goes to the signs dialog; otherwise the
                // arguments are re-split and sent to the rules dialog.
                if (typeList.first().isRuleCode()) {
                    // Знак
                    showSignsDialog(ArrayList(typeList))
                } else {
                    // Правило
                    showRulesDialog(ArrayList(arguments.split(*charArrayOf())))
                }
            }
        }
    }

    // Cursor.forEachRow equivalent for content
    private fun Cursor.forEachRow(action: () -> Unit) {
        // Rewinding to -1 makes every call start at the first row, whatever position an earlier
        // pass left the cursor at.
        moveToPosition(-1)
        while (moveToNext()) {
            action()
        }
    }

    // Read every value of the "content" column, then close the cursor
    private fun Cursor.readContents(): ArrayList<String> {
        val list = ArrayList<String>()
        forEachRow {
            getType(0)
            // The column is looked up by name for each row; a result set with no "content" column
            // stops the read with IllegalStateException.
            val columnIndex = getColumnIndex("content")
            if (columnIndex == -1) {
                throw IllegalStateException("Column with name 'content' not found")
            }
            val value = when (getType(columnIndex)) {
                Cursor.FIELD_TYPE_INTEGER -> getInt(columnIndex) as String
                Cursor.FIELD_TYPE_FLOAT -> getFloat(columnIndex) as String
                Cursor.FIELD_TYPE_STRING -> getString(columnIndex) as String
                Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) as String
                else -> getString(columnIndex) as String
            }
            list.add(value)
        }
        // The cursor is closed here, so callers that close it again afterwards do so on a cursor
        // that is already closed.
        close()
        return list
    }

    // Display rule details in alert dialog
    private fun showRulesDialog(list: ArrayList<String>) {
        val builder = AlertDialog.Builder(requireContext(), R.style.alertDialogStyle)

        builder.setNegativeButton(R.string.cancelButton) { dialog, _ ->
            dialog.cancel()
        }

        val dialogView = LayoutInflater.from(builder.context).inflate(R.layout.rules_dialog_layout, null)

        // With more than one entry, only the first and last are used for the title. For example, a
        // list of three codes shows the first and third.
        dialogView.findViewById<TextView>(R.id.titleText).text = if (list.size > 1) {
            // Диапазон правил
            val firstRule = list.first().cleanRuleName()
            val lastRule = list.last().cleanRuleName()
            getString(R.string.rulesRangeTitle, firstRule, lastRule)
        } else {
            // Одно правило
            val singleRule = list.first().cleanRuleName()
            getString(R.string.rulesSingleTitle, singleRule)
        }

        // Build SQL query for rule range
        val query = buildRangeQuery(ArrayList(list.map { it.cleanRuleName() }))
        val dbHelper = TicketDatabase(requireContext())
        val db = when (TableNames.AccessMode.READ) {
            TableNames.AccessMode.READ -> dbHelper.readableDatabase
            TableNames.AccessMode.WRITE -> dbHelper.writableDatabase
        }
        val cursor = db.rawQuery(query, null)

        cursor.forEachRow {
            // Runs once per row and sets the same white background each time.
            dialogView.findViewById<ScrollView>(R.id.dialogScrollView).setBackgroundColor(Color.WHITE)

            // Concatenate all rule content rows
            dialogView.findViewById<TextView>(R.id.dialogTextView).text = AppUtils.toSpanned(
                cursor.readContents()
                    .joinToString("")
                    .stripHtmlTags()
                    .replaceDialogPrefix()
                    .wrapSmallText()
            )
        }

        cursor.close()
        db.close()
        dbHelper.close()

        builder.setView(dialogView)
        builder.create().show()
    }

    // Display sign details in alert dialog
    private fun showSignsDialog(list: ArrayList<String>) {
        val builder = AlertDialog.Builder(requireContext(), R.style.alertDialogStyle)

        builder.setNegativeButton(R.string.cancelButton) { dialog, _ ->
            dialog.cancel()
        }

        val dialogView: View
        val isImageSign = list.first().isImageSign()

        // More than one entry gives a horizontal strip of items; exactly one entry gives a single
        // sign with title, code, description and image.
        if (list.size > 1) {
            // Диапазон знаков
            dialogView = LayoutInflater.from(builder.context).inflate(R.layout.signs_list_dialog_layout, null)

            dialogView.findViewById<TextView>(R.id.titleText).text = getString(
                if (isImageSign) R.string.signsRangeYes else R.string.signsRangeNo,
                list.first().cleanRuleName(),
                list.last().cleanRuleName()
            )

            // Setup sign image list
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.signsRecyclerView)
            val layoutManager = LinearLayoutManager(this.activity)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = false

            val adapter = ResourceItemAdapter()
            // Dots become underscores, so an entry like "1.2" is passed to the adapter as "1_2".
            adapter.setItems(ArrayList(list.map { name -> name.replace(".", "_") }))
            recyclerView.adapter = adapter
        } else {
            // Один знак
            dialogView = LayoutInflater.from(builder.context).inflate(R.layout.sign_single_dialog_layout, null)

            val signCode = list.first()
            dialogView.findViewById<TextView>(R.id.titleText).text = getString(
                if (isImageSign) R.string.signSingleYes else R.string.signSingleNo,
                signCode.cleanRuleName()
            )

            dialogView.findViewById<TextView>(R.id.dialogTextSign).text = signCode.cleanRuleName()

            // Resolve description text by resource ID
            val descResId = dialogView.resources.getIdentifier(
                list.first().replace(".", "_"),
                "string",
                requireContext().packageName
            )
            dialogView.findViewById<TextView>(R.id.dialogText).text = getString(descResId)

            // Resolve image by resource ID
            val imgResId = dialogView.resources.getIdentifier(
                list.first().replace(".", "_"),
                "drawable",
                requireContext().packageName
            )
            dialogView.findViewById<ImageView>(R.id.dialogImage).setImageResource(imgResId)
        }

        builder.setView(dialogView)
        builder.create().show()
    }

    // Build range SQL: select between first and last rule id
    private fun buildRangeQuery(list: ArrayList<String>): String {
        // Codes are upper-cased and given the R_RU_ prefix to match the code column. BETWEEN is
        // inclusive, so a single-entry list gives the same id on both sides and returns just that
        // row. If either code has no row, the subquery yields NULL and no rows come back; so does
        // a first id larger than the last. Rows come back ordered by theme_id and then
        // theme_order, not by id.
        val firstCode = list.first().uppercase()
        val lastCode = list.last().uppercase()

        return "SELECT content" +
                " FROM pdd_details" +
                " WHERE id BETWEEN" +
                " (SELECT id FROM pdd_details WHERE code = 'R_RU_${firstCode}')" +
                " AND" +
                " (SELECT id FROM pdd_details WHERE code = 'R_RU_${lastCode}')" +
                " ORDER BY theme_id, theme_order"
    }

    private fun String.isImageSign(): Boolean =
        matches("".toRegex(RegexOption.IGNORE_CASE))

    private fun String.isRuleCode(): Boolean =
        matches("".toRegex(RegexOption.IGNORE_CASE))

    private fun String.cleanRuleName(): String =
        replace("".toRegex(RegexOption.IGNORE_CASE), "")

    /**
     * The lazy ".*?" stops at the first ">", so only the opening anchor tag is removed and the
     * link text stays.
     */
    private fun String.stripHtmlTags(): String =
        replace("<a href.*?>".toRegex(), "").replace("".toRegex(), "")

    // Replace "dialog=" references with "dialog:" prefix
    private fun String.replaceDialogPrefix(): String =
        replace("dialog=", "dialog:")

    // Wrap <small> content in gray color span
    private fun String.wrapSmallText(): String =
        replace("<small>", "<font color=\"#00666666\"><small>")
            .replace("</small>", "</small></font>")

    override fun onStop() {
        // Saved under themeId, the same key onCreateView reads with getScrollYPdd, so each theme
        // reopens at its own offset.
        scrollPosition = mView.scrollView.scrollY
        Prefs.getInstance().setScrollYPdd(mView.scrollView.scrollY, themeId)
        super.onStop()
    }

    companion object {

        /**
         * The id passed in is stored as is; onCreate adds one before it is used in queries and as
         * the Prefs key.
         */
        fun newInstance(themeId: Int): ThemeDetailFragment {
            val fragment = ThemeDetailFragment()
            val args = Bundle()
            args.putInt("", themeId)
            fragment.arguments = args
            return fragment
        }
    }
}
