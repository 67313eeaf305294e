/*
 * Flow decorator: collecting it collects the source flow through a BannerCollector that wraps the
 * downstream collector together with the receiver, so BannerCollector decides what reaches the
 * collector.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BannerEventFlow implements Flow {
    public final Flow source;
    public final BannerEventReceiver receiver;

    public BannerEventFlow(Flow source, BannerEventReceiver receiver) {
        this.source = source;
        this.receiver = receiver;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlowCollector wrapped = new BannerCollector(collector, this.receiver);
        Object result = this.source.collect(wrapped, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other result means
        // collection finished and is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
