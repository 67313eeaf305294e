/*
 * Flow collector that sets each emitted number as the bonus count on the holder's bonus view.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;

public final class BonusCountUpdater implements FlowCollector {

    public final DependencyHolder holder;

    public BonusCountUpdater(DependencyHolder dependencyHolder) {
        this.holder = dependencyHolder;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // intValue narrows the value: a Double 3.7 becomes 3, and longs beyond int range wrap.
        this.holder.bonusView.setBonusCount(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
