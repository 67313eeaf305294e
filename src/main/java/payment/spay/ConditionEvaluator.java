/*
 * ResultHandler that keeps the latest version string and value list pushed in through apply and
 * answers resolve from them: the first ConditionType yields a Boolean, the second the stored
 * version. Before any apply the list is empty and the version is an empty string.
 */
package payment.spay;

import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;

public final class ConditionEvaluator implements ResultHandler {
    public final ArrayList values = new ArrayList();
    public String currentVersion = "";

    @Override
    public Object resolve(ClickEventReceiver event) {
        if (!(event instanceof ConditionType)) {
            throw new UnknownConditionException(String.valueOf(event));
        }
        switch (((ConditionType) event).ordinal()) {
            case 0:
                boolean z = true;
                // The result is false only when the list contains the string 3.0.5; an empty list
                // gives true, and values [3.0.4] give true.
                if (!this.values.isEmpty() && this.values.contains("3.0.5")) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 1:
                // A VersionEvent can set currentVersion to null; control then falls through to
                // UnknownConditionException.
                if (this.currentVersion != null) {
                    return this.currentVersion;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        throw new UnknownConditionException(String.valueOf(event));
    }

    @Override
    public void apply(BaseEvent event) {
        // Events that are not ConfigEvent are ignored; a ValuesEvent replaces the list's contents
        // instead of appending to them.
        if (event instanceof ConfigEvent) {
            if (event instanceof VersionEvent) {
                this.currentVersion = ((VersionEvent) event).version;
            } else if (event instanceof ValuesEvent) {
                this.values.clear();
                ArrayList arrayList = this.values;
                arrayList.addAll(((ValuesEvent) event).values);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
