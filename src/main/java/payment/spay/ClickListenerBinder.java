/*
 * Flow collector for banner client data. Each emitted ClientData is set on the banner's client
 * view, then a new BannerClientClickListener tied to the same view model is attached.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;
import viewbinding.ViewBinding;

public final class ClickListenerBinder implements FlowCollector {

    public final BannerViewModel viewModel;

    public ClickListenerBinder(BannerViewModel bannerViewModel) {
        this.viewModel = bannerViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ClientData clientData = (ClientData) obj;
        BannerViewModel bannerViewModel = this.viewModel;
        int stability = BannerViewModel.STABILITY;
        // The binding is read from the view model, not kept here; if it is null,
        // BindingNullException is thrown before the view is touched.
        ViewBinding viewBinding = bannerViewModel.binding;
        if (viewBinding == null) {
            throw BindingNullException.INSTANCE;
        }
        ((BannerBinding) viewBinding).clientView.setClientData(clientData);
        BannerViewModel bannerViewModel2 = this.viewModel;
        // The binding is fetched and null-checked a second time, so both steps need a non-null
        // binding.
        ViewBinding viewBinding2 = bannerViewModel2.binding;
        if (viewBinding2 == null) {
            throw BindingNullException.INSTANCE;
        }
        ((BannerBinding) viewBinding2).clientView.setOnClickListener(new BannerClientClickListener(bannerViewModel2));
        return Unit.INSTANCE;
    }
}
