/*
 * Shows a profile page where the user enters a name, sees the state of a stored avatar, and starts
 * either the final exam or a protocol screen. onAttach takes navigation and purchase checks from
 * the host context and opens the settings prefs. onCreateView then inflates the views, builds the
 * policy dialog, reads the stored name and runs loadProtocolCount, which fills the views. onClick
 * sends each button to the host.
 */
package app.allatra

import ru.galretro.pdd.R

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import app.billing.AppUtils
import app.billing.PurchaseManager
import app.billing.UrlClickMovement
import app.exam.TicketFragment
import app.ui.binding.ProfileBinding
import app.ui.binding.WebViewBinding2

import java.io.File

import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView

class ProfileFragment : Fragment(), View.OnClickListener {

    lateinit var sharedPrefs: SharedPreferences
    private lateinit var mainInterface: ru.galretro.pdd.VideoDialogView
    private var examHost: PurchaseManager? = null
    private var fullName: String = ""
    private var avatarPath: String = ""
    private lateinit var mView: ProfileBinding
    lateinit var policyDialog: AlertDialog

    /**
     * The path is re-read from prefs so a change made elsewhere shows up. An empty path leaves
     * every visibility as the layout set it. A path to an existing file shows the avatar images
     * and hides close/share; a missing file does the reverse.
     */
    private fun updateAvatar() {
        avatarPath = sharedPrefs.getString("avatar", "").toString()
        if (!avatarPath.isNullOrEmpty()) {
            val avatarFile = File(avatarPath)
            if(avatarFile.exists()) {
                val d = Drawable.createFromPath(avatarPath)
                mView.iconImage.setImageDrawable(d)
                mView.closeImage.visibility = View.GONE
                mView.shareImage.visibility = View.GONE
                mView.iconImage.visibility = View.VISIBLE
                mView.avatarImage.visibility = View.VISIBLE
            } else{
                mView.closeImage.visibility = View.VISIBLE
                mView.shareImage.visibility = View.VISIBLE
                mView.iconImage.visibility = View.GONE
                mView.avatarImage.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the dialog that the policy link in titleText opens. The web view renders the HTML
     * stored in a string resource, and the close button cancels the dialog.
     */
    private fun createPolicyDialog(inflater: LayoutInflater): AlertDialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.dialogTheme)
        val binding = WebViewBinding2.inflate(inflater)
        binding.titleText.setText(resources.getString(R.string.policyTitle))
        binding.webView.loadData(
            resources.getString(R.string.policyText), "text/html; charset=UTF-8", "UTF-8"
        )
        builder.setView(binding.root)
        builder.setNegativeButton(R.string.policyClose) { dialog, _ -> dialog.cancel() }
        return builder.create()
    }

    /**
     * Read from the host on every call, so each click uses the host's current session.
     */
    private fun getExamSession() = mainInterface.callback

    private fun bindClickListeners() {
        mView.negativeButton.setOnClickListener(this)
        mView.positiveButton.setOnClickListener(this)
        mView.closeImage.setOnClickListener(this)
        mView.shareImage.setOnClickListener(this)
        mView.iconImage.setOnClickListener(this)
        mView.avatarImage.setOnClickListener(this)
    }

    /**
     * Counts the rows of allatra_protocol in the user database, then fills the name, avatar and
     * link views; mView and policyDialog must exist before this runs.
     */
    private fun loadProtocolCount() {
        val helper = UserDbHelper(requireContext())
        val db = helper.readableDatabase!!
        var count = 0
        val sql_query = "SELECT COUNT(*) as count FROM allatra_protocol"

        val rs = db.rawQuery(sql_query, null)
        // Moves before the first row so that the loop below visits each row from the start.
        rs.moveToPosition(-1)
        // COUNT(*) returns one row, so the loop runs once and count ends up holding that total.
        while (rs.moveToNext()) {
            rs.getType(0)
            val columnIndex = rs.getColumnIndex("count")
            if (columnIndex == -1) {
                throw IllegalStateException("Column with name 'count' not found")
            }
            // the column is read by its stored type; only integer and null values give a count
            when (rs.getType(columnIndex)) {
                Cursor.FIELD_TYPE_INTEGER -> {
                    count = rs.getInt(columnIndex)
                }
                Cursor.FIELD_TYPE_FLOAT -> {
                    count = rs.getFloat(columnIndex) as Int
                }
                Cursor.FIELD_TYPE_STRING -> {
                    count = rs.getString(columnIndex) as Int
                }
                Cursor.FIELD_TYPE_BLOB -> {
                    count = rs.getBlob(columnIndex) as Int
                }
                else -> count = rs.getInt(columnIndex)
            }
        }
        // Closes the cursor, database and helper once the value has been read, so nothing stays
        // open after the view is built.
        rs.close()
        db.close()
        helper.close()
        updateAvatar()
        if (fullName != "") {
            mView.inputText.setText(fullName)
        }
        // The button that opens the protocol screen only shows when rows exist; for example, 0
        // rows hides it and 3 rows shows it.
        mView.positiveButton.visibility = if (count == 0) View.GONE else View.VISIBLE
        val textView = mView.titleText
        textView.text = AppUtils.toSpanned(textView.resources.getString(R.string.policyLinkText))
        // Any link click in the title opens policyDialog and ignores the URL that was clicked.
        textView.movementMethod =
            UrlClickMovement { _, _ -> policyDialog.show() }
    }

    /**
     * The host must implement both VideoDialogView and PurchaseManager, or these casts throw; the
     * prefs are set here because onCreateView reads them.
     */
    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        examHost = context as PurchaseManager
        sharedPrefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        super.onAttach(context)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.negativeButton) {
            // The typed name is saved under "fio", which onCreateView reads back the next time
            // this view is built.
            fullName = mView.inputText.text.toString()

            sharedPrefs.edit()
                .putString("fio", fullName)
                .apply()

            // Only a purchased category opens the exam; otherwise the host shows its
            // limited-functionality dialog for that session.
            if (examHost!!.isCategoryPurchased(getExamSession())) {
                var dstring = "Итоговый экзамен"
                val ticketFragment = TicketFragment.newInstance(
                    2,
                    dstring,
                    10,
                    0,
                    getExamSession()
                )
                dstring = "Итоговый экзамен"
                mainInterface.setFrameFragment(ticketFragment, dstring)
            } else {
                mainInterface.onShowDialogAppLimitedFunctional(getExamSession())
            }
        } else if (id == R.id.positiveButton) {
            // The screen title is formatted with the current session's name.
            mainInterface.setFrameFragment(AllaTraFragment(), getString(R.string.allaTraTitle, getExamSession().name))
        } else if (id == R.id.closeImage || id == R.id.shareImage || id == R.id.iconImage || id == R.id.avatarImage) {
            // All four avatar images lead to the same host reset.
            mainInterface.resetState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = ProfileBinding.inflate(inflater, container, false)
        // Created before loadProtocolCount, because the link handler set there shows this dialog.
        policyDialog = createPolicyDialog(inflater)

        // Loaded before loadProtocolCount so that a stored name appears in the input field.
        fullName = sharedPrefs.getString("fio", "").toString()
        avatarPath = sharedPrefs.getString("avatar", "").toString()

        loadProtocolCount()
        bindClickListeners()

        return mView.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the avatar views when the page comes back into view.
        updateAvatar()
    }
}
