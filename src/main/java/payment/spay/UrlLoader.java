/*
 * Flow collector that loads each emitted URL string into the web view of the screen's binding.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;
import viewbinding.ViewBinding;

public final class UrlLoader implements FlowCollector {

    public final WebScreen screen;

    public UrlLoader(WebScreen webScreen) {
        this.screen = webScreen;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        WebScreen webScreen = this.screen;
        int stability = WebScreen.STABILITY;
        ViewBinding viewBinding = webScreen.binding;
        // The binding is looked up on every emission; if it is null, BindingNullException is
        // thrown and the URL is not loaded.
        if (viewBinding == null) {
            throw BindingNullException.INSTANCE;
        }
        ((WebScreenBinding) viewBinding).webView.loadUrl(str);
        return Unit.INSTANCE;
    }
}
