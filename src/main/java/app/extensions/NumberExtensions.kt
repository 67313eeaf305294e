package app.extensions

/** A missing number counts as 0. */
fun Int?.toIntOrZero(): Int = this ?: 0
