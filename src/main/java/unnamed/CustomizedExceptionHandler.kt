/*
 * As an uncaught-exception handler, it saves each crash's stack trace to a file named by the
 * current milliseconds under the app's files directory, then hands the crash to the default
 * handler that was set before it.
 */
package unnamed

import ru.galretro.pdd.PDDApplication
import java.io.File

/**
 * Writes the stack trace of an uncaught exception to files/<dirName>/, then hands the exception on
 * to the handler that was the default before this one.
 */
class CustomizedExceptionHandler(private val dirName: String) : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // runCatching swallows any failure to create or write the file, so the previous handler
        // still runs.
        runCatching {
            val dir = File(PDDApplication.getInstance().filesDir, dirName).apply { mkdirs() }
            File(dir, "${System.currentTimeMillis()}.txt").writeText(throwable.stackTraceToString())
        }
        previous?.uncaughtException(thread, throwable)
    }
}
