/*
 * ResultHandler whose resolve returns true for every event and whose apply does nothing.
 */
package payment.spay;

public final class AlwaysTrueHandler implements ResultHandler {
    @Override
    public Object resolve(ClickEventReceiver event) {
        return true;
    }

    @Override
    public void apply(BaseEvent event) {
    }
}
