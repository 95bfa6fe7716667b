package com.tencent.gcloud.itop.tools.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's models: every field marked with JsonProp, the inherited ones included, is read
 * from and written to JSON under its JsonProp key. A list field also marked with JsonList is built
 * from objects of the class named there.
 */
public abstract class JsonSerializable {

    public JsonSerializable() {
    }

    /**
     * Fills the JsonProp fields from the keys present in obj; absent or null keys leave a field
     * as it is.
     */
    public JsonSerializable(JSONObject obj) throws JSONException {
        for (Field f : jsonFields()) {
            String key = f.getAnnotation(JsonProp.class).value();
            // An absent key or a JSON null never clears a field; it keeps its earlier value.
            if (!obj.has(key) || obj.isNull(key)) {
                continue;
            }
            try {
                // A value of the wrong kind, such as "abc" for an int, throws JSONException, and
                // the object is not built.
                f.set(this, readValue(f, obj, key));
            } catch (ReflectiveOperationException e) {
                // Reflection failures, such as a JsonList class that can't be found, reach callers
                // as JSONException.
                throw new JSONException("can not set " + key + " : " + e);
            }
        }
    }

    public JsonSerializable(String jsonStr) throws JSONException {
        this(new JSONObject(jsonStr));
    }

    /**
     * @return the JsonProp fields as a JSON object; null fields are left out
     */
    private JSONObject toJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        for (Field f : jsonFields()) {
            Object value;
            try {
                value = f.get(this);
            } catch (IllegalAccessException e) {
                throw new JSONException("can not read " + f.getName() + " : " + e);
            }
            if (value instanceof List) {
                JSONArray arr = new JSONArray();
                for (Object item : (List<?>) value) {
                    // Nested models are written as objects; any other entry is written as it is.
                    arr.put(item instanceof JsonSerializable ? ((JsonSerializable) item).toJSONObject() : item);
                }
                value = arr;
            }
            // Null fields are left out, while primitives are always written, 0 and false included.
            if (value != null) {
                obj.put(f.getAnnotation(JsonProp.class).value(), value);
            }
        }
        return obj;
    }

    public String toJSONString() throws JSONException {
        return toJSONObject().toString();
    }

    private static Object readValue(Field f, JSONObject obj, String key)
            throws JSONException, ReflectiveOperationException {
        Class<?> type = f.getType();
        if (type == int.class) {
            return obj.getInt(key);
        } else if (type == long.class) {
            return obj.getLong(key);
        } else if (type == boolean.class) {
            return obj.getBoolean(key);
        } else if (List.class.isAssignableFrom(type)) {
            JsonList jsonList = f.getAnnotation(JsonList.class);
            // Without JsonList, the list keeps the raw JSON values.
            Class<?> itemClass = jsonList == null ? null : Class.forName(jsonList.value());
            JSONArray arr = obj.getJSONArray(key);
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < arr.length(); i++) {
                Object item = arr.get(i);
                if (itemClass != null && item instanceof JSONObject) {
                    // Only JSON objects are converted; any other entry is added unchanged.
                    item = itemClass.getConstructor(JSONObject.class).newInstance(item);
                }
                list.add(item);
            }
            return list;
        }
        // Every other field type is read as text, so such a field must be a String.
        return obj.getString(key);
    }

    /**
     * JsonProp fields of this class and its parents, the parents' first.
     */
    private List<Field> jsonFields() {
        List<Class<?>> chain = new ArrayList<Class<?>>();
        // Stops below JsonSerializable, and inserting at 0 puts the parents' fields first.
        for (Class<?> c = getClass(); c != JsonSerializable.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(JsonProp.class)) {
                    // Lets private fields be read and set as well.
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
