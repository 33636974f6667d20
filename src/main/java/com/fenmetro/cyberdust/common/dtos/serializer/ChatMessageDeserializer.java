/*
 * Turns one JSON object into a ChatMessage for Gson, reading each field by key. JSON nulls fall
 * back to a default, Base64 text becomes byte arrays, and the date string is parsed with a fixed
 * pattern. No state is kept between calls.
 */
package com.fenmetro.cyberdust.common.dtos.serializer;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatMessageDeserializer implements JsonDeserializer<ChatMessage> {

	@Override
	public ChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		// Throws if the element is not a JSON object. Every key read below except videoId and
		// clientVideoDataUrl must be present, possibly as JSON null, because get returns null for
		// an absent key and only those two are checked for that.
		JsonObject jsonObj = json.getAsJsonObject();
		
		// Text fields default to the empty string, never null, when the value is JSON null.
		String id = "";
		if (!jsonObj.get("id").isJsonNull()) {
			id = jsonObj.get("id").getAsString();
		}
		
		String roomId = "";
		if (!jsonObj.get("roomId").isJsonNull()) {
			roomId = jsonObj.get("roomId").getAsString();
		}
		
		String accountId = "";
		if (!jsonObj.get("accountId").isJsonNull()) {
			accountId = jsonObj.get("accountId").getAsString();
		}
		
		String message = "";
		if (!jsonObj.get("message").isJsonNull()) {
			message = jsonObj.get("message").getAsString();
		}
		
		String clientVideoId = "";
		if (jsonObj.get("videoId") != null && !jsonObj.get("videoId").isJsonNull()) {
			clientVideoId = jsonObj.get("videoId").getAsString();
		}
		
		// Binary fields arrive as Base64 text; a JSON null leaves the array null rather than
		// empty.
		byte[] encryptedMessage = null;
		if (!jsonObj.get("encryptedMessage").isJsonNull()) {
			encryptedMessage = Base64.decode(jsonObj.get("encryptedMessage").getAsString(), Base64.DEFAULT);
		}
		
		byte[] imageData = null;
		if (!jsonObj.get("imageData").isJsonNull()) {
			imageData = Base64.decode(jsonObj.get("imageData").getAsString(), Base64.DEFAULT);
		}
		
		byte[] videoThumbnailImageData = null;
		if (!jsonObj.get("videoThumbnailImageData").isJsonNull()) {
			videoThumbnailImageData = Base64.decode(jsonObj.get("videoThumbnailImageData").getAsString(), Base64.DEFAULT);
		}
		
		String clientVideoDataUrl = "";
		if (jsonObj.get("clientVideoDataUrl") != null && !jsonObj.get("clientVideoDataUrl").isJsonNull()) {			
			clientVideoDataUrl = jsonObj.get("clientVideoDataUrl").getAsString();
		}
		
		String type = "";
		if (!jsonObj.get("type").isJsonNull()) {
			type = jsonObj.get("type").getAsString();
		}
		
		// Double.MIN_VALUE, the smallest positive double and not a negative number, is the default
		// when the value is JSON null; 0.0 would be a real coordinate.
		double latitude = Double.MIN_VALUE;
		if (!jsonObj.get("latitude").isJsonNull()) {
			latitude = jsonObj.get("latitude").getAsDouble();
		}
		
		double longitude = Double.MIN_VALUE;
		if (!jsonObj.get("longitude").isJsonNull()) {
			longitude = jsonObj.get("longitude").getAsDouble();
		}
		
		String locationName = "";
		if (!jsonObj.get("locationName").isJsonNull()) {
			locationName = jsonObj.get("locationName").getAsString();
		}
		
		Date date = null;
		if (!jsonObj.get("date").isJsonNull()) {
			String dateStr = jsonObj.get("date").getAsString();
			// The pattern expects milliseconds followed by a colon and a time zone name. Any parse
			// failure is only printed, and the message is then built with a null date.
			try {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS:z").parse(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
		    }
		}

		ChatMessage chatMessage = new ChatMessage(id, roomId, accountId, message, clientVideoId,
				encryptedMessage, imageData, videoThumbnailImageData, clientVideoDataUrl, type, latitude, longitude, locationName, date);
		
		return chatMessage;
	}

}
