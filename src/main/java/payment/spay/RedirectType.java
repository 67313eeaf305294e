package payment.spay;

/**
 * Each H4.b_2 value repeats its constant name exactly.
 */
public enum RedirectType {
    @H4.b_2("APP_2_APP")
    APP_2_APP,
    @H4.b_2("OIDC_2_APP")
    OIDC_2_APP,
    @H4.b_2("APP_2_WEB")
    APP_2_WEB;
}
