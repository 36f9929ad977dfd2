// Stand-in for the server framework's TDataWrapper (com.taurus.core.entity), which cannot be had
// here: one value of a TObject or TArray with its kind. JSON goes through Gson.
package com.taurus.core.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

public class TDataWrapper {

    private final TDataType typeId;
    private final Object object;

    public TDataWrapper(TDataType typeId, Object object) {
        this.typeId = typeId;
        this.object = object;
    }

    public TDataType getTypeId() {
        return typeId;
    }

    public Object getObject() {
        return object;
    }

    static TDataWrapper fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new TDataWrapper(TDataType.NULL, null);
        }
        if (element.isJsonObject()) {
            TObject obj = TObject.newInstance();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                obj.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return new TDataWrapper(TDataType.TOBJECT, obj);
        }
        if (element.isJsonArray()) {
            TArray array = TArray.newInstance();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(fromJson(item));
            }
            return new TDataWrapper(TDataType.TARRAY, array);
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return new TDataWrapper(TDataType.BOOL, primitive.getAsBoolean());
        }
        if (primitive.isString()) {
            return new TDataWrapper(TDataType.STRING, primitive.getAsString());
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            return new TDataWrapper(TDataType.INT, number.intValueExact());
        } catch (ArithmeticException notAnInt) {
            return new TDataWrapper(TDataType.DOUBLE, number.doubleValue());
        }
    }

    JsonElement toJson() {
        switch (typeId) {
            case NULL:
                return JsonNull.INSTANCE;
            case BOOL:
                return new JsonPrimitive((Boolean) object);
            case STRING:
                return new JsonPrimitive((String) object);
            case TOBJECT:
                JsonObject json = new JsonObject();
                TObject obj = (TObject) object;
                for (String key : obj.getKeys()) {
                    json.add(key, obj.get(key).toJson());
                }
                return json;
            case TARRAY:
                JsonArray array = new JsonArray();
                TArray items = (TArray) object;
                for (int i = 0; i < items.size(); i++) {
                    array.add(items.get(i).toJson());
                }
                return array;
            default:
                return new JsonPrimitive((Number) object);
        }
    }
}
