/*
 * Holder with a mutable SDK init config field that stays null until assigned.
 */
package payment.spay;

import spay.sdk.api.SPaySdkInitConfig;

public final class SdkConfigHolder implements Holder {
    public SPaySdkInitConfig config;

    public SdkConfigHolder() {
    }
}
