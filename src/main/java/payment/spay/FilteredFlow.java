/*
 * Flow decorator that collects the source through a FilterCollector pairing the downstream
 * collector with the event filter, so FilterCollector decides which items pass.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final Flow source;
    public final EventFilter filter;

    public FilteredFlow(Flow source, EventFilter filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlowCollector filtered = new FilterCollector(collector, this.filter);
        Object result = this.source.collect(filtered, continuation);
        // A suspended source collection is passed up as COROUTINE_SUSPENDED; otherwise Unit marks
        // completion.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
