/*
 * Builds the home screen from three parts: a fixed list of four sections, a list of themes read
 * from the ticket database, and a control for downloading and opening one PDF. The host activity
 * must implement both Listener and VideoDialogView, because onAttach casts the context to each;
 * all navigation goes through setFrameFragment. The PDF's state codes (1 ready, 2 downloading, 3
 * not downloaded) set the action button's label and the second button's visibility. The fragment
 * also acts as a DownloadTracker.DownloadListener: it registers itself on entering state 2 and
 * moves to 1 or 3 when onComplete reports its download id.
 */
package app.pdd.ui

import app.account.ServerHosts
import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BaseClickListener
import app.billing.DownloadTracker
import app.billing.Prefs
import app.database.TicketDatabase
import app.ui.adapters.HomeAdapter
import app.ui.adapters.NumberedTextAdapter
import app.ui.binding.RecyclerDetailBinding
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.DownloadModel
import ru.galretro.pdd.models.DownloadModel.Companion.SavePrefs
import ru.galretro.pdd.models.HomeItem
import ru.galretro.pdd.models.PDFModel

class HomeFragment : Fragment(), DownloadTracker.DownloadListener {
    /**
     * Inflated in onCreateView, so any view access before that throws because the property is
     * lateinit.
     */
    private lateinit var mView: RecyclerDetailBinding
    /**
     * Set in onAttach by casting the host; a host that lacks this interface fails there with
     * ClassCastException.
     */
    private lateinit var mainInterface: VideoDialogView
    /**
     * Assigned at the end of setupPdf; onProgress, onComplete and getModel read it, so they rely
     * on onCreateView having run.
     */
    private lateinit var mPDFItem: PDFModel
    private lateinit var mListener: Listener

    /**
     * Contract for the host: it adds opening and cancelling the PDF to the download calls
     * (register, start, unregister) that this class uses through BaseClickListener.
     */
    interface Listener: BaseClickListener {
        fun onPdfOpenRequested(pdf: PDFModel)
        fun onPdfCancelRequested(pdf: PDFModel)
    }

    private fun onClickRules(opt: Int, title: String) {
        mainInterface.setFrameFragment(ThemeDetailFragment.newInstance(opt), title, true)
    }

    /**
     * Positions 0 to 3 match the order of homeItems in onCreateView, and other positions do
     * nothing; for example, tapping the third item (position 2) opens SignsFragment.newInstance(2,
     * 0) titled "Вертикальная разметка".
     */
    private fun onClickSectionOne(opt: Int) {
        when (opt) {
            0 -> mainInterface.setFrameFragment(SignsFragment2(), "Знаки")
            1 -> mainInterface.setFrameFragment(SignsFragment.newInstance(1, 0), "Горизонтальная разметка")
            2 -> mainInterface.setFrameFragment(SignsFragment.newInstance(2, 0), "Вертикальная разметка")
            3 -> mainInterface.setFrameFragment(CategoriesFragment(), "Перечень неисправностей, при которых запрещена эксплуатация ТС")
        }
    }

    /**
     * Shared by both lists so that they get the same vertical layout and turn off nested scrolling
     * in the same way.
     */
    private fun setupList(listView: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>){
        listView.layoutManager = LinearLayoutManager(activity)
        listView.isNestedScrollingEnabled = false
        listView.adapter = recyclerAdapter
    }

