/*
 * Enum of screen kinds, each carrying a title string; titles mostly match the constant in camel
 * case, but BNPL_PARTS_VIEW maps to PartPayView, so look titles up rather than derive them.
 */
package payment.spay;

public enum ViewType {
    NONE("None"),
    MERCHANT_VIEW("MerchantView"),
    AUTH_VIEW("AuthView"),
    PAY_VIEW("PayView"),
    LIST_CARD_VIEW("ListCardView"),
    BNPL_VIEW("BNPLView"),
    BNPL_PARTS_VIEW("PartPayView"),
    WEB_VIEW("WebView"),
    OTP_VIEW("OTPView"),
    STATUS_VIEW("StatusView"),
    PROFILE_VIEW("ProfileView"),
    HELPERS_VIEW("HelpersView"),
    NO_ACTIVE_CARDS_VIEW("NoActiveCardsView"),
    OTP_REVIEW_VIEW("OtpReviewView"),
    REVIEW_HINT_VIEW("ReviewHintView"),
    DENY_VIEW("DenyView"),
    DENY_BLOCK_VIEW("DenyBlockView");

    public final String title;

    ViewType(String title) {
        this.title = title;
    }
}
