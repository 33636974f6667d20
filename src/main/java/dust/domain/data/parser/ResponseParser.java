/*
 * Turns server response text and org.json event payloads into domain objects. Most methods hand
 * the input straight to a fresh Gson instance. The instance methods take raw strings, while the
 * static ones take JSONObject or JSONArray values and serialize them back to text before Gson maps
 * them. Search results and key bundles are instead read field by field with org.json. Any
 * JSONException there is rethrown unchecked, so a missing or mistyped field aborts the whole call
 * rather than yielding partial data.
 */
package dust.domain.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dust.domain.data.AccountInfo;
import dust.domain.data.Conversation;
import dust.domain.data.ConversationInfo;
import dust.domain.data.ErrorResponse;
import dust.domain.data.GenericResponse;
import dust.domain.data.Media;
import dust.domain.data.Message;
import dust.domain.data.Presence;
import dust.domain.data.SearchResult;
import dust.domain.data.SearchUser;
import dust.domain.data.keyBundles.E2eePreKeyBundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public AccountInfo parseUserInfo(String response) {
        // Gson maps JSON keys onto fields by name: keys with no matching field are ignored, and
        // missing keys leave the field at its default.
        return new Gson().fromJson(response, AccountInfo.class);
    }

    public Conversation parseConversation(String response) {
        return new Gson().fromJson(response, Conversation.class);
    }

    public ConversationInfo parseConversationInfo(String response) {
        return new Gson().fromJson(response, ConversationInfo.class);
    }

    public Message parseMessage(String response) {
        return new Gson().fromJson(response, Message.class);
    }

    /**
     * Static, so it can be called without an instance; the JSONObject is turned back into text
     * because Gson is given a string here, not an org.json tree.
     */
    public static Message parseMessageEvent(JSONObject response) {
        return new Gson().fromJson(response.toString(), Message.class);
    }

    public Media parseMediaResponse(String response) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        // Accepts two shapes. A body of {"media": {...}} is unwrapped and only the inner object is
        // mapped, while a body with no media key, or with media set to null, is mapped as a whole.
        if (jsonObject.has("media") && !jsonObject.get("media").isJsonNull()) {
            JsonObject mediaResponse = jsonObject.getAsJsonObject("media");
            return gson.fromJson(mediaResponse.toString(), Media.class);
        }
        return gson.fromJson(response, Media.class);
    }

    public static Presence parseTypingEvent(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), Presence.class);
    }

    public ErrorResponse parseErrorResponse(String errorBody) {
        Gson gson = new Gson();
        JsonObject response = gson.fromJson(errorBody, JsonObject.class);
        // The body must contain an "error" object, and only that inner object is mapped onto
        // ErrorResponse. If the key is absent, getAsJsonObject yields null and the next line
        // throws.
        JsonObject error = response.getAsJsonObject("error");
        return gson.fromJson(error.toString(), ErrorResponse.class);
    }

    public GenericResponse parseGenericResponse(String response) {
        Gson gson = new Gson();
        // Parsed twice: once onto the typed fields, and again as a raw JsonObject stored as the
        // body, so callers can read keys that GenericResponse does not declare.
        GenericResponse genericResponse = gson.fromJson(response, GenericResponse.class);
        genericResponse.setBody(gson.fromJson(response, JsonObject.class));
        return genericResponse;
    }

    public SearchResult parseSearchResult(String response) {
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(response);
            // nbHits, page and nbPages must all be present as ints; a missing key throws
            // JSONException, which is rethrown unchecked below.
            int amount = jsonObject.getInt("nbHits");
            int page = jsonObject.getInt("page");
            int totalPages = jsonObject.getInt("nbPages");
            List<SearchUser> users = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("hits");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject result = jsonArray.getJSONObject(i);
                String id = result.getString("objectID");
                String username = result.getString("username");
                String photoUrl = "";
                // photoURL is optional per hit; when it is absent, the user gets an empty string
                // rather than null.
                if (result.has("photoURL"))
                    photoUrl = result.getString("photoURL");
                users.add(new SearchUser(id, username, photoUrl));
            }
            return new SearchResult(users, amount, page, totalPages);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public List<E2eePreKeyBundle> parseKeyBundle(final String jsonString){
        final List<E2eePreKeyBundle> parsedBundle = new ArrayList<>();
        try{
            // The input must be a top-level JSON array, and an empty array yields an empty list.
            // An element lacking any of the seven keys aborts the whole parse.
            final JSONArray parsedObject = new JSONArray(jsonString);
            for (int i=0; i<parsedObject.length(); ++i) {
                JSONObject json = parsedObject.getJSONObject(i);
                String id = json.getString("_id");
                String accountId = json.getString("accountId");
                int deviceId = json.getInt("deviceId");
                int registrationId = json.getInt("registrationId");
                String publicIdentityKey = json.getString("publicIdentityKey");
                String signedPreKey = json.getString("signedPreKey");
                String preKey = json.getString("preKey");
                parsedBundle.add(new E2eePreKeyBundle(id, accountId, deviceId, registrationId, publicIdentityKey, signedPreKey, preKey));

            }
            return parsedBundle;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static Conversation parseConversationEvent(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), Conversation.class);
    }

    public static List<Conversation> parseConversationsEvent(JSONArray response) {
        List<Conversation> conversationList = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                // Each element is read as a string and that text is given to Gson, so each
                // conversation is mapped on its own.
                String conversation = response.getString(i);
                conversationList.add(new Gson().fromJson(conversation, Conversation.class));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return conversationList;
    }

    public static List<Message> parseMessagesEvent(JSONArray response) {
        List<Message> messages = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < response.length(); i++) {
            try {
                Message message = gson.fromJson(response.getJSONObject(i).toString(), Message.class);
                // Messages whose JSON lacks statuses get an empty list here, so code calling
                // getStatuses() on the result need not check for null.
                if (message.getStatuses() == null) message.setStatuses(new ArrayList<>());
                messages.add(message);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return messages;
    }


}
