/*
 * Builds the two tabs of the tabbed page: the trial exam tab shows TrialExamFragment, and the
 * final exam tab shows ProfileFragment.
 */
package app.allatra

import ru.galretro.pdd.R

import app.billing.TabbedPageFragment
import ru.galretro.pdd.models.Page

class MainPagesProvider : TabbedPageFragment() {

    override val pages: List<Page> get() {
        return listOf(
                Page(getString(R.string.trialExamTab), TrialExamFragment()),
                Page(getString(R.string.finalExamTab), ProfileFragment()),
            )
    }
}
