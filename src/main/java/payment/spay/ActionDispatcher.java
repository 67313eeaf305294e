/*
 * Flow collector that casts each emitted item to DispatchableEvent and dispatches it with a new
 * HandlerAction wrapping the stored ActionHandler, then returns Unit without suspending.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActionDispatcher implements FlowCollector {
    public final ActionHandler handler;

    public ActionDispatcher(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a DispatchableEvent fails here with ClassCastException.
        DispatchableEvent it = (DispatchableEvent) obj;
        ActionHandler actionHandler = this.handler;
        it.dispatch(new HandlerAction(actionHandler));
        return Unit.INSTANCE;
    }
}
