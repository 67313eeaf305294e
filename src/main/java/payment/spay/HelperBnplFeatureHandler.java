/*
 * ResultHandler whose resolve returns TRUE for any payload and whose apply does nothing. Its
 * toString reports the helper as enabled by config.
 */
package payment.spay;

public final class HelperBnplFeatureHandler implements ResultHandler {
    @Override
    public final Object resolve(ClickEventReceiver payload) {
        return Boolean.TRUE;
    }

    @Override
    public final void apply(BaseEvent result) {
    }

    @Override
    public final String toString() {
        return "HelperBnplFeatureHandlerImpl(isHelperBnplEnabledByConfig=true)";
    }
}
