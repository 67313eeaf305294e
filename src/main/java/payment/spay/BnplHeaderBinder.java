/*
 * Flow collector that writes the BNPL graph header from each emitted payment-plan response into
 * the bound header TextView.
 */
package payment.spay;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody;
import spay.sdk.domain.model.response.bnpl.GraphBnpl;

public final class BnplHeaderBinder implements FlowCollector {
    public final EventSourceRef binding;

    public BnplHeaderBinder(EventSourceRef binding) {
        this.binding = binding;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PaymentPlanBnplResponseBody it = (PaymentPlanBnplResponseBody) obj;
        TextView textView = this.binding.headerText;
        GraphBnpl graphBnpl = it.getGraphBnpl();
        // A missing graph and a null header both become an empty string, so the text view is
        // cleared instead of keeping an earlier header.
        String header = graphBnpl != null ? graphBnpl.getHeader() : null;
        textView.setText(header == null ? "" : header);
        return Unit.INSTANCE;
    }
}
