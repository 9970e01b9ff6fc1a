/*
 * Wraps one Jackson ObjectMapper in a shared instance and offers three operations: read JSON into
 * a single class, read JSON into a typed collection, and write an object out as JSON. The
 * constructor configures the mapper once to ignore JSON properties that have no matching field, so
 * payloads with extra keys still deserialize. Each method first offers the call to the static
 * patch hook and otherwise runs its own body. Parse and write failures are logged through
 * FeedbackLog and returned as null rather than thrown.
 */
package com.common.ntesfeedback.json;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.Collection;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

import plugin.feedback.FeedbackLog;

public class JsonSerializer {
    /**
     * When this is non-null and isNeedPatch answers true, the call goes to accessDispatch with a
     * fixed number and the arguments instead of running the body below; each method here checks it
     * first.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final String TAG = JsonSerializer.class.getName();
    /**
     * Created eagerly when the class loads; getInstance builds a new one only if this field is
     * null.
     */
    private static JsonSerializer instance = new JsonSerializer();
    private ObjectMapper impl;

    JsonSerializer() {
        try {
            this.impl = new ObjectMapper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this, a JSON key absent from the target class makes readValue throw, and callers
        // would get null.
        this.impl.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1233199582, new Object[0])) {
            return (JsonSerializer) ($ledeIncementalChange.accessDispatch(null, -1233199582, new Object[0]));
        }
        if (instance == null) {
            instance = new JsonSerializer();
        }
        return instance;
    }

    public <T> T deserialize(String json, Class<T> clazz) {
        Object ret = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1257559451, new Object[]{json, clazz})) {
            return (T) ($ledeIncementalChange.accessDispatch(this, -1257559451, new Object[]{json, clazz}));
        } else if (json == null || json.length() == 0) {
            return null;
        } else {
            try {
                ret = this.impl.readValue(json, clazz);
            } catch (Exception e) {
                FeedbackLog.error(TAG, e.getMessage(), e);
            }
            return (T) ret;
        }
    }

    public <T extends Collection<?>, V> Object deserialize(String json, Class<T> collectionClass, Class<V> valueClass) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1094310594, new Object[]{json, collectionClass, valueClass})) {
            return ($ledeIncementalChange.accessDispatch(this, 1094310594, new Object[]{json, collectionClass, valueClass}));
        }
        try {
            // collectionType makes each element a valueClass instance rather than a generic map;
            // unlike the single-class overload, null or empty json is not screened before
            // readValue.
            return this.impl.readValue(json, TypeFactory.collectionType(collectionClass, valueClass));
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
            return null;
        }
    }

    public String serialize(Object entity) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -650278019, new Object[]{entity})) {
            return (String) ($ledeIncementalChange.accessDispatch(this, -650278019, new Object[]{entity}));
        }
        try {
            return this.impl.writeValueAsString(entity);
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
            return null;
        }
    }
}
