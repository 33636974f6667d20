/*
 * Builds and sends the HTTP requests for chat rooms: listing rooms, creating a room, sending text,
 * emoji, encrypted and image messages, blasting text or an image to a list of friends, removing a
 * message, blocking a conversation and loading past messages. Each method assembles a URL and, for
 * posts, a body, encodes the body as UTF-8 and hands it to the given NetworkClient together with a
 * callback object built around the caller's handler. If building the request throws, the handler
 * (when non-null) is called at once with success false and a CustomError, and no request is sent.
 * There are three body styles: form-encoded key=value pairs, a multipart body with a single file
 * part, and multipart bodies with several text fields. The class keeps no state, so the methods
 * are independent and can be called in any order.
 */
package com.fenmetro.cyberdust.service;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.ChatMessageChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomInformationCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.List;

import unnamed.BlockConversationCallback;
import unnamed.CreateChatRoomCallback;
import unnamed.GetAllPreviousMessagesCallback;
import unnamed.GetAllRoomsCallback;
import unnamed.RemoveMessageCallback;
import unnamed.SendActionWithTextCallback;
import unnamed.SendCustomEmojiCallback;
import unnamed.SendEncryptedMessageDataCallback;
import unnamed.SendImageBlastMessageCallback;
import unnamed.SendImageCallback;
import unnamed.SendTextBlastMessageCallback;

public class ChatRoomService {

