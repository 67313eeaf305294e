/*
 * Flow collector for plan client data. Each emitted ClientData is set on the plan binding's client
 * view, then a new ClientClickListener bound to the same view model is attached.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;
import viewbinding.ViewBinding;

public final class ClientDataBinder implements FlowCollector {

    public final ViewClickViewModel viewModel;

    public ClientDataBinder(ViewClickViewModel viewClickViewModel) {
        this.viewModel = viewClickViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ClientData clientData = (ClientData) obj;
        ViewClickViewModel viewClickViewModel = this.viewModel;
        int stability = ViewClickViewModel.STABILITY;
        ViewBinding viewBinding = viewClickViewModel.binding;
        // The binding is taken from the view model on each emit; null throws BindingNullException
        // before any view changes.
        if (viewBinding == null) {
            throw BindingNullException.INSTANCE;
        }
        ((BnplPlanBinding) viewBinding).clientView.setClientData(clientData);
        ViewClickViewModel viewClickViewModel2 = this.viewModel;
        // The binding is re-read and re-checked before the listener step; the cast to
        // BnplPlanBinding fails with ClassCastException for another binding type.
        ViewBinding viewBinding2 = viewClickViewModel2.binding;
        if (viewBinding2 == null) {
            throw BindingNullException.INSTANCE;
        }
        ((BnplPlanBinding) viewBinding2).clientView.setOnClickListener(new ClientClickListener(viewClickViewModel2));
        return Unit.INSTANCE;
    }
}
