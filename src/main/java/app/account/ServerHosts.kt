/*
 * Rewrites a URL's origin from system properties when one is set.
 */
package app.account

/**
 * The servers the app talks to are settings. Each URL the code names is used as written unless the
 * system property named after its host (e.g. `-Dlk.driving-school.example=https://localhost:8443`), or
 * `pdd.servers` for every host, gives another origin to send it to. The start and the tests point them
 * at the stand-in in stubs/.
 */
object ServerHosts {
    /**
     * Take a URL on host h with path /lead, where property h is set to an origin ending in a
     * slash: the slash is trimmed and /lead is appended. A per-host property wins over
     * pdd.servers.
     */
    fun url(url: String): String {
        val rest = url.substringAfter("://")
        val host = rest.substringBefore('/')
        val origin = System.getProperty(host) ?: System.getProperty("pdd.servers") ?: return url
        return origin.trimEnd('/') + rest.removePrefix(host)
    }
}
