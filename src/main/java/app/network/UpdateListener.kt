/*
 * A single callback with no arguments, so the list reloads whatever data it reads itself.
 */
package app.network

/**
 * A list that shows results (tickets, themes, exams); the question screen it opened calls it after
 * saving a result so the list shows the new one.
 */
interface UpdateListener {
    fun refreshList()
}
