/*
 * Composable body that draws the SberPay error screen. invoke either skips the group or wraps a
 * SberPayErrorScreen for the stored fragment and error inside MoneyPaymentComposeContent.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sberpay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.kassa.payments.ui.compose.FragmentComposeViewKt;

public final class SberPayErrorContent implements Function2 {

  public final SberPayConfirmationFragment fragment;
  public final Throwable error;


  public SberPayErrorContent(SberPayConfirmationFragment fragment, Throwable error) {
    this.fragment = fragment;
    this.error = error;
  }

  @Override
  public final Object invoke(Object o, Object arg2) {
    Composer composer = (Composer) o;
    // The low two bits of this change mask decide below whether the whole group may be skipped.
    int i = ((Number) arg2).intValue();

    // nothing changed and the composer may skip this group
    if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
    } else {
        // Trace start and trace end are guarded by the same check, so nothing is traced when
        // tracing is off.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1390268664, i, -1, "ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayConfirmationFragment.showError.<anonymous>.<anonymous> (SberPayConfirmationFragment.kt:164)");
        }
      // The inner composable lambda is remembered under a fixed key, so composition can match it
      // across recompositions.
      FragmentComposeViewKt.MoneyPaymentComposeContent(false, ComposableLambdaKt.rememberComposableLambda(-1225323229, true, new SberPayErrorScreen(fragment, error), composer, 0x36), composer, 48, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
    return Unit.INSTANCE;
  }
}
