/*
 * Flow that collects its source through a ForwardingCollector wrapping the downstream collector,
 * building a new wrapper for every collect call.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardingFlow implements Flow {
    public final O5.J_2 source;

    public ForwardingFlow(O5.J_2 source) {
        this.source = source;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlowCollector wrapped = new ForwardingCollector(collector);
        Object result = this.source.collect(wrapped, continuation);
        // The suspension marker passes through unchanged; a completed collection returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
