/*
 * Holds one ResultPayload reference, fixed at construction by a final field.
 */
package payment.spay;

public final class ResultHolder {

    public final ResultPayload result;

    public ResultHolder(ResultPayload resultPayload) {
        this.result = resultPayload;
    }
}
