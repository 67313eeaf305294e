/*
 * Flow that collects an upstream CollectableFlow through a PaymentFlowCollector. That collector
 * combines the caller's collector with the stored session receiver, SdkContext and
 * PaymentRepository.
 */
package payment.spay;

import continuation.Continuation;
import flow.CollectableFlow;
import flow.Flow;
import flow.FlowCollector;
import intrinsics.IntrinsicsKt;
import unit.Unit;

public final class PaymentFlowRunner implements Flow {

    public final CollectableFlow flow;

    public final ClickEventReceiver session;

    public final SdkContext config;

    public final PaymentRepository payload;

    public PaymentFlowRunner(CollectableFlow flow, ClickEventReceiver session, SdkContext config, PaymentRepository payload) {
        this.flow = flow;
        this.session = session;
        this.config = config;
        this.payload = payload;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new PaymentFlowCollector is made per collect call, so the stored dependencies are
        // shared by all collections.
        Object result = this.flow.collect(new PaymentFlowCollector(collector, this.session, this.config, this.payload), continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller suspends too; a finished
        // collection returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
