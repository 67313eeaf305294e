/*
 * Three redirect kinds, each serialized by Gson under the same name as its constant.
 */
package payment.spay;

import com.google.gson.annotations.SerializedName;

public enum RedirectType {
    @SerializedName("APP_2_APP")
    APP_2_APP,
    @SerializedName("OIDC_2_APP")
    OIDC_2_APP,
    @SerializedName("APP_2_WEB")
    APP_2_WEB;
}
