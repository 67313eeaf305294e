/*
 * Enum of two constants, BY_SYSTEM and BY_USER, usable as a ClickEventReceiver.
 */
package payment.spay;

public enum ActivationSource implements ClickEventReceiver {
    BY_SYSTEM,
    BY_USER;
}
