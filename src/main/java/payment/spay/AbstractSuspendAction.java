/*
 * Base for suspendable actions: subclasses implement execute, and runSuspend is the final entry
 * point that calls it.
 */
package payment.spay;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

public abstract class AbstractSuspendAction {
    public abstract Object execute(Object state, CoroutineDispatcher block, Continuation continuation);

    /**
     * Only two results leave here: the coroutine suspension marker, passed through unchanged, or
     * Unit, with any other value execute returned discarded.
     */
    public final Object runSuspend(Object state, CoroutineDispatcher block, Continuation continuation) {
        Object execute = execute(state, block, continuation);
        return execute == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? execute : Unit.INSTANCE;
    }
}
