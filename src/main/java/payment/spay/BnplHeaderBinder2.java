/*
 * Flow collector that shows the BNPL header: each emitted PaymentPlanBnplResponseBody supplies its
 * button's header, which is written into the header text of the screen's binding.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody;
import spay.sdk.domain.model.response.bnpl.ButtonBnpl;
import unit.Unit;
import viewbinding.ViewBinding;

public final class BnplHeaderBinder2 implements FlowCollector {

    public final BnplHeaderScreen screen;

    public BnplHeaderBinder2(BnplHeaderScreen screen) {
        this.screen = screen;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PaymentPlanBnplResponseBody paymentPlanBnplResponseBody = (PaymentPlanBnplResponseBody) obj;
        BnplHeaderScreen bnplHeaderScreen = this.screen;
        int stability = BnplHeaderScreen.STABILITY;
        ViewBinding viewBinding = bnplHeaderScreen.binding;
        // The binding is read from the screen on every emit; a null binding throws
        // BindingNullException before any text is set.
        if (viewBinding == null) {
            throw BindingNullException.INSTANCE;
        }
        ButtonBnpl buttonBnpl = paymentPlanBnplResponseBody.getButtonBnpl();
        String header = buttonBnpl != null ? buttonBnpl.getHeader() : null;
        // A missing button and a null header both become the empty string, so old header text is
        // cleared rather than kept.
        if (header == null) {
            header = "";
        }
        ((BnplHeaderBinding) viewBinding).headerText.setText(header);
        return Unit.INSTANCE;
    }
}
