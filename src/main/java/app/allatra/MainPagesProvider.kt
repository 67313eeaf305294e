package app.allatra

import app.billing.TabbedPageFragment
import app.database.StringRes
import ru.galretro.pdd.models.Page

class MainPagesProvider : TabbedPageFragment() {

    /**
     * List order gives tab order: trial exam first, final exam second.
     */
    override fun getPages(): List<Page> {
        return listOf(
                Page(getString(StringRes.trialExamTab), TrialExamFragment()),
                Page(getString(StringRes.finalExamTab), ProfileFragment()),
            )
    }
}
