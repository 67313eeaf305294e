/*
 * Returns a new SignsFragment2 on every call; the category argument is not read.
 */
package app.pdd.signs

import androidx.fragment.app.Fragment
import app.billing.TableNames
import app.pdd.ui.SignsFragment2

/**
 * The road-sign groups for a category (the A1 menu opens it). Every category has the same groups.
 */
object SignCategory {
    fun newInstance(category: TableNames.UserCategory): Fragment = SignsFragment2()
}
