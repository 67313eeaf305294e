/*
 * Abstract dialog base adding nothing to androidx.appcompat.app.d_2.
 */
package payment.spay;

public abstract class BaseDialog extends androidx.appcompat.app.d_2 {
}
