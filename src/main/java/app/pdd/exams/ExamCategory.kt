/*
 * Builds a six-tab page for one licence category. Each tab is a new list, exam or error fragment
 * made for that category, and TabbedPageFragment shows them from the pages list.
 */
package app.pdd.exams

import ru.galretro.pdd.R

import androidx.core.os.bundleOf
import app.billing.TabbedPageFragment
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.errors.ErrorsByThemeFragment
import app.errors.ErrorsByThemeFragment2
import app.errors.TicketErrorsFragment
import app.exam.ExamFragment
import app.exam.ThemeTicketsFragment
import app.exam.TicketListFragment
import ru.galretro.pdd.models.Page

/**
 * The tickets, themes, exams and error lists of one category in tabs (the A1 menu's exams item).
 */
class ExamCategory : TabbedPageFragment() {

    override val pages: List<Page> by lazy {
        // The list is lazy, so arguments are read on first use, after newInstance has set them; a
        // fragment made without newInstance fails in requireArguments.
        val category = TableNames.fromIndex(requireArguments().getInt("category"))
        listOf(
            Page(getString(R.string.ticketsTab), TicketListFragment.newInstance(category)),
            Page(getString(R.string.themesTab), ThemeTicketsFragment.newInstance(category)),
            Page(getString(R.string.examsTab), ExamFragment.create(category)),
            Page(getString(R.string.errorsByTicketTab), TicketErrorsFragment.newInstance(category)),
            Page(getString(R.string.errorsByThemeTab), ErrorsByThemeFragment2.newInstance(category)),
            Page(getString(R.string.allErrorsTab), ErrorsByThemeFragment.newInstance(category)),
        )
    }

    companion object {
        fun newInstance(category: UserCategory) = ExamCategory().apply {
            // The category is stored as its ordinal, and TableNames.fromIndex turns it back into
            // the category.
            arguments = bundleOf("category" to category.ordinal)
        }
    }
}
