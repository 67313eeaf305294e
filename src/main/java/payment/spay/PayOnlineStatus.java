/*
 * Three pay-online request statuses; each exposes through HasValue the fixed string given to its
 * constructor.
 */
package payment.spay;

public enum PayOnlineStatus implements HasValue {
    RQ_PAY_ONLINE("RQPayOnline"),
    RQ_GOOD_PAY_ONLINE("RQGoodPayOnline"),
    RQ_FAIL_PAY_ONLINE("RQFailPayOnline");

    public final String value;

    PayOnlineStatus(String str) {
        this.value = str;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
