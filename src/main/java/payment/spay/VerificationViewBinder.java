/*
 * Flow collector that copies each emitted VerificationModel's title, subtitle, footer and button
 * text into the screen's VerificationBinding.
 */
package payment.spay;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class VerificationViewBinder implements FlowCollector {
    public final ScreenState screen;

    public VerificationViewBinder(ScreenState screen) {
        this.screen = screen;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        VerificationModel it = (VerificationModel) obj;
        BaseBindingScreen screenState = this.screen;
        int i = ScreenState.index;
        ViewBinding viewBinding = screenState.binding;
        // A null binding makes the emission throw BindingMissingException, so items must arrive
        // only while the screen's binding is set.
        if (viewBinding == null) {
            throw BindingMissingException.INSTANCE;
        }
        // The cast assumes the screen holds a VerificationBinding; any other binding type throws
        // ClassCastException.
        VerificationBinding binding = (VerificationBinding) viewBinding;
        binding.titleView.setText(it.title);
        binding.subtitleView.setText(it.subtitle);
        binding.footerView.setText(it.footer);
        binding.buttonView.setText(it.button);
        return Unit.INSTANCE;
    }
}
