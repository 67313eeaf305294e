/*
 * Flow that collects an inner flow through a MapCollector wrapping the downstream collector, so
 * any change to the items happens in MapCollector.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final O5.J_2 inner;

    public FlowMapper(O5.J_2 inner) {
        this.inner = inner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlowCollector mapped = new MapCollector(collector);
        Object result = this.inner.collect(mapped, continuation);
        // The suspension marker is returned unchanged so the coroutine can resume later; otherwise
        // Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
