/*
 * Declares every account, licence and payment operation the screens call on the host, plus
 * extension functions that adapt the argument types callers use. Most calls return the parsed
 * model directly. Product, settings and payment-flow calls answer through a listener instead.
 * Avatar loads pass a bitmap and a string to the optional callback.
 */
package app.account

import android.graphics.Bitmap
import app.billing.TableNames.UserCategory
import ru.galretro.pdd.models.LicenceResponse
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.RawPaymentResponse
import ru.galretro.pdd.models.RegisterModel
import ru.galretro.pdd.models.SubpaymentResponse
import ru.galretro.pdd.models.UserModel
import java.io.File

/** The account as the screens see it. The host (MainActivity) implements it by delegating to AccountManager2. */
interface AccountApi {
    /**
     * Login and register take a map with nullable values. Kotlin generics are invariant, so
     * callers holding HashMap<String, String> or HashMap<String, Any> reach these through the
     * casting extensions below. Those extensions pass the very same map object along, not a copy.
     */
    fun login(data: HashMap<String, Any?>): LoginModel?
    fun register(data: HashMap<String, Any?>): RegisterModel?
    /** The profile; callers name it getUser(), which Context.getUser() of the host would hide. */
    fun fetchUser(): UserModel?
    fun updateUser(data: HashMap<String, Any?>): UserModel?
    fun uploadAvatarFile(file: File): UserModel?
    fun loadAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?)
    fun loadSchoolAvatar(uuid: String, onLoaded: ((Bitmap, String) -> Unit)?)
    fun logout()
    fun activatePromocode(data: HashMap<String, Any?>)
    fun requestSync()
    fun refreshLicence(listener: ((LicenceResponse) -> Unit)?)
    fun hasAccess(type: String): Boolean
    fun getAccessExpiryByCategory(userCategory: UserCategory): Long
    fun fetchProducts(listener: (Any?) -> Unit)
    fun fetchSettings(listener: (Any?) -> Unit)
    fun purchaseSubscription(product: String, subID: String, listener: (Any?) -> Unit)
    fun getSubpaymentInfo(paymentID: String): SubpaymentResponse?
    fun cancelSubscription(product: String, token: String, listener: (Any?) -> Unit)
    fun checkSubscription(subID: String, listener: (Any?) -> Unit)
    fun createPayment(title: String, amount: Int, token: String, listener: (Any?) -> Unit)
    fun getPayment(id: String): RawPaymentResponse?

    /** The profile screen's account button: the host opens the account. */
    fun onProfileButtonClick() {}
}

/**
 * Screens call getUser(), and this extension only forwards to fetchUser.
 */
fun AccountApi.getUser(): UserModel? = fetchUser()

// LoginFragment sends its fields as strings.
@Suppress("UNCHECKED_CAST")
fun AccountApi.login(data: HashMap<String, String>): LoginModel? = login(data as HashMap<String, Any?>)

// RegisterFragment sends its form as HashMap<String, Any>.
@Suppress("UNCHECKED_CAST")
fun AccountApi.register(data: HashMap<String, Any>): RegisterModel? = register(data as HashMap<String, Any?>)
