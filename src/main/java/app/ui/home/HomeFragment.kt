/*
 * Builds the home screen. It inflates the binding, fills two lists with fixed five-item sections,
 * and sets up a header and footer that both start the same video. Each click position maps to one
 * destination screen. Navigation, video playback and loading state all go through the host, which
 * onAttach casts to VideoDialogView; a host of any other type makes that cast throw. Destinations
 * open through showFragment, which turns off this fragment's options menu before handing the
 * fragment and its title to the host, and refreshOptionsMenu turns the menu back on.
 */
package app.ui.home

import ru.galretro.pdd.R

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import app.billing.HintDialogs
import app.lead.EntryFragment
import app.lead.WebinarFragment
import app.allatra.MainPagesProvider
import app.network.UserSettings
import app.parking.ParkingPaymentFragment
import app.parking.ParkingVideoFragment2
import app.pdd.ui.HomeMenuFragment
import app.pdd.ui.WebFragment
import app.profile.AuthTabsFragment
import app.profile.ProfileFragment
import app.schedule.InstructionFragment
import app.ui.adapters.HomeAdapter
import app.ui.binding.NestedScrollBinding
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.WelcomeActivity
import ru.galretro.pdd.models.HomeItem
import ru.galretro.pdd.models.VideoModel

/**
 * Home screen with main navigation menu
 * Displays two lists of sections and the instruction video
 */
