package payment.spay;

import continuation.Continuation;
import coroutines.CoroutineBlock;
import intrinsics.IntrinsicsKt;
import unit.Unit;

public abstract class AbstractSuspendAction {
    public abstract Object execute(Object state, CoroutineBlock block, Continuation continuation);

    /**
     * Returns the suspend marker unchanged so the caller suspends; otherwise discards the value
     * from execute and returns Unit.
     */
    public final Object runSuspend(Object state, CoroutineBlock block, Continuation continuation) {
        Object execute = execute(state, block, continuation);
        return execute == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? execute : Unit.INSTANCE;
    }
}
