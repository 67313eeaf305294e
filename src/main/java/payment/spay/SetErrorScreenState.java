/*
 * PaymentStage value type with no fields: every instance equals every other, all hash to 0, and
 * toString shows isError as false.
 */
package payment.spay;

public final class SetErrorScreenState extends PaymentStage {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SetErrorScreenState;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "SetErrorScreenState(isError=" + false + ")";
    }
}
