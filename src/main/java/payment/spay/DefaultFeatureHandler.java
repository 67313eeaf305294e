/*
 * ResultHandler whose resolve returns TRUE for any payload and whose apply does nothing.
 */
package payment.spay;

public final class DefaultFeatureHandler implements ResultHandler {
    @Override
    public final Object resolve(ClickEventReceiver payload) {
        return Boolean.TRUE;
    }

    @Override
    public final void apply(BaseEvent result) {
    }
}
