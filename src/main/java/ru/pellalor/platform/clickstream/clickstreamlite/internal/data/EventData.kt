/*
 * Groups device data providers with a queue that gathers event models and hands them to a sender
 * in batches.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DataProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel

/**
 * Источники данных об устройстве и очередь событий
 */
class EventData(
  val builder: Builder,
  val core: Core
) {
  class Builder(val provider: DataProviders)

  class Core(val queue: EventQueue)
}

/**
 * Очередь событий: [flush] передаёт накопленные события отправителю и очищает очередь
 */
class EventQueue(
  private val sender: (List<EventModel>) -> Unit
) {
  val lock = Any()
  val events: MutableList<EventModel> = mutableListOf()

  /**
   * The whole batch is copied, sent and cleared under one lock. The sender therefore runs while
   * the lock is held, and code adding to events must take the same lock, or an event could be
   * cleared without being sent.
   */
  fun flush() {
    synchronized(lock) {
      sender(events.toList())
      events.clear()
    }
  }
}