    /**
     * Requests every room for an account, adding the device id read from AuxiliaryHelper to the
     * query string.
     */
    public static void getAllInformation(NetworkClient networkClient, String accountID, final ChatRoomCompletionHandler handler) {
        String getAllURL = null;
        // The device id lookup is inside the try, so a failure there is reported through the
        // handler; the return then keeps the request from being sent.
        try {
            getAllURL = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/get/all?accountId=" + accountID + "&clientId=" + AuxiliaryHelper.getDeviceUniqueID();
        } catch (Exception e2) {
            e2.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e2), null);
            }
            return;
        }
        // Reaching this line means the catch did not run, so getAllURL is non-null; the options
        // parameter is appended after the try.
        networkClient.httpGet(getAllURL + "&options=3", new GetAllRoomsCallback(handler));
    }

    public static void createChatRoom(NetworkClient networkClient, String userOneId, String otherAccountId, final ChatRoomInformationCompletionHandler handler) {
        // Form-encoded body; for example userOneId "u1" and otherAccountId "u2" give
        // "createdBy=u1&otherAccountId=u2".
        String urlParameters = "createdBy=" + userOneId + "&";
        urlParameters += "otherAccountId=" + otherAccountId;
        // The empty array is never sent, because the catch returns before the post.
        byte[] postData = new byte[0];
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost("https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/create", postData, new CreateChatRoomCallback(handler));
    }

    /**
     * The room and both account ids go into the URL path, and only the text travels in the form
     * body, as "message=" followed by the text.
     */
    public static void sendActionWithText(NetworkClient networkClient, String message, String roomId, String accountId, String otherAccountId, final ChatMessageChatRoomCompletionHandler handler) {
        String PostTextImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/add/action/" + "/" + roomId + "/" + accountId + "/" + otherAccountId;
        String urlParameters = "message=" + message;
        byte[] postData = new byte[0];
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost(PostTextImageUrl, postData, new SendActionWithTextCallback(handler));
    }

    /**
     * Same shape as sendActionWithText; only the path segment and the callback class differ.
     */
    public static void sendCustomEmoji(NetworkClient networkClient, String message, String roomId, String accountId, String otherAccountId, final ChatMessageChatRoomCompletionHandler handler) {
        String PostTextImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/add/emoji/" + "/" + roomId + "/" + accountId + "/" + otherAccountId;
        String urlParameters = "message=" + message;
        byte[] postData = new byte[0];
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost(PostTextImageUrl, postData, new SendCustomEmojiCallback(handler));
    }

    /**
     * Wraps the given bytes as the single file part of a multipart body whose field is named
     * "message" and whose content type is application/octet-stream.
     */
    public static void sendEncryptedMessageData(NetworkClient networkClient, String message, byte[] bytes, String roomId, String accountId, String otherAccountId, final ChatMessageChatRoomCompletionHandler handler) {
        String PostTextImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/add/enrypted/message/" + roomId + "/" + accountId + "/" + otherAccountId;
        String attachmentName = "message";
        String crlf = "\r\n";
        String twoHyphens = "--";
        String boundary = "---------------------------14737809831466499882746641449";
        String attachmentFileName = "ipodfile.jpg";
        // The delimiter line, the part headers and then an empty line (two CRLFs) that ends the
        // headers, so the payload bytes follow directly.
        String startString = twoHyphens + boundary + crlf +
                "Content-Disposition: form-data; name=\"" + attachmentName + "\"; filename=\"" + attachmentFileName + "\"" + crlf +
                "Content-Type: application/octet-stream" + crlf + crlf;

        // CRLF ending the payload, then the closing delimiter, which is the boundary with "--" on
        // both sides.
        String endString = crlf + twoHyphens + boundary + twoHyphens + crlf;

        byte[] fullData = new byte[0];
        try {
            byte[] startBytes = startString.getBytes("UTF8");
            byte[] endBytes = endString.getBytes("UTF8");
            // Layout is start, payload, end. With a 150-byte start, a 1000-byte payload and a
            // 60-byte end, the array is 1210 bytes: the payload fills offsets 150 to 1149 and the
            // end begins at 1150. A null payload throws inside the try and reaches the handler as
            // an error.
            fullData = new byte[startBytes.length + endBytes.length + bytes.length];
            System.arraycopy(startBytes, 0, fullData, 0, startBytes.length);
            System.arraycopy(bytes, 0, fullData, startBytes.length, bytes.length);
            System.arraycopy(endBytes, 0, fullData, startBytes.length + bytes.length, endBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, null, new CustomError(e), null);
            }
            return;
        }
        // Multipart bodies go through the httpPost overload that takes the extra true argument;
        // the form-encoded bodies use the overload without it.
        networkClient.httpPost(PostTextImageUrl, true, fullData, new SendEncryptedMessageDataCallback(handler));
    }

    /**
     * Builds the same start, payload and end layout as sendEncryptedMessageData, but names the
     * file part "userfile" and posts to the image path with SendImageCallback.
     */
    public static void sendImage(NetworkClient networkClient, byte[] data, String roomId, String accountId, String otherAccountId, final ChatMessageChatRoomCompletionHandler handler) {

        String PostImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/add/image/" + roomId + "/" + accountId + "/" + otherAccountId;

        String attachmentName = "userfile";
        String crlf = "\r\n";
        String twoHyphens = "--";
        String boundary = "---------------------------14737809831466499882746641449";
        String attachmentFileName = "ipodfile.jpg";
        String startString = twoHyphens + boundary + crlf +
                "Content-Disposition: form-data; name=\"" + attachmentName + "\"; filename=\"" + attachmentFileName + "\"" + crlf +
                "Content-Type: application/octet-stream" + crlf + crlf;

        String endString = crlf + twoHyphens + boundary + twoHyphens + crlf;

        byte[] fullData = new byte[0];
        try {
            byte[] startBytes = startString.getBytes("UTF8");
            byte[] endBytes = endString.getBytes("UTF8");
            fullData = new byte[startBytes.length + endBytes.length + data.length];
            System.arraycopy(startBytes, 0, fullData, 0, startBytes.length);
            System.arraycopy(data, 0, fullData, startBytes.length, data.length);
            System.arraycopy(endBytes, 0, fullData, startBytes.length + data.length, endBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost(PostImageUrl, true, fullData, new SendImageCallback(handler));
    }

    /**
     * Builds a text-only multipart body with the fields accountId and friendIds, then latitude,
     * longitude and locationName when a location is given, then message, followed by the closing
     * delimiter.
     */
    public static void sendTextBlastMessage(NetworkClient networkClient, String message, String accountId, List<String> friendIds, SimpleLocationInfo locationInfo, final BooleanCompletionHandler handler) {
        String PostTextImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/blast/message";
        String urlParameters = "-----------------------------14737809831466499882746641449\r\n";
        urlParameters += "Content-Disposition: form-data; name=\"accountId\"\r\n\r\n" + accountId + "\r\n";

        String friendList = "";

        // Joins the ids with commas and no trailing separator; ["a", "b", "c"] becomes "a,b,c" and
        // an empty list gives an empty friendIds value.
        for (int i = 0; i < friendIds.size(); i++) {
            friendList += friendIds.get(i);
            if (i < friendIds.size() - 1) {
                friendList += ",";
            }
        }

        urlParameters += "-----------------------------14737809831466499882746641449\r\n";
        urlParameters += "Content-Disposition: form-data; name=\"friendIds\"\r\n\r\n" + friendList + "\r\n";

        // The location fields are written only for a non-null locationInfo, and getLocation() must
        // then return an object, because it is dereferenced directly.
        if (locationInfo != null) {
            urlParameters += "-----------------------------14737809831466499882746641449\r\n";
            urlParameters += "Content-Disposition: form-data; name=\"latitude\"\r\n\r\n" + locationInfo.getLocation().getLatitude() + "\r\n";
            urlParameters += "-----------------------------14737809831466499882746641449\r\n";
            urlParameters += "Content-Disposition: form-data; name=\"longitude\"\r\n\r\n" + locationInfo.getLocation().getLongitude() + "\r\n";
            urlParameters += "-----------------------------14737809831466499882746641449\r\n";
            urlParameters += "Content-Disposition: form-data; name=\"locationName\"\r\n\r\n" + locationInfo.getName() + "\r\n";
        }

        urlParameters += "-----------------------------14737809831466499882746641449\r\n";
        urlParameters += "Content-Disposition: form-data; name=\"message\"\r\n\r\n" + message + "\r\n\r\n";

        urlParameters += "-----------------------------14737809831466499882746641449--" + "\r\n";

        byte[] postData = new byte[0];
        // Only the encoding step is guarded here; a failure reports false twice, for the call
        // outcome and for the boolean result, along with the CustomError.
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, false, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost(PostTextImageUrl, true, postData, new SendTextBlastMessageCallback(handler));
    }

    /**
     * Multipart body made of accountId, the optional location fields, friendIds, and last the
     * image as a "userfile" file part, followed by the closing delimiter.
     */
    public static void sendImageBlastMessage(NetworkClient networkClient, byte[] data, String accountId, List<String> friendIds, SimpleLocationInfo locationInfo, final BooleanCompletionHandler handler) {
        String PostTextImageUrl = "https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/blast/image";

        String attachmentName = "userfile";
        String crlf = "\r\n";
        String twoHyphens = "--";
        String boundary = "---------------------------14737809831466499882746641449";
        String attachmentFileName = "ipodfile.jpg";
        String startString = "-----------------------------14737809831466499882746641449\r\n";
        startString += "Content-Disposition: form-data; name=\"accountId\"\r\n\r\n" + accountId + "\r\n";
        // This delimiter is written before the location check, so it opens whichever part comes
        // next: latitude when a location is given, otherwise friendIds. Each location field also
        // ends with a delimiter for the same reason.
        startString += "-----------------------------14737809831466499882746641449\r\n";
        if (locationInfo != null) {
            startString += "Content-Disposition: form-data; name=\"latitude\"\r\n\r\n" + locationInfo.getLocation().getLatitude() + "\r\n";
            startString += "-----------------------------14737809831466499882746641449\r\n";
            startString += "Content-Disposition: form-data; name=\"longitude\"\r\n\r\n" + locationInfo.getLocation().getLongitude() + "\r\n";
            startString += "-----------------------------14737809831466499882746641449\r\n";
            startString += "Content-Disposition: form-data; name=\"locationName\"\r\n\r\n" + locationInfo.getName() + "\r\n";
            startString += "-----------------------------14737809831466499882746641449\r\n";
        }

        String friendList = "";

        for (int i = 0; i < friendIds.size(); i++) {
            friendList += friendIds.get(i);
            if (i < friendIds.size() - 1) {
                friendList += ",";
            }
        }

        startString += "Content-Disposition: form-data; name=\"friendIds\"\r\n\r\n" + friendList + "\r\n";

        // The delimiter and headers of the file part; the two CRLFs end the headers, so the image
        // bytes begin immediately after them in fullData.
        startString += "-----------------------------14737809831466499882746641449\r\n" +
                "Content-Disposition: form-data; name=\"" + attachmentName + "\"; filename=\"" + attachmentFileName + "\"" + crlf +
                "Content-Type: application/octet-stream" + crlf + crlf;

        String endString = "\r\n" + twoHyphens + boundary + twoHyphens + crlf;

        byte[] fullData = new byte[0];
        try {
            byte[] startBytes = startString.getBytes("UTF8");
            byte[] endBytes = endString.getBytes("UTF8");
            // Same start, payload and end copy as sendImage; a null data array throws inside the
            // try and is reported through the handler.
            fullData = new byte[startBytes.length + endBytes.length + data.length];
            System.arraycopy(startBytes, 0, fullData, 0, startBytes.length);
            System.arraycopy(data, 0, fullData, startBytes.length, data.length);
            System.arraycopy(endBytes, 0, fullData, startBytes.length + data.length, endBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, false, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost(PostTextImageUrl, true, fullData, new SendImageBlastMessageCallback(handler));
    }

    public static void removeMessage(NetworkClient networkClient, String messageToRemoveId, String roomId, String accountId, final BooleanCompletionHandler handler) {
        // Form body; for example ids "m1", "r1" and "a1" give
        // "messageId=m1&roomId=r1&accountId=a1".
        String urlParameters = "messageId=" + messageToRemoveId + "&";
        urlParameters += "roomId=" + roomId + "&";
        urlParameters += "accountId=" + accountId;
        byte[] postData = new byte[0];
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, false, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost("https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/purge/message", postData, new RemoveMessageCallback(handler));
    }

    public static void blockConversation(NetworkClient networkClient, String conversationId, String accountId, String blockAccountId, final ChatRoomInformationCompletionHandler handler) {
        // Form body with the fields id, accountId and blockAccountId, in that order.
        String urlParameters = "id=" + conversationId + "&";
        urlParameters += "accountId=" + accountId + "&";
        urlParameters += "blockAccountId=" + blockAccountId;
        byte[] postData = new byte[0];
        try {
            postData = urlParameters.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpPost("https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/edit/block", postData, new BlockConversationCallback(handler));
    }

    /**
     * Every value goes into the URL path and nothing can throw a checked exception here, so there
     * is no try. Unlike getAllInformation, the client id comes from the caller and is not read
     * from AuxiliaryHelper.
     */
    public static void getAllPreviousMessages(NetworkClient networkClient, String roomId, String accountId, String clientId, final ChatRoomInformationCompletionHandler handler) {
        networkClient.httpGet("https://v2.messaging.example:443/Messaging-2-4/messaging/rooms/get/all/previous/messages/" + roomId + "/" + accountId + "/" + clientId, new GetAllPreviousMessagesCallback(handler));
    }

}
