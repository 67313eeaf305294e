/*
 * Checks two codec converters: ByteArrayConverter wraps an array in a buffer with the same length
 * and bytes, and HttpUrlConverter turns an HttpUrl back into its string. options is passed to each
 * convert call as its second argument.
 */
package codec

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {
    private val options = object : B2.CompletionSink {}

    @Test
    fun bytesAndUrlsAreConverted() {
        val bytes = byteArrayOf(1, 2, 3)
        val buffer = ByteArrayConverter().convert(bytes, options)
        assertEquals(3, buffer.remaining())
        assertEquals(2.toByte(), buffer.get(1))
        assertEquals("https://localhost/a?b=c", HttpUrlConverter().convert("https://localhost/a?b=c".toHttpUrl(), options))
    }
}
