/*
 * Creates the enabled top-level signals and turns their values into one JSON string. The
 * constructor builds a signal for each enabled ID without a parent, ordered by SignalIdComparator,
 * and keeps in signals the monitored ones that prepare without error. buildJson reads every signal
 * in that order, replaces failures with an error description or drops them, and applies key
 * formatting. It then recomputes LocationHash and returns the JSON. finalize releases the signals
 * that implement ReleasableSignal.
 */
package device.signals;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import com.google.gson.h_2;
import com.google.gson.k_2;

import lombok.SneakyThrows;
import payment.spay.SignalSettings;
import zone.bi.mobile.fingerprint.api.CachePolicy;
import zone.bi.mobile.fingerprint.api.SignalId;
import zone.bi.mobile.fingerprint.api.SignalIdComparator;
import zone.bi.mobile.fingerprint.api.serialize.HashEncoder;
import zone.bi.mobile.fingerprint.api.serialize.JsonSupport;
import zone.bi.mobile.fingerprint.api.serialize.KeyFormatter;
import zone.bi.mobile.fingerprint.api.serialize.SerializationException;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalCollector2 {
    public final Context context;
    public final ResultLogger logger;
    public final SignalSettings store;
    public final SourceFactory sourceFactory;
    public final ArrayList<MonitoredSignal> signals;
    public final TreeMap<SignalId, SignalBase> signalMap;

    public SignalCollector2(Context context, SignalSettings settings, SourceFactory sourceFactory, ResultLogger resultLogger, CollectorOptions options) {
        this.context = context;
        this.store = settings;
        this.sourceFactory = sourceFactory;
        this.logger = resultLogger;
        TreeMap<SignalId, SignalBase> treeMap = new TreeMap<>(new SignalIdComparator());
        // IDs that have a parent get no entry here. Each build call receives its own copy of the
        // enabled IDs and the two-day cache policy.
        for (SignalId id : new HashSet<SignalId>(settings.enabledSignals)) {
            if (id.parent == null) {
                treeMap.put(id, SignalBuilder.build(new HashSet(this.store.enabledSignals), id, this.context, this.store, this.sourceFactory, this.logger, CachePolicy.TWO_DAYS));
            }
        }
        this.signalMap = treeMap;
        ArrayList<MonitoredSignal> arrayList = new ArrayList<>();
        for (SignalBase signal : this.signalMap.values()) {
            if (signal instanceof MonitoredSignal) {
                // Only signals that are also SdkResult are prepared; other monitored signals join
                // the list unprepared.
                if (signal instanceof SdkResult) {
                    try {
                        signal.prepare();
                    } catch (Exception exception) {
                        // Exceptions other than PreparationException propagate and abort
                        // construction.
                        if (!(exception instanceof PreparationException)) {
                            throw exception;
                        }
                        // A signal that fails to prepare is left out of the list.
                        continue;
                    }
                }
                arrayList.add((MonitoredSignal) signal);
            }
        }
        this.signals = arrayList;
    }

    @SneakyThrows
    public final String buildJson() {
        // The snapshot array keeps the loop in comparator order.
        SignalId[] ids = (SignalId[]) this.signalMap.keySet().toArray(new SignalId[0]);
        ResultLogger resultLogger = this.logger;
        String message = ByteStringDecoder.decode(new byte[]{});
        resultLogger.delegate.log(message, 1, 0);
        ValueMap values = new ValueMap();
        HashMap errors = new HashMap();
        for (SignalId id : ids) {
            SignalBase signalBase = (SignalBase) this.signalMap.get(id);
            if (signalBase != null) {
                String name = id.name();
                Serializable value;
                try {
                    value = signalBase.getSerializable();
                } catch (Exception exception) {
                    if (!(exception instanceof SignalCollectionException)) {
                        throw exception;
                    }
                    SignalCollectionException error = (SignalCollectionException) exception;
                    // When reportErrors is set, the error's description becomes the value.
                    // Otherwise value stays null and the key is removed below. In both cases the
                    // error is recorded with the logger.
                    value = id.reportErrors ? error.describe(id) : null;
                    errors.put(id, error);
                    this.logger.recordError(id, error);
                }
                // values.remove also clears any earlier entry stored under the same name.
                if (value != null) {
                    values.put(name, value);
                } else {
                    values.remove(name);
                }
            } else {
                // Reached when the map holds null for an ID.
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}) + id.name() + ByteStringDecoder.decode(new byte[]{}));
            }
        }
        try {
            // Each call rewrites the entry for one ID inside values before serialization; the h
            // and i entries share the HoursSince%sInstall pattern.
            KeyFormatter.apply(values, SignalId.S0, "", Boolean.TRUE);
            KeyFormatter.apply(values, SignalId.g, "", Boolean.FALSE);
            KeyFormatter.apply(values, SignalId.h, "HoursSince%sInstall", Boolean.TRUE);
            KeyFormatter.apply(values, SignalId.i, "HoursSince%sInstall", Boolean.TRUE);
            // json is built from values with the shared Gson instance, read back as a tree,
            // normalized and rebuilt, so the later steps work on the normalized form.
            String json = JsonSupport.gson().t(values);
            k_2 tree = JsonSupport.toTree(JsonSupport.normalize((h_2) JsonSupport.gson().k(json, k_2.class))).f();
            // LocationHash is recomputed over the remaining fields.
            if (values.containsKey("LocationHash")) {
                // The old hash is removed first so it is not part of its own input. The rest of
                // the tree is re-serialized with spaces stripped, then encoded and stored back
                // under LocationHash.
                tree.D("LocationHash");
                h_2 locationTree = (h_2) JsonSupport.gson().k(new JSONObject(JsonSupport.gson().t(tree)).toString(), k_2.class);
                tree.t("LocationHash", HashEncoder.encode(JsonSupport.gson().t(locationTree).replace(" ", ""), ""));
            }
            // A final pass through org.json's JSONObject and back produces the returned string.
            json = JsonSupport.gson().t((h_2) JsonSupport.gson().k(new JSONObject(JsonSupport.gson().t(tree)).toString(), k_2.class));
            ResultLogger resultLogger2 = this.logger;
            String message2 = ByteStringDecoder.decode(new byte[]{});
            resultLogger2.delegate.log(message2, 1, 0);
            return json;
        } catch (JSONException exception) {
            // A JSONException from the org.json steps is rethrown as SerializationException that
            // keeps only its message.
            throw new SerializationException(exception.getMessage());
        }
    }

    /**
     * Runs only when the collector is garbage collected, so the time of release can't be
     * predicted. super.finalize still runs if a release throws.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            for (SignalBase signalBase : this.signalMap.values()) {
                if (signalBase instanceof ReleasableSignal) {
                    ((ReleasableSignal) signalBase).release();
                }
            }
        } finally {
            super.finalize();
        }
    }
}
