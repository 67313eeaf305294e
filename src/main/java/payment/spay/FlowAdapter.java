/*
 * Flow that wraps an upstream flow. Collecting it collects the upstream through a
 * ForwardingCollector built around the caller's collector.
 */
package payment.spay;

import continuation.Continuation;
import flow.Flow;
import flow.FlowCollector;
import intrinsics.IntrinsicsKt;
import unit.Unit;

public final class FlowAdapter implements Flow {

    public final UpstreamFlow upstream;

    public FlowAdapter(UpstreamFlow upstreamFlow) {
        this.upstream = upstreamFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new ForwardingCollector(collector), continuation);
        // A suspended upstream returns COROUTINE_SUSPENDED, which must be passed back as is for
        // resumption; a completed collection is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
