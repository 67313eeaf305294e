/*
 * Turns a user's per-theme results and exam scores into a paged protocol document, and can also
 * flatten the same data into one summary string. showProtocolDialog configures a
 * ProtocolDialogBuilder, adds pages and then calls show. Category A1 gets a single exam-result
 * page; every other category gets three pages that split the theme list by fixed index ranges.
 * Each page is an anonymous ProtocolPageBase whose onBindView fills header text from the user
 * Bundle, then attaches a header row and adapter through setupListView, and exam pages add a score
 * footer and a timestamp. Every Bundle field is read by a fixed string key and defaults to an
 * empty string when absent.
 */
package app.protocol

import ru.galretro.pdd.R

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pdf.ProtocolDialogBuilder
import app.pdf.page.ProtocolPageBase
import app.ui.adapters.ThemeListAdapter
import app.ui.binding.LabelsBinding
import app.billing.TableNames.UserCategory
import app.billing.AppUtils.mmToPx
import ru.galretro.pdd.models.ProtocolByThemeModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object ProtocolPageBuilder {

    /**
     * Builds the string by plain concatenation: the three user fields with no separators, a 0/1
     * avatar flag, then each item's video value followed by its results flag, then each exam
     * entry's first value. joinToString uses its default ", " separator, so items (video "a",
     * true) and (video "b", false) add "a1, b0", and exam results [(15, 20), (40, 60)] add "15,
     * 40".
     */
    fun buildProtocolText(
        usernameData: String,
        phoneData: String,
        regDateData: String,
        avatarData: String,
        items: ArrayList<ProtocolByThemeModel>,
        examResult: ArrayList<Pair<Int, Int>>,
    ): String {
        var text = usernameData + phoneData + regDateData
        // Only an exactly empty avatar value gives "0"; any other text, even whitespace, gives
        // "1".
        text += if (avatarData == "") "0" else "1"
        text += items.joinToString { "${it.video}${if (it.results) "1" else "0"}" }
        text += examResult.joinToString { it.first.toString() }
        return text
    }

    /**
     * Page width and height are converted from millimetres to pixels through rootView, so the page
     * size follows the device density. Every setter and every addPage call runs before show, and
     * pages are added in the order they should appear.
     */
    fun showProtocolDialog(
        fragment: Fragment,
        rootView: View,
        userCategory: UserCategory,
        data: ArrayList<ProtocolByThemeModel>,
        examResult: ArrayList<Pair<Int, Int>>,
        userBundle: Bundle,
        callback: ProtocolDialogBuilder.Callback
    ) {
        ProtocolDialogBuilder(fragment.requireContext()).apply {
            setTitle(R.string.protocolTitle)
            setMessage(R.string.protocolMessage)
            setWidth(rootView.mmToPx(105f))
            setHeight(rootView.mmToPx(148.5f))
            setOrientation(ProtocolDialogBuilder.Orientation.PORTRAIT)
            setFileName("Protocol")
            setOutputDir(fragment.requireContext().getExternalFilesDir(null))
            setShareEnabled(false)
            setCallback(callback)
            // The A1 page receives the whole data list and uses its own fallback totals, while the
            // other categories split the list across three pages.
            if (userCategory == UserCategory.A1) {
                addPage(
                    createExamResultPage(
                        fragment,
                        data,
                        examResult,
                        userBundle,
                        userCategory
                    )
                )
            } else {
                // The first page also carries the full user details; the second page receives the
                // 17 items at indices 13 to 29.
                addPage(
                    createUserInfoPage(
                        fragment,
                        data.slice(0..12),
                        userBundle,
                        userCategory
                    )
                )
                // If data has exactly 30 entries, the third page gets an empty list and shows only
                // its header, footer and timestamp.
                addPage(
                    createCategoryPage(
                        fragment,
                        data.slice(13..29),
                        userBundle,
                        userCategory
                    )
                )
                // Slice ranges are inclusive, so data needs at least 30 entries (index 29) or
                // slice throws IndexOutOfBoundsException. The first page gets 13 items (0 to 12).
                addPage(
                    createExamPage(
                        fragment,
                        data.slice(30 until data.size),
                        examResult,
                        userBundle,
                        userCategory
                    )
                )
            }
            show(fragment.requireContext())
        }
    }

    /**
     * Calls both info fillers, so its layout must contain the views that fillFullInfo and
     * fillBasicInfo look up by id.
     */
    private fun createUserInfoPage(
        fragment: Fragment,
        chunk: List<ProtocolByThemeModel>,
        bundle: Bundle,
        category: UserCategory
    ): ProtocolPageBase =
        object : ProtocolPageBase(fragment.requireContext(), R.layout.user_info_page) {
            override fun onBindView(view: View) {
                fillFullInfo(fragment, view, bundle, category)
                fillBasicInfo(fragment, view, bundle, category)
                setupListView(fragment, view, R.id.userInfoList, chunk)
            }
        }

    /**
     * Fills only the short info block, without the avatar, phone line or registration-date line.
     */
    private fun createCategoryPage(
        fragment: Fragment,
        chunk: List<ProtocolByThemeModel>,
        bundle: Bundle,
        category: UserCategory
    ): ProtocolPageBase =
        object : ProtocolPageBase(fragment.requireContext(), R.layout.category_page) {
            override fun onBindView(view: View) {
                fillBasicInfo(fragment, view, bundle, category)
                setupListView(fragment, view, R.id.categoryList, chunk)
            }
        }

    private fun createExamPage(
        fragment: Fragment,
        chunk: List<ProtocolByThemeModel>,
        examResult: ArrayList<Pair<Int, Int>>,
        bundle: Bundle,
        category: UserCategory
    ): ProtocolPageBase =
        object : ProtocolPageBase(fragment.requireContext(), R.layout.exam_page) {
            // The exam list needs its header and adapter in place before the footer is added
            // below.
            override fun onBindView(view: View) {
                fillBasicInfo(fragment, view, bundle, category)
                setupListView(fragment, view, R.id.examList, chunk)

                // Add footer with exam results
                val listEx = view.findViewById<ListView>(R.id.examList)
                val bindEx = LabelsBinding.inflate(fragment.layoutInflater)
                bindEx.thirdText.typeface = Typeface.DEFAULT_BOLD

                // examResult must hold at least two entries. Entry 0 fills secondText and entry 1
                // fills firstText, and a zero second value is shown as 20 or 60. For example, (12,
                // 0) renders with 12 and 20.
                bindEx.secondText.text = fragment.getString(
                    R.string.examScoreFormat,
                    examResult[0].first,
                    if (examResult[0].second == 0) 20 else examResult[0].second
                )
                bindEx.firstText.text = fragment.getString(
                    R.string.examScoreFormat,
                    examResult[1].first,
                    if (examResult[1].second == 0) 60 else examResult[1].second
                )
                listEx.addFooterView(bindEx.root)

                // Add timestamp
                val timestamp =
                    SimpleDateFormat(
                        "dd.MM.yyyy    HH:mm:ss",
                        Locale.ROOT
                    ).format(Calendar.getInstance().time)
                // The timestamp is taken when the page is bound, not when the results were
                // recorded. Locale.ROOT keeps the numeric pattern independent of the device
                // locale.
                view.findViewById<TextView>(R.id.dateText).text = timestamp
            }
        }

    /**
     * Used for category A1 only. It shows the whole data list on one page, and the zero-value
     * fallbacks here are 8 and 24 instead of 20 and 60.
     */
    fun createExamResultPage(
        fragment: Fragment,
        data: ArrayList<ProtocolByThemeModel>,
        examResult: ArrayList<Pair<Int, Int>>,
        userBundle: Bundle,
        userCategory: UserCategory
    ): ProtocolPageBase =
        object : ProtocolPageBase(fragment.requireContext(), R.layout.exam_result_page) {
            override fun onBindView(view: View) {
                fillFullInfo(fragment, view, userBundle, userCategory)
                fillBasicInfo(fragment, view, userBundle, userCategory)
                setupListView(fragment, view, R.id.examResultList, data)

                // Add footer with exam results
                val listEx = view.findViewById<ListView>(R.id.examResultList)
                val bindEx = LabelsBinding.inflate(fragment.layoutInflater)
                bindEx.thirdText.typeface = Typeface.DEFAULT_BOLD

                // As on the exam page, (5, 0) renders with 5 and 8, and a non-zero second value is
                // shown unchanged.
                bindEx.secondText.text = fragment.getString(
                    R.string.examScoreFormat,
                    examResult[0].first,
                    if (examResult[0].second == 0) 8 else examResult[0].second
                )
                bindEx.firstText.text = fragment.getString(
                    R.string.examScoreFormat,
                    examResult[1].first,
                    if (examResult[1].second == 0) 24 else examResult[1].second
                )
                listEx.addFooterView(bindEx.root)

                // Add timestamp
                val timestamp =
                    SimpleDateFormat("dd.MM.yyyy    HH:mm:ss").format(Calendar.getInstance().time)
                view.findViewById<TextView>(R.id.dateText).text = timestamp
            }
        }

    /**
     * The header is inflated with the list as parent so the list's layout params apply, but
     * attachToRoot is false because ListView manages its own children. The header is added before
     * the adapter is set, since older Android versions reject addHeaderView after setAdapter. The
     * adapter receives a new ArrayList copy of the chunk.
     */
    private fun setupListView(
        fragment: Fragment,
        view: View,
        listId: Int,
        items: List<ProtocolByThemeModel>
    ) {
        val list = view.findViewById<ListView>(listId)
        val header = fragment.layoutInflater.inflate(R.layout.list_header, list, false)
        list.addHeaderView(header)
        list.adapter = ThemeListAdapter(fragment.requireContext(), ArrayList(items))
    }

    private fun fillBasicInfo(
        fragment: Fragment,
        view: View,
        data: Bundle,
        category: UserCategory,
    ) {
        // Missing keys fall back to empty strings, so the format always receives non-null
        // arguments.
        val username = data.getString("USERNAME_DATA", "")
        val phone = data.getString("PHONE_DATA", "")
        val name = data.getString("DEVICENAME_DATA", "")

        val cat = fragment.getString(
            R.string.categoryFormat,
            category.name
        )

        // The category text is formatted first and then nested as the first argument. An empty
        // username is replaced by a fixed placeholder name, while an empty device name or phone is
        // passed through as empty.
        view.findViewById<TextView>(R.id.basicInfoText).text =
            fragment.getString(
                R.string.basicInfoFormat,
                cat,
                fragment.getString(R.string.infoLabel),
                username.ifEmpty { "Неизвестный пользователь" },
                name,
                phone
            )
    }

    /**
     * Fills the detailed user block. SYSTEMNAME_DATA goes to systemNameText and DEVICENAME_DATA
     * goes to deviceNameText, even though the local variables are named the other way round.
     */
    private fun fillFullInfo(fragment: Fragment, view: View, data: Bundle, category: UserCategory) {
        val username = data.getString("USERNAME_DATA", "")
        val avatar = data.getString("AVATAR_DATA", "")
        val date = data.getString("REGDATE_DATA", "")
        val model = data.getString("SYSTEMNAME_DATA", "")
        val systemNm = data.getString("DEVICENAME_DATA", "")
        val phone = data.getString("PHONE_DATA", "")

        view.findViewById<TextView>(R.id.categoryText).text =
            fragment.getString(
                R.string.categoryFormat,
                category.name
            )

        // Set username
        view.findViewById<TextView>(R.id.usernameText).text =
            username.ifEmpty { "Неизвестный пользователь" }

        // Set phone
        view.findViewById<TextView>(R.id.phoneText).apply {
            // GONE removes the line from the layout, so an empty phone leaves no blank row.
            if (phone.isEmpty()) {
                visibility = View.GONE
            } else {
                text = fragment.getString(
                    R.string.phoneFormat,
                    phone
                )
            }
        }

        // Set registration date
        view.findViewById<TextView>(R.id.regDateText).apply {
            // Uses the same rule as the phone line: an empty date hides the view, and a present
            // date is formatted through regDateFormat.
            if (date.isEmpty()) {
                visibility = View.GONE
            } else {
                text =
                    fragment.getString(
                        R.string.regDateFormat,
                        date
                    )
            }
        }

        view.findViewById<TextView>(R.id.systemNameText).text = model
        view.findViewById<TextView>(R.id.deviceNameText).text = systemNm

        // Set avatar
        if (avatar.isNotEmpty()) {
            // The avatar is loaded only when the path is non-empty and the file exists; otherwise
            // the ImageView keeps whatever the layout sets. Drawable.createFromPath returns null
            // when the file cannot be decoded, and setImageDrawable(null) then clears the image.
            val avatarFile = File(avatar)
            if (avatarFile.exists()) {
                val avatarDrawable = Drawable.createFromPath(avatar)
                view.findViewById<ImageView>(R.id.avatarImage)
                    .setImageDrawable(avatarDrawable)
            }
        }
    }
}
