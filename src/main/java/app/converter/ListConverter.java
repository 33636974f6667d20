package app.converter;

import com.fenmetro.dust.model.UrlMetadata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a blast's link previews in one text column as JSON; null stays null.
 */
public final class ListConverter {
    private final Gson gson = new Gson();

    public String fromList(List<UrlMetadata> urls) {
        return urls == null ? null : gson.toJson(urls);
    }

    public List<UrlMetadata> toList(String json) {
        if (json == null) return null;
        return gson.fromJson(json, new TypeToken<List<UrlMetadata>>() { }.getType());
    }
}
