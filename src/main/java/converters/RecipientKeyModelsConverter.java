package converters;

import com.fenmetro.dust.model.RecipientKeyModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Stores a conversation key bundle's recipient keys, keyed by device id, in one text column as
 * JSON.
 */
public final class RecipientKeyModelsConverter {
    private final Gson gson = new Gson();

    public String fromMap(Map<String, RecipientKeyModel> keyModels) {
        return gson.toJson(keyModels);
    }

    public Map<String, RecipientKeyModel> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, RecipientKeyModel>>() { }.getType());
    }
}
