/*
 * Names the two condition kinds, the exception for an unknown condition name, and two
 * configuration events. ConfigEvent is sealed, so a when over its subtypes needs no else.
 */
package payment.spay

/** The conditions [ConditionEvaluator] resolves: whether the feature is on, and the configured version. */
enum class ConditionType : ClickEventReceiver {
    FEATURE_ENABLED,
    VERSION,
}

class UnknownConditionException(condition: String) : IllegalArgumentException(condition)

/** Configuration handed to a [ResultHandler]. */
sealed class ConfigEvent : BaseEvent

class VersionEvent(@JvmField val version: String) : ConfigEvent()

class ValuesEvent(@JvmField val values: Collection<String>) : ConfigEvent()
