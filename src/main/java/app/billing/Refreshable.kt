/*
 * Declares a single refresh call for pages that reload their data.
 */
package app.billing

/** A page that can reload what it shows, e.g. after its pager's host changed the data. */
interface Refreshable {
    fun refresh()
}
