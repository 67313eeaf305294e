/*
 * Converts ScheduleFeedbackModel to and from a JSON object with Moshi's streaming reader and
 * writer. Four per-type adapters are fetched once from the Moshi instance when the adapter is
 * built, and both directions share them. fromJson matches each key against a fixed option list and
 * stores its value in a nullable local. It builds the model only after the closing brace is read.
 * toJson writes all thirteen keys in a fixed order.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ScheduleFeedbackModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleFeedbackModel>() {
  /**
   * selectName returns a name's position in this list as its index, 0 for id up to 12 for comment.
   * The branches in fromJson depend on those positions, so reordering this list alone would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "student", "event",
      "drivingSchool", "createdAt", "updatedAt", "carCleanliness", "startedOnTime", "kindness",
      "learnedNew", "distracted", "eventDuration", "comment")

  /**
   * This one String adapter is shared by id, student, event, drivingSchool and comment, even
   * though it is requested under the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by createdAt, updatedAt and eventDuration; javaPrimitiveType requests the adapter for
   * primitive long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdAt")

  /**
   * Shared by carCleanliness and kindness.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "carCleanliness")

  /**
   * Shared by startedOnTime, learnedNew and distracted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "startedOnTime")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ScheduleFeedbackModel {
    // A null local means the key has not been seen yet. If a key appears twice, the later value
    // overwrites the earlier one.
    var id: String? = null
    var student: String? = null
    var event: String? = null
    var drivingSchool: String? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    var carCleanliness: Int? = null
    var startedOnTime: Boolean? = null
    var kindness: Int? = null
    var learnedNew: Boolean? = null
    var distracted: Boolean? = null
    var eventDuration: Long? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key carCleanliness yields 6, and a key not in options yields -1.
      when (reader.selectName(options)) {
        // A key that is present with a null value throws here at once, before the rest of the
        // object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> student = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("student",
            "student", reader)
        2 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        3 -> drivingSchool = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("drivingSchool", "drivingSchool", reader)
        4 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        5 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
        6 -> carCleanliness = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("carCleanliness", "carCleanliness", reader)
        7 -> startedOnTime = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startedOnTime", "startedOnTime", reader)
        8 -> kindness = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kindness",
            "kindness", reader)
        9 -> learnedNew = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("learnedNew", "learnedNew", reader)
        10 -> distracted = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distracted", "distracted", reader)
        11 -> eventDuration = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventDuration", "eventDuration", reader)
        12 -> comment = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("comment", "comment", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whatever its shape, even a nested object or array, so the next
          // hasNext sees the following key. Unknown keys are therefore ignored, not rejected.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, which leaves the caller's reader positioned just after this
    // object.
    reader.endObject()
    // A key that never appeared throws here with its name. For example, an object without comment
    // gets through the loop but fails on the last argument.
    return ScheduleFeedbackModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        student = student ?: throw Util.missingProperty("student", "student", reader),
        event = event ?: throw Util.missingProperty("event", "event", reader),
        drivingSchool = drivingSchool ?: throw Util.missingProperty("drivingSchool", "drivingSchool",
            reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
        carCleanliness = carCleanliness ?: throw Util.missingProperty("carCleanliness",
            "carCleanliness", reader),
        startedOnTime = startedOnTime ?: throw Util.missingProperty("startedOnTime", "startedOnTime",
            reader),
        kindness = kindness ?: throw Util.missingProperty("kindness", "kindness", reader),
        learnedNew = learnedNew ?: throw Util.missingProperty("learnedNew", "learnedNew", reader),
        distracted = distracted ?: throw Util.missingProperty("distracted", "distracted", reader),
        eventDuration = eventDuration ?: throw Util.missingProperty("eventDuration",
            "eventDuration", reader),
        comment = comment ?: throw Util.missingProperty("comment", "comment", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ScheduleFeedbackModel?) {
    // A null model is not written as JSON null. Writing null is left to the adapter returned by
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written immediately before its value, in declaration order, so the output keys
    // match the options order used when reading.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("student")
    stringAdapter.toJson(writer, value_.student)
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("drivingSchool")
    stringAdapter.toJson(writer, value_.drivingSchool)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value_.updatedAt)
    writer.name("carCleanliness")
    intAdapter.toJson(writer, value_.carCleanliness)
    writer.name("startedOnTime")
    booleanAdapter.toJson(writer, value_.startedOnTime)
    writer.name("kindness")
    intAdapter.toJson(writer, value_.kindness)
    writer.name("learnedNew")
    booleanAdapter.toJson(writer, value_.learnedNew)
    writer.name("distracted")
    booleanAdapter.toJson(writer, value_.distracted)
    writer.name("eventDuration")
    longAdapter.toJson(writer, value_.eventDuration)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }

  /**
   * The capacity 43 only sizes the builder. The result is fixed text naming the model this adapter
   * handles.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ScheduleFeedbackModel").append(')') }
}