class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView; setupSections, setupHeader and onResume all read it, so they must
     * run after inflation.
     */
    private lateinit var mView: NestedScrollBinding
    private lateinit var mainInterface: VideoDialogView
    /**
     * Private preferences file opened in onAttach; only the "parking2490" flag is read from it, in
     * onClickSectionTwo.
     */
    private lateinit var localPurchase: SharedPreferences
    /**
     * Holds the UserSettings object itself; only hasToken is used, to choose between the profile
     * and sign-in screens.
     */
    private var userSettings = UserSettings
    /**
     * Built in the block posted by setupHeader and kept so onResume can reapply it; stays null if
     * decoding or building fails.
     */
    private var backgroundDrawable: Drawable? = null

    /**
     * Custom getter, so each access asks the host for its callback again; its name fills two
     * section titles.
     */
    private val mainNavigation get() = mainInterface.getCallback()

    /**
     * Both lateinit fields are set here, before onCreateView and onResume read them.
     */
    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        localPurchase = context.getSharedPreferences("LOCAL_PURCHASE_PREFS", Context.MODE_PRIVATE)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view.
        mView = NestedScrollBinding.inflate(inflater, container, false)

        setupSections()
        setupHeader()

        // The action button opens the web screen through the same showFragment path as the list
        // items.
        mView.actionButton.setOnClickListener {
            val f: Fragment = WebFragment()
            val title: String = resources.getString(R.string.webTitle)
            showFragment(f, title)
        }

        return mView.root
    }

    /**
     * Clearing first leaves only home_menu items in the menu while this fragment contributes to
     * it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.home_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled, by opening WelcomeActivity with isAbout set to true; the
        // return value still comes from super for every item.
        if (item.getItemId() == R.id.actionHelp) {
            val intent: Intent = Intent(getActivity(), WelcomeActivity::class.java)
            intent.putExtra("isAbout", true)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Enabled here and disabled in onPause, so the home menu shows only while this screen is
        // resumed.
        setHasOptionsMenu(true)
        super.onResume()
        // On the first resume the drawable may still be null, because the posted block in
        // setupHeader has not run yet; that block then sets the image itself.
        if (backgroundDrawable != null) {
            mView.headerImage.setImageDrawable(backgroundDrawable)
        }
        // Runs on every resume with no video playing: the welcome hint is shown and the host is
        // put into loading state.
        if (!mainInterface.isPlaying()) {
            HintDialogs.showWelcomeHint(this)
            mainInterface.setLoading(true)
        }
    }

    override fun onPause() {
        setHasOptionsMenu(false)
        super.onPause()
    }

    private fun setupHeader() {
        // Only the URL argument is non-empty; both click listeners below reuse this one model.
        val video = VideoModel(
            0, "", "",
            "https://cdn.driving-school.example/videos/d3e967fa-82ae-444e-9595-b18a655cd8ea.mp4", "", 0, 0, 0.0f
        )

        // Load background image once the layout is posted
        mView.root.post {
            // View.post runs this block on the UI thread after layout, so the header view can be
            // updated directly inside it.
            try {
                val backgroundBitmap: Bitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.blurred_background_image)
                // Darkening colour is black at alpha 150 of 255, about 59% opaque, paired with
                // Color.TRANSPARENT; opacity is 20f.
                backgroundDrawable = AppUtils.createGradientBitmapDrawable(
                    backgroundBitmap,
                    BACKGROUND_IMAGE_OPACITY,
                    Color.TRANSPARENT,
                    Color.argb(BACKGROUND_DARKEN_ALPHA, 0, 0, 0)
                )
            } catch (_: Exception) {
                // Keep the default header image on failure
            }

            // Set background if loaded
            if (backgroundDrawable != null) {
                mView.headerImage.setImageDrawable(backgroundDrawable)
            }
        }

        // Setup header text
        mView.titleText.text = HEADER_TEXT

        // Both the footer and the header image play the instruction video
        mView.footerImage.setOnClickListener { mainInterface.onVideoPlay(video, false) }
        mView.headerImage.setOnClickListener { mainInterface.onVideoPlay(video, false) }
    }

    private fun setupSections() {
        // List order sets the positions that onClickSectionOne maps; for example, position 1
        // ("Билеты") switches the host to step 1. Reordering here requires changing that mapping
        // too.
        val items1: ArrayList<HomeItem> = arrayListOf(
            HomeItem(
                "ПДД",
                R.drawable.icon_pdd,
                R.color.itemDefault
            ),
            HomeItem(
                "Билеты",
                R.drawable.icon_tickets,
                R.color.itemDefault
            ),
            HomeItem(
                "Видеоуроки",
                R.drawable.icon_video_lessons,
                R.color.itemDefault
            ),
            HomeItem(
                "Расписание вождения",
                R.drawable.icon_schedule,
                R.color.itemDefault
            ),
            HomeItem(
                "Внутренний экзамен",
                R.drawable.icon_internal_exam,
                R.color.itemDefault
            )
        )
        setupSectionOne(items1)

        // Positions map in onClickSectionTwo; only item 0 uses the highlighted colour, and it
        // opens the profile or sign-in screen.
        val items2: ArrayList<HomeItem> = arrayListOf(
            HomeItem(
                "Личный кабинет Автошкола Пример",
                R.drawable.icon_profile,
                R.color.itemHighlighted
            ),
            HomeItem(
                "Уроки городской парковки",
                R.drawable.icon_parking,
                R.color.itemDefault
            ),
            HomeItem(
                "Обучение на снегоход/квадроцикл",
                R.drawable.icon_snowmobile,
                R.color.itemDefault
            ),
            HomeItem(
                "Обучение сотрудников автошкол и организаций",
                R.drawable.icon_staff_training,
                R.color.itemDefault
            ),
            HomeItem(
                "Обучение с преподавателем АВМ",
                R.drawable.icon_teacher,
                R.color.itemDefault
            )
        )
        setupSectionTwo(items2)
    }

    private fun setupSectionOne(items: ArrayList<HomeItem>) {
        // The method reference is passed as (Int) -> Unit, so the adapter reports clicks by item
        // position only.
        setupSection(mView.primaryList, items, ::onClickSectionOne)
    }

    private fun setupSectionTwo(items: ArrayList<HomeItem>) {
        setupSection(mView.secondaryList, items, ::onClickSectionTwo)
    }

    private fun setupSection(
        recyclerView: RecyclerView,
        items: ArrayList<HomeItem>,
        clickListener: (Int) -> Unit
    ) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the enclosing scroll container moves both lists together
        // instead of each list scrolling by itself.
        recyclerView.isNestedScrollingEnabled = false
        val adapter = HomeAdapter(clickListener)
        // Items are set before the adapter is attached, so the list shows all five entries on its
        // first layout.
        adapter.setItems(items)
        recyclerView.adapter = adapter
    }

    private fun onClickSectionOne(position: Int) {
        // Positions outside 0–4 match no branch and do nothing.
        when (position) {
            0 -> {
                // Fully qualified because this class is also named HomeFragment; this is a
                // different class in app.pdd.ui.
                val f: Fragment = app.pdd.ui.HomeFragment()
                val title: String = resources.getString(R.string.pddTitle)
                showFragment(f, title)
            }

            // Unlike the other items, this one switches the host's step instead of opening a
            // fragment.
            1 -> selectTab(1)
            2 -> {
                val f = VideoListFragment2()
                // The host callback's name is passed as the format argument of the title string.
                val title: String =
                    resources.getString(R.string.videoListTitle, mainNavigation.name)
                showFragment(f, title)
            }

            3 -> {
                val f = InstructionFragment()
                val title: String = resources.getString(R.string.scheduleTitle)
                showFragment(f, title)
            }

            4 -> {
                val f = MainPagesProvider()
                val title: String =
                    resources.getString(R.string.allaTraTitle, mainNavigation.name)
                showFragment(f, title)
            }
        }
    }

    private fun onClickSectionTwo(position: Int) {
        when (position) {
            0 -> {
                val f: Fragment
                val title: String
                // Both branches use the same title; only the fragment depends on whether a token
                // exists.
                if (userSettings.hasToken()) {
                    f = ProfileFragment()
                    title = resources.getString(R.string.profileTitle)
                } else {
                    f = AuthTabsFragment()
                    title = resources.getString(R.string.profileTitle)
                }
                showFragment(f, title)
            }

            1 -> {
                val f: Fragment
                val title: String
                // Either source grants access. If the host rejects the key and the local flag is
                // false or missing, the payment screen opens instead of the videos.
                if (mainInterface.isValidUrl("parking2490") ||
                    localPurchase.getBoolean("parking2490", false)
                ) {
                    f = ParkingVideoFragment2()
                    title = resources.getString(R.string.parkingVideosTitle)
                } else {
                    f = ParkingPaymentFragment()
                    title = resources.getString(R.string.parkingPaymentTitle)
                }
                showFragment(f, title)
            }

            2 -> {
                val f = HomeMenuFragment()
                val title: String = resources.getString(R.string.homeMenuTitle)
                showFragment(f, title)
            }

            3 -> {
                val f = EntryFragment()
                val title: String = resources.getString(R.string.entryTitle)
                showFragment(f, title)
            }

            4 -> {
                val f = WebinarFragment()
                val title: String = resources.getString(R.string.webinarTitle)
                showFragment(f, title)
            }
        }
    }

    private fun showFragment(fragment: Fragment, title: String) {
        // The menu is disabled and invalidated before the host swaps fragments, so home_menu items
        // drop out of the menu.
        setHasOptionsMenu(false)
        requireActivity().invalidateOptionsMenu()
        mainInterface.setFrameFragment(fragment, title)
    }

    private fun selectTab(position: Int) {
        // Passes the position straight to the host unchanged.
        mainInterface.showStep(position)
    }

    /**
     * Reverses the menu change made by showFragment: it re-enables the menu and rebuilds it, so
     * onCreateOptionsMenu inflates home_menu again.
     */
    fun refreshOptionsMenu() {
        setHasOptionsMenu(true)
        requireActivity().invalidateOptionsMenu()
    }

    companion object {
        private const val BACKGROUND_IMAGE_OPACITY: Float = 20f

        private const val BACKGROUND_DARKEN_ALPHA: Int = 150

        private const val HEADER_TEXT: String = "Инструкция по использованию приложения"
    }
}
