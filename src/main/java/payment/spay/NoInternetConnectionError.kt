/*
 * A UrlActionHolder that carries a suspend callback taking no arguments.
 */
package payment.spay

public data class NoInternetConnectionError(
    public val caller: suspend () -> Unit
) : UrlActionHolder()
