/*
 * FlowMarker implementation with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class DefaultFlowMarker implements FlowMarker {
    public static final DefaultFlowMarker INSTANCE = new DefaultFlowMarker();
}