    /**
     * Reads the theme column of every row in the pdd table in cursor order; each row's position
     * becomes the opt that onClickRules passes to ThemeDetailFragment.newInstance.
     */
    private fun loadThemes() {
        val listView = mView.listView
        val recyclerAdapter = NumberedTextAdapter(::onClickRules)
        val databaseHelper = TicketDatabase(requireContext())
        val db = databaseHelper.readableDatabase
        val cursor = db.rawQuery("SELECT theme FROM pdd", null)
        // Puts the cursor before the first row so that the first moveToNext lands on row 0.
        cursor.moveToPosition(-1)

        val themes = ArrayList<String>()
        while (cursor.moveToNext()) {
            // A missing column throws IllegalStateException and a null value throws
            // NullPointerException, so one bad row stops the whole load.
            val themeColumnIndex = cursor.getColumnIndex("theme")
            if (themeColumnIndex == -1) {
                throw IllegalStateException("Column with name 'theme' not found")
            }
            themes.add(cursor.getString(themeColumnIndex) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"))
        }
        cursor.close()
        // The adapter only receives items when the query returned rows
        if (themes.isNotEmpty()) recyclerAdapter.setItems(themes)
        db.close()
        databaseHelper.close()

        setupList(listView, recyclerAdapter)
    }

    private fun showSections(sectionsList: ArrayList<HomeItem>) {
        val listView = mView.secondList
        val recyclerAdapter = HomeAdapter(::onClickSectionOne)
        recyclerAdapter.setItems(sectionsList)
        setupList(listView, recyclerAdapter)
    }

    /**
     * The PDF model gets this saver: save stores a download id through setPdfTime and remove
     * clears it; setupPdf reads the id back, with -1 meaning nothing is stored.
     */
    private fun DownloadIdSaver() = object: SavePrefs<Long> {
        override fun save(value: Long) {
            Prefs.getInstance().setPdfTime((value as Number).toLong())
        }

        override fun remove() {
            Prefs.getInstance().clearPdf()
        }
    }

    // 1: file ready, 2: download in progress, 3: not downloaded
    private fun updatePdfState(status: Int): Int {
        // Returns status unchanged so callers can write it to pdf.state in one step; a value
        // outside 1 to 3 changes no view.
        when (status) {
            1 -> {
                mView.apply {
                    actionButton.text = requireContext().getString(R.string.openLabel)
                    secondButton.visibility = View.VISIBLE
                }
            }

            2 -> {
                mView.apply {
                    actionButton.text = "0%"
                    // Registration happens only on entering state 2, either from a tap or from
                    // setupPdf when the resolver reports a running download, so progress resumes
                    // when the fragment is recreated.
                    mListener.registerDownloadListener(this@HomeFragment)
                    secondButton.visibility = View.GONE
                }
            }

            3 -> {
                mView.apply {
                    actionButton.text = requireContext().getString(R.string.downloadLabel)
                    secondButton.visibility = View.GONE
                }
            }
        }
        return status
    }

    private fun setupPdf() {
        val pdf = PDFModel(resources.getString(R.string.pdfTitle), ServerHosts.url("https://www.driving-lessons.example/videolessons/PDD.pdf"))
        pdf.setIdToPref(DownloadIdSaver())
        val savedId = Prefs.getInstance().getPdfTime()
        // When there is no stored id, downloadId keeps the model's own default.
        if (savedId != -1L) pdf.downloadId = savedId
        pdf.state = updatePdfState(DownloadTracker.StatusResolver.getStatus(requireContext(), pdf))
        // State 2 is ignored, so extra taps during a download do not start a second one.
        mView.actionButton.setOnClickListener {
            when (pdf.state) {
                1 -> { mListener.onPdfOpenRequested(pdf) }
                3 -> {
                    // The state moves to 2 first, which registers this listener before
                    // onDownloadStart runs.
                    pdf.state = updatePdfState(2)
                    mListener.onDownloadStart(pdf)
                }
            }
        }
        // Visible only in state 1; it resets the control to "not downloaded" before asking the
        // host to cancel.
        mView.secondButton.setOnClickListener {
            pdf.state = updatePdfState(3)
            mListener.onPdfCancelRequested(pdf)
        }
        mPDFItem = pdf
    }

    /**
     * Any download id updates the label unless the state is 1, so a late event cannot overwrite
     * the open label; for example, progress 42 shows "42%".
     */
    override fun onProgress(downloadId: Long, progress: Int) {
        if (mPDFItem.state != 1) {
            mView.actionButton.text = "$progress%"
        }
    }

    /**
     * A failure returns to state 3 so the download button appears again and can be retried.
     */
    override fun onComplete(downloadId: Long, success: Boolean) {
        if (downloadId == mPDFItem.downloadId) {
            if (success) {
                mPDFItem.state = updatePdfState(1)
            } else {
                mPDFItem.state = updatePdfState(3)
            }
        }
    }

    /**
     * Gives the tracker the same PDF object whose state this fragment changes.
     */
    override fun getModel(): DownloadModel {
        return mPDFItem
    }

    override fun onAttach(context: Context) {
        mListener = context as Listener
        mainInterface = context as VideoDialogView

        super.onAttach(context)
    }

    /**
     * setupPdf runs last and assigns mPDFItem, which the download callbacks need.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = RecyclerDetailBinding.inflate(inflater, container, false)
        val homeItems = arrayListOf(
            HomeItem("Знаки", R.drawable.signs, R.color.accent),
            HomeItem("Горизонтальная разметка", R.drawable.horizontal_marking, R.color.accent),
            HomeItem("Вертикальная разметка", R.drawable.vertical_marking, R.color.accent),
            HomeItem("Перечень неисправностей, при которых запрещена эксплуатация ТС", R.drawable.defects, R.color.accent)
        )
        showSections(homeItems)
        loadThemes()
        setupPdf()
        return mView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the download listeners through the host once the fragment is destroyed.
        mListener.unregisterDownloadListeners()
    }

    companion object

}
