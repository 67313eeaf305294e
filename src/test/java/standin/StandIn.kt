/*
 * As a JUnit rule, before runs ahead of the wrapped tests and after runs even when they fail, so
 * the property never outlives the server.
 */
package standin

import org.junit.rules.ExternalResource

/** Starts the stand-in server on a free port for a test class and points the app's hosts at it. */
class StandIn : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer(0)
        System.setProperty("pdd.servers", server.origin())
    }

    override fun after() {
        server.stop()
        System.clearProperty("pdd.servers")
    }
}
