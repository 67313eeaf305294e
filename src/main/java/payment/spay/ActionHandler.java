/*
 * Declares no members of its own and only extends SdkHandler.
 */
package payment.spay;

public interface ActionHandler extends SdkHandler {
}
