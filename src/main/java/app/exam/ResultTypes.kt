/*
 * Returns two fixed sets of result type codes, building a new set on each call.
 */
package app.exam

/**
 * The result types after which a passed result offers to rate the app: the exams (20 and 60
 * questions, with their repeat variants) and the final internal exam.
 */
object ResultTypes {
    fun primaryTypes(): Set<Int> = setOf(2, 3, 8, 9)

    fun secondaryTypes(): Set<Int> = setOf(10, 11)
}
