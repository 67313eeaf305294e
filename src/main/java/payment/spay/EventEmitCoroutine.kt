/*
 * Packs an event source and sink into one EventData and hands it to eventsState.a.
 */
package payment.spay

internal suspend fun EventEmitCoroutine(
    eventsState: O5.f_2,
    eventSource: EventSourceRef,
    eventSink: EventSinkRef,
) {
    eventsState.a(
        EventData(
            eventSource = eventSource,
            eventSink = eventSink
        )
    )
}
