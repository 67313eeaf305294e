/*
 * Wraps two schedule tabs in TabbedPageFragment but checks UserSettings first. The tab pages are
 * built only for a user bound to a school, and anyone else gets a single padded message instead.
 */
package app.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing.TabbedPageFragment
import app.network.UserSettings
import ru.galretro.pdd.R
import ru.galretro.pdd.models.Page

/**
 * The driving schedule: the student's lessons by week, and the free slots to book (ScheduleFragment
 * keeps its view model here, so both tabs outlive a page change). Without a driving school joined
 * it tells how to join one.
 */
class InstructionFragment : TabbedPageFragment() {

    /**
     * The list is lazy, so the two tab fragments are made only on first access to pages.
     */
    override val pages: List<Page> by lazy {
        listOf(
            Page(getString(R.string.scheduleMyLessons), WeekScheduleFragment()),
            Page(getString(R.string.scheduleFreeSlots), ScheduleFragment()),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The check runs each time the view is created, so a new school binding takes effect the
        // next time this screen builds its view.
        if (UserSettings.hasSchoolBinding()) return super.onCreateView(inflater, container, savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            text = getString(R.string.scheduleNoSchool)
            setPadding(padding, padding, padding, padding)
        }
    }
}
