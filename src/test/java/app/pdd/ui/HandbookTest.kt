/*
 * Exercises the handbook screens of MainActivity in Robolectric with native graphics: the chapter
 * list and chapter text, kept scroll positions, sign groups and marking pages, fault categories
 * with their link dialogs, the rules PDF download and the school web page. Screens are placed with
 * setFrameFragment and read back from the content_overlay container after the main looper is
 * idled. RecyclerViews are measured and laid out by hand so that their child rows exist. Server
 * addresses come from system properties that a test sets and tearDown clears.
 */
package app.pdd.ui

import ru.galretro.pdd.forgetFileProviderRoots
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.TicketDatabase
import app.ui.binding.RecyclerDetailBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import java.io.File
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandbookTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own set-up
     * activity.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Before
    fun forgetRoots() = forgetFileProviderRoots()

    @After
    fun tearDown() {
        // The PDF and school tests point the app at local addresses through these properties, and
        // clearing them keeps one test's address from reaching the next.
        System.clearProperty("www.driving-lessons.example")
        System.clearProperty("driving-lessons.example")
    }

    /**
     * Runs every task posted to the main looper, so fragment transactions and posted UI updates
     * finish before the test reads views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(fragment: androidx.fragment.app.Fragment, title: String = "ПДД"): View {
        host.setFrameFragment(fragment, title)
        idle()
        // The view comes from whatever fragment now sits in content_overlay, and !! fails the test
        // if there is none.
        return host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!.requireView()
    }

    private fun current() = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView binds no rows until it is measured and laid out, so a 480 wide, at most
        // 4000 tall pass gives room for the rows the tests count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Taps the first link in the text view, as a finger would. */
    private fun tapLink(view: TextView) {
        // An UNSPECIFIED height lets the text take its full height, so its Layout exists for
        // finding the link's position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 1000, view.measuredHeight)
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, URLSpan::class.java).first()
        // The middle of the span's character range lands inside the link rather than on its edges;
        // for example, start 4 and end 20 give offset 12.
        val at = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
        // Adding the total padding turns a Layout coordinate into a view coordinate, which is what
        // dispatchTouchEvent expects.
        val x = view.layout.getPrimaryHorizontal(at) + view.totalPaddingLeft
        val line = view.layout.getLineForOffset(at)
        val y = (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f + view.totalPaddingTop
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A DOWN followed by an UP at the same point is what a link movement method treats as
            // a click on the span.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
    }

    @Test
    fun handbookListsTheChaptersAndAChapterShowsItsText() {
        // the first item of the home step's menu opens the handbook
        idle()
        // The first row of the home step's menu is tapped, and the action bar title then confirms
        // that the handbook opened.
        rows(host.findViewById(R.id.primary_list))[0].performClick()
        idle()
        assertTrue(current() is HomeFragment)
        assertEquals(host.getString(R.string.pddTitle), host.supportActionBar!!.title.toString())
        val home = RecyclerDetailBinding.bind(current().requireView())
        val chapters = rows(home.listView)
        assertEquals(listOf("Глава 1", "Глава 2", "Глава 3", "Глава 4", "Глава 5"), chapters.map { text(it, R.id.itemText) })
        assertEquals(listOf("Знаки", "Горизонтальная разметка", "Вертикальная разметка", "Перечень неисправностей, при которых запрещена эксплуатация ТС"),
            rows(home.secondList).map { text(it, R.id.title) })

        chapters[1].performClick()
        idle()
        assertTrue(current() is ThemeDetailFragment)
        val chapter = current().requireView().findViewById<TextView>(R.id.scrollTextContent).text.toString()
        assertTrue(chapter, chapter.contains("Текст пункта 2.1.") && chapter.contains("Текст пункта 2.3."))
        // Finding no text from chapter one shows that only the tapped chapter's items were loaded.
        assertTrue(!chapter.contains("1.1"))
    }

    @Test
    fun aChapterKeepsItsScrollPosition() {
        val db = TicketDatabase(host).writableDatabase
        // Extra items under theme_id 1 give the chapter enough text to hold a scroll offset of
        // 120.
        for (order in 4..40) {
            db.execSQL("INSERT INTO pdd_details (theme_id, theme_order, code, content) VALUES (?, ?, ?, ?)",
                arrayOf<Any>(1, order, "R_RU_1.$order", "<p>Текст пункта 1.$order.</p>"))
        }
        (open(ThemeDetailFragment.newInstance(0)) as ScrollView).scrollY = 120
        // Popping the back stack removes the chapter, so the next open is a new fragment instance
        // that must come back at 120, while a different chapter starts at 0.
        host.supportFragmentManager.popBackStackImmediate()
        assertEquals(120, (open(ThemeDetailFragment.newInstance(0)) as ScrollView).scrollY)
        host.supportFragmentManager.popBackStackImmediate()
        assertEquals(0, (open(ThemeDetailFragment.newInstance(1)) as ScrollView).scrollY)
    }

    /**
     * The test passes only if tapping the link throws IndexOutOfBoundsException.
     */
    @Test(expected = IndexOutOfBoundsException::class)
    fun aChapterLinkEndsInTheSplitOnTheEmptiedSeparators() {
        TicketDatabase(host).writableDatabase.execSQL(
            "INSERT INTO pdd_details (id, theme_id, theme_order, code, content) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(100, 1, 4, "R_RU_1.4", "<p>См. <a href=\"dialog=1.1,1.3\">пункты 1.1 – 1.3</a></p>")
        )
        val chapter = open(ThemeDetailFragment.newInstance(0)).findViewById<TextView>(R.id.scrollTextContent)
        // The link reaches handleUrlClick as "dialog:1.1,1.3"; its split has no separators left,
        // so the second part it reads does not exist.
        tapLink(chapter)
    }

    @Test
    fun everySignGroupAndBothMarkingPagesShowAndKeepTheirScroll() {
        val groups = rows(open(SignsFragment2()).findViewById(R.id.recyclerList))
        // The list is looked up again from the current fragment on each pass, rather than the
        // first rows being reused; the first rows only supply the expected titles.
        assertEquals(9, groups.size)
        assertEquals("1.", text(groups[0], R.id.itemLabel))
        for (i in 0 until 9) {
            rows(current().requireView().findViewById(R.id.recyclerList))[i].performClick()
            idle()
            val page = current()
            assertTrue(page is SignsFragment)
            // Each sign page is tagged with its group's title, which ties the page back to the row
            // that opened it.
            assertEquals(text(groups[i], R.id.itemText), page.tag)
            val scroll = page.requireView().findViewById<ScrollView>(R.id.signs_scroll)
            // The first child inside the scroll's content must be an ImageView that has a
            // drawable.
            assertTrue(((scroll.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as ImageView).drawable != null)
            host.supportFragmentManager.popBackStackImmediate()
        }
        // The warning signs page comes back where it was left.
        open(SignsFragment.newInstance(0, 0)).scrollY = 300
        host.supportFragmentManager.popBackStackImmediate()
        assertEquals(300, open(SignsFragment.newInstance(0, 0)).scrollY)
        for (type in 1..2) {
            val page = open(SignsFragment.newInstance(type, 0))
            // Types 1 and 2 are only checked to open with signs_scroll as their root.
            assertEquals(R.id.signs_scroll, page.id)
        }
    }

    @Test
    fun aFaultCategoryShowsItsTextAndACodeLinkOpensItsDialog() {
        val categories = rows(open(CategoriesFragment()).findViewById(R.id.recyclerList))
        assertEquals(10, categories.size)
        categories[1].performClick()
        idle()
        // The category screen is tagged with the category's title; index 1 is the second row.
        assertEquals("Рулевое управление", current().tag)
        val text = current().requireView().findViewById<TextView>(R.id.scrollTextContent)
        assertTrue(text.text.toString().contains("Текст раздела 2."))

        tapLink(text)
        // The latest dialog is the one the link opened: its footer shows the subsection title, and
        // its WebView holds the subsection text given to loadDataWithBaseURL.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Подраздел 2.1", dialog.findViewById<TextView>(R.id.footerText).text.toString())
        assertTrue(shadowOf(dialog.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("Текст подраздела 2.1."))
    }

    @Test
    fun theRulesPdfDownloadsFromTheServerAndOpens() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().writeUtf8("%PDF-1.4 rules")))
        // Port 0 lets the system pick a free port, which is read back as server.port when the
        // address is built.
        server.start(InetAddress.getByName("localhost"), 0)
        System.setProperty("www.driving-lessons.example", "http://localhost:${server.port}")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        try {
            val home = RecyclerDetailBinding.bind(open(HomeFragment()))
            assertEquals("Скачать", home.actionButton.text.toString())
            assertEquals(View.GONE, home.secondButton.visibility)
            home.actionButton.performClick()
            // Once the download is queued, the button shows progress, starting at 0%.
            assertEquals("0%", home.actionButton.text.toString())

            // Robolectric has no download service: the test plays it, fetching the enqueued
            // address into the request's destination.
            val manager = host.getSystemService(DownloadManager::class.java)
            // The value Prefs returns from getPdfTime serves as the id of the queued download
            // request.
            val id = app.billing.Prefs.getInstance().getPdfTime()
            val request = shadowOf(shadowOf(manager).getRequest(id))
            assertEquals("http://localhost:${server.port}/videolessons/PDD.pdf", request.uri.toString())
            // The test fetches the file itself with OkHttp, which takes the one response queued
            // above, and writes it to the request's destination.
            val bytes = OkHttpClient().newCall(Request.Builder().url(request.uri.toString()).build()).execute().body!!.bytes()
            File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
            request.status = DownloadManager.STATUS_SUCCESSFUL
            // Robolectric's download cursor has no getType, which the tracker's completion
            // receiver reads, so the test reports the completion to the listener it registered.
            (current() as HomeFragment).onComplete(id, true)

            // After completion the action button offers to open the file, and the second button
            // appears.
            assertEquals("Открыть", home.actionButton.text.toString())
            assertEquals(View.VISIBLE, home.secondButton.visibility)
            home.actionButton.performClick()
            // the host opens the downloaded file in a PDF viewer
            val opened = shadowOf(host).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("application/pdf", opened.type)
            val file = File(request.destination.path!!)
            assertEquals(file.name, opened.data!!.lastPathSegment)
            assertEquals("%PDF-1.4 rules", file.readText())
            host.supportFragmentManager.popBackStackImmediate()
            // A file already there is found again when the handbook opens.
            val again = RecyclerDetailBinding.bind(open(HomeFragment()))
            assertEquals("Открыть", again.actionButton.text.toString())
            // the second button removes the file
            again.secondButton.performClick()
            assertEquals("Скачать", again.actionButton.text.toString())
            assertTrue(!file.exists())
        } finally {
            // finally shuts the server down even when an assertion fails.
            server.shutdown()
        }
    }

    @Test
    fun theSchoolPageLoadsFromTheConfiguredHost() {
        // No server is needed here; the test only reads which URL the WebView was asked to load
        // and whether JavaScript is on.
        System.setProperty("driving-lessons.example", "http://localhost:8089")
        val web = open(WebFragment()).findViewById<WebView>(R.id.webView)
        // The page path and fragment are appended to the configured host as they stand.
        assertEquals("http://localhost:8089/?page_id=22/#autoschool", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
