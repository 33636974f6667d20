/*
 * Converts a JSON array of message objects into Message instances with Gson, keeping array order.
 */
package com.fenmetro.dust.utils;

import com.google.gson.Gson;
import com.fenmetro.dust.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ResponseParser {

    public static List<Message> parseMessagesEvent(JSONArray args) {
        List<Message> messageList =  new ArrayList<>();
        Gson gson = new Gson();
        Message message;
        int index = 0;
        try {
            while (index < args.length()) {
                // A non-object element makes getJSONObject throw, and the exception is rethrown
                // unchecked, so one bad entry fails the whole list.
                message = gson.fromJson(args.getJSONObject(index).toString(), Message.class);
                // Gives a message with no statuses an empty list in their place.
                if(message.getStatuses() == null) {
                    message.setStatuses(new ArrayList<>());
                }
                messageList.add(message);
                index++;
            }
        } catch (JSONException e) {
        throw new RuntimeException(e);
        }
        return  messageList;
    }
}
