/*
 * Interface pairing apply, which takes an event, with resolve, which returns a result.
 */
package payment.spay;

public interface ResultHandler {
    void apply(BaseEvent base);

    Object resolve(ClickEventReceiver type);
}
