/*
 * Flow decorator that collects the source through a ControlledCollector built from the downstream
 * collector, the payment flow controller, the event handler and the scope, so ControlledCollector
 * holds the per-item logic. A new wrapper is made on each collect call, so separate collections do
 * not share one, and a suspended source result is passed up unchanged.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ControlledFlow implements Flow {
    public final Flow source;
    public final PaymentFlowController controller;
    public final PaymentEventHandler eventHandler;
    public final L5.F_2 scope;

    public ControlledFlow(Flow source, PaymentFlowController controller, PaymentEventHandler eventHandler, L5.F_2 scope) {
        this.source = source;
        this.controller = controller;
        this.eventHandler = eventHandler;
        this.scope = scope;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation<? super Unit> continuation) {
        FlowCollector wrapped = new ControlledCollector(collector, this.controller, this.eventHandler, this.scope);
        Object result = this.source.collect(wrapped, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
