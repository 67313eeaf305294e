/*
 * Checks the SDK's text and condition helpers against the app context. ResourceText resolves its
 * arguments first, so TextValue(7) becomes "7" before getString formats it. ConditionEvaluator
 * answers from the events applied to it and throws for a key it does not handle.
 */
package payment.spay

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R

@RunWith(RobolectricTestRunner::class)
class SdkTextTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun resourceTextIsResolvedWithItsArgumentsResolvedFirst() {
        val text = ResourceText(R.string.extraQuestionsTitle, listOf(TextValue(7)))
        assertEquals(context.getString(R.string.extraQuestionsTitle, "7"), text.resolve(context))
        assertEquals("plain", TextValue("plain").resolve(context))
    }

    @Test
    fun conditionEvaluatorAnswersFromTheConfigItWasGiven() {
        val evaluator = ConditionEvaluator()
        // Before any event the feature reads as enabled; after the ValuesEvent it reads as
        // disabled.
        assertEquals(true, evaluator.resolve(ConditionType.FEATURE_ENABLED))
        evaluator.apply(ValuesEvent(listOf("3.0.4", "3.0.5")))
        assertEquals(false, evaluator.resolve(ConditionType.FEATURE_ENABLED))
        evaluator.apply(VersionEvent("3.1.0"))
        assertEquals("3.1.0", evaluator.resolve(ConditionType.VERSION))
        // BY_USER is not a key the evaluator resolves, so it throws UnknownConditionException.
        assertThrows(UnknownConditionException::class.java) { evaluator.resolve(ActivationSource.BY_USER) }
    }
}
