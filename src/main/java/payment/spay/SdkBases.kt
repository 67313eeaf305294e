/*
 * Declares empty supertypes: the abstract classes carry no state and the interfaces declare no
 * methods. Extending or implementing one only places a type in a family that can be matched with
 * is-checks. HasValue and EventLabel alone require a member, one string each.
 */
package payment.spay

// Bases and marker types of the SDK's stage, result, callback and event singletons.

abstract class ExceptionCause

abstract class ResultMarker

abstract class StageMarker

abstract class StartBase

abstract class LoadingStageBase

abstract class RetryStageBase

abstract class SkipStageBase

abstract class TimeoutStageBase

/** Base of screen states. */
abstract class ScreenState

abstract class SdkEventBase

abstract class SdkStateBase

/** An action that opens a URL, or what stands in its place. */
abstract class UrlActionHolder

interface FlowMarker

interface Callback

interface SdkCallback

interface BaseCallback

interface Trigger

interface SdkHandler

interface BaseEvent

/** A key that a [ResultHandler] resolves. */
interface ClickEventReceiver

interface ResultPayload

/** An analytics value. */
interface HasValue {
    val value: String
}

/** An analytics event label. */
interface EventLabel {
    val label: String
}
