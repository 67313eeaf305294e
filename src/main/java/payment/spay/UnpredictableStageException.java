/*
 * IllegalStateException with message Unpredictable stage, also offered as one shared INSTANCE.
 */
package payment.spay;

public final class UnpredictableStageException extends IllegalStateException {
    public static final UnpredictableStageException INSTANCE = new UnpredictableStageException();

    public UnpredictableStageException() {
        super("Unpredictable stage");
    }
}
