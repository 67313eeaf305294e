/*
 * Enum of three event labels, each holding the string getLabel returns, so TOUCH_CLOSE_SDK_BUTTON
 * gives TouchCloseSdkButton.
 */
package payment.spay;

public enum SpasiboEvent implements EventLabel {
    TOUCH_CLOSE_SDK_BUTTON("TouchCloseSdkButton"),
    LC_DENY_BLOCK_VIEW_APPEARED("LCDenyBlockViewAppeared"),
    LC_DENY_BLOCK_VIEW_DISAPPEARED("LCDenyBlockViewDisappeared");

    public final String label;

    SpasiboEvent(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return this.label;
    }
}
