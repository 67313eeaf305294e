/*
 * PositionListener that moves the BNPL graph's selection to a new index. It reads the graph view
 * from the view model's current plan binding each time.
 */
package payment.spay;

import spay.sdk.view.SpayBnplGraphCompositeView;
import viewbinding.ViewBinding;

public final class GraphIndexListener implements PositionListener {

    public final ViewClickViewModel viewModel;

    public GraphIndexListener(ViewClickViewModel viewClickViewModel) {
        this.viewModel = viewClickViewModel;
    }

    @Override
    public final void onIndexChanged(int index) {
        ViewClickViewModel viewClickViewModel = this.viewModel;
        int stability = ViewClickViewModel.STABILITY;
        ViewBinding viewBinding = viewClickViewModel.binding;
        // The view model's binding is null-checked on each call; null throws BindingNullException
        // and the selection is left unchanged.
        if (viewBinding == null) {
            throw BindingNullException.INSTANCE;
        }
        SpayBnplGraphCompositeView spayBnplGraphCompositeView = ((BnplPlanBinding) viewBinding).graphView;
        // updateSelection receives the graph's item count at this moment together with the new
        // index.
        spayBnplGraphCompositeView.updateSelection(spayBnplGraphCompositeView.items.size(), index);
    }
}
