/*
 * Callback given a new selected index; GraphIndexListener implements it.
 */
package payment.spay;

public interface PositionListener {
    void onIndexChanged(int index);
}
