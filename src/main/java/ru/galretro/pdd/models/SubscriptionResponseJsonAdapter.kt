/*
 * Converts SubscriptionResponse to and from JSON objects with Moshi, reading and writing 18 named
 * properties by hand. The constructor gets one delegate adapter per value type from the given
 * Moshi instance, and fromJson and toJson share those delegates and the name table. fromJson puts
 * each property into a nullable local as names arrive in any order, then builds the object once
 * the object ends. toJson writes every property back in one fixed order. A JSON null property, an
 * absent property, or a null value to write all throw.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance must be able to supply adapters for String, Boolean, Long, Int and
 * List<String>, and they are looked up once, here in the constructor.
 */
class SubscriptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionResponse>() {

    /**
     * Positions in this table are the branch numbers in fromJson, so reordering or inserting a
     * name shifts every case below; for example "price" is index 12 and lands in the intAdapter
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "product", "trial", "autoPayment", "id", "lastPaymentDate", "nextPaymentDate",
        "name", "description", "country", "categoryGroup", "duration", "price", "currency",
        "retryPeriod", "trialPeriod", "payments", "changes"
    )

    /**
     * One adapter serves all eight String properties, both for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "trial")
    /**
     * The five date and period properties are read as Long, while price alone uses the Int
     * adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastPaymentDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")
    /**
     * The parameterized type makes Moshi build an adapter for List<String> rather than a raw List;
     * payments and changes share it.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "payments"
    )

    /**
     * A null local after the loop means the name never appeared, because an explicit JSON null
     * already throws inside the loop. For example, {"_id":null} fails in the _id branch with
     * unexpectedNull, while {} reaches the constructor call and fails with missingProperty for
     * _id.
     */
    override fun fromJson(reader: JsonReader): SubscriptionResponse {
        var _id: String? = null
        var product: String? = null
        var trial: Boolean? = null
        var autoPayment: Boolean? = null
        var id: String? = null
        var lastPaymentDate: Long? = null
        var nextPaymentDate: Long? = null
        var name: String? = null
        var description: String? = null
        var country: String? = null
        var categoryGroup: String? = null
        var duration: Long? = null
        var price: Int? = null
        var currency: String? = null
        var retryPeriod: Long? = null
        var trialPeriod: Long? = null
        var payments: List<String>? = null
        var changes: List<String>? = null

        reader.beginObject()
        // If a name is repeated, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for a name that
            // is not in the table.
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
                1 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                2 -> trial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trial", "trial", reader)
                3 -> autoPayment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoPayment", "autoPayment", reader)
                4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> lastPaymentDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPaymentDate", "lastPaymentDate", reader)
                6 -> nextPaymentDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPaymentDate", "nextPaymentDate", reader)
                7 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                8 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                9 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                10 -> categoryGroup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryGroup", "categoryGroup", reader)
                11 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                12 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                13 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                14 -> retryPeriod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryPeriod", "retryPeriod", reader)
                15 -> trialPeriod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialPeriod", "trialPeriod", reader)
                16 -> payments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payments", "payments", reader)
                17 -> changes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changes", "changes", reader)
                -1 -> {
                    // On -1 the name has not been read yet, so it must be skipped before its
                    // value; unknown properties of any shape are ignored this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Kotlin evaluates these arguments left to right, so the error names the first missing
        // property in this order, not in the order of the JSON.
        return SubscriptionResponse(
            _id ?: throw Util.missingProperty("_id", "_id", reader),
            product ?: throw Util.missingProperty("product", "product", reader),
            trial ?: throw Util.missingProperty("trial", "trial", reader),
            autoPayment ?: throw Util.missingProperty("autoPayment", "autoPayment", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            lastPaymentDate ?: throw Util.missingProperty("lastPaymentDate", "lastPaymentDate", reader),
            nextPaymentDate ?: throw Util.missingProperty("nextPaymentDate", "nextPaymentDate", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            country ?: throw Util.missingProperty("country", "country", reader),
            categoryGroup ?: throw Util.missingProperty("categoryGroup", "categoryGroup", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            currency ?: throw Util.missingProperty("currency", "currency", reader),
            retryPeriod ?: throw Util.missingProperty("retryPeriod", "retryPeriod", reader),
            trialPeriod ?: throw Util.missingProperty("trialPeriod", "trialPeriod", reader),
            payments ?: throw Util.missingProperty("payments", "payments", reader),
            changes ?: throw Util.missingProperty("changes", "changes", reader)
        )
    }

    /**
     * The fixed write order below does not have to match the options order, since reading accepts
     * names in any order.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionResponse?) {
        // This adapter refuses to write JSON null; wrapping it with Moshi's nullSafe handles null
        // before this point is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_id"); stringAdapter.toJson(writer, value._id)
        writer.name("product"); stringAdapter.toJson(writer, value.product)
        writer.name("trial"); booleanAdapter.toJson(writer, value.trial)
        writer.name("autoPayment"); booleanAdapter.toJson(writer, value.autoPayment)
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("lastPaymentDate"); longAdapter.toJson(writer, value.lastPaymentDate)
        writer.name("nextPaymentDate"); longAdapter.toJson(writer, value.nextPaymentDate)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("country"); stringAdapter.toJson(writer, value.country)
        writer.name("categoryGroup"); stringAdapter.toJson(writer, value.categoryGroup)
        writer.name("duration"); longAdapter.toJson(writer, value.duration)
        writer.name("price"); intAdapter.toJson(writer, value.price)
        writer.name("currency"); stringAdapter.toJson(writer, value.currency)
        writer.name("retryPeriod"); longAdapter.toJson(writer, value.retryPeriod)
        writer.name("trialPeriod"); longAdapter.toJson(writer, value.trialPeriod)
        writer.name("payments"); listOfStringAdapter.toJson(writer, value.payments)
        writer.name("changes"); listOfStringAdapter.toJson(writer, value.changes)
        writer.endObject()
    }

    /**
     * The capacity 26 + 16 = 42 equals the length of the built text: 21 characters of prefix, 20
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26 + 16) {
        append("GeneratedJsonAdapter(").append("SubscriptionResponse").append(')')
    }
}
