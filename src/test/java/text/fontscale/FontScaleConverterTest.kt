/*
 * The converter maps sp 10 and 20 to dp 15 and 25. 15 sp lies midway and gives 20; -5 scales by
 * 15/10 to -7.5; 40 scales by the last ratio 25/20 to 50.
 */
package text.fontscale

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontScaleConverterTest {
    private val converter = FontScaleConverter(floatArrayOf(10f, 20f), floatArrayOf(15f, 25f))

    @Test
    fun spIsConvertedAlongTheCurveBothWays() {
        assertEquals(20f, converter.convertSpToDp(15f), 0.001f)
        assertEquals(-7.5f, converter.convertSpToDp(-5f), 0.001f)
        assertEquals(50f, converter.convertSpToDp(40f), 0.001f)
        assertEquals(15f, converter.convertDpToSp(20f), 0.001f)
    }
}
