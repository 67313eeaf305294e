package app.pdd.ui

/**
 * The hosts the handbook's pages come from: the rules PDF (lessons) and the driving-school page.
 * Each is the host the code names unless the system property pdd.host.lessons / pdd.host.school
 * names another; the start and the tests point them at the stand-in.
 */
object HandbookHosts {
    val lessons: String get() = System.getProperty("pdd.host.lessons", "https://www.driving-lessons.example")

    val school: String get() = System.getProperty("pdd.host.school", "https://driving-lessons.example")
}
