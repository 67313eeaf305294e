/*
 * Composable body for the save payment method info activity. invoke either skips the group or
 * wraps a SavePaymentMethodInfoScreen for the stored activity inside MoneyPaymentComposeContent.
 */
package ru.evtatia.sdk.kassa.payments.contract.savePayment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.kassa.payments.ui.compose.FragmentComposeViewKt;

public final class SavePaymentMethodInfoContent implements Function2 {
    public final SavePaymentMethodInfoActivity activity;

    public SavePaymentMethodInfoContent(SavePaymentMethodInfoActivity contractActivity) {
        this.activity = contractActivity;
    }

    @Override
    public final Object invoke(Object o, Object arg2) {
        Composer composer = (Composer) o;
        // The low two bits of this change mask decide below whether the whole group may be
        // skipped.
        int i = ((Number) arg2).intValue();

        // nothing changed and the composer may skip this group
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end share the same guard, so they stay paired and nothing is
            // traced when tracing is off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-213758361, i, -1, "ru.evtatia.sdk.kassa.payments.contract.savePayment.SavePaymentMethodInfoActivity.onCreate.<anonymous> (SavePaymentMethodInfoActivity.kt:52)");
            }
            // The screen lambda is remembered under a fixed key, so composition can match it
            // across recompositions of this content.
            FragmentComposeViewKt.MoneyPaymentComposeContent(false, ComposableLambdaKt.rememberComposableLambda(1102781484, true, new SavePaymentMethodInfoScreen(activity), composer, 0x36), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
