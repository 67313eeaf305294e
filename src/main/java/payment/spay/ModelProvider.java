/*
 * Factory that creates a new SdkModel per get and passes it through Checks.checkProvided.
 */
package payment.spay;

import di.Checks;
import di.Factory;

public final class ModelProvider implements Factory {
    @Override
    public final Object get() {
        return Checks.checkProvided(new SdkModel());
    }
}
