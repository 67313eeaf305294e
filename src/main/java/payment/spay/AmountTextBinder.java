/*
 * Flow collector that fills the amount text view. Each emitted value is resolved to display text
 * with the stored Context and set on the binding's amount text.
 */
package payment.spay;

import android.content.Context;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;

public final class AmountTextBinder implements FlowCollector {

    public final AmountBinding binding;

    public final Context context;

    public AmountTextBinder(AmountBinding amountBinding, Context context) {
        this.binding = amountBinding;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value must be an SdkMarker; any other type fails here with
        // ClassCastException.
        this.binding.amountText.setText(UiTextResolver.resolve((SdkMarker) obj, this.context));
        return Unit.INSTANCE;
    }
}
