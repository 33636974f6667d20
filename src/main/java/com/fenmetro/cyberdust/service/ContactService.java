/*
 * Sends the contact requests: fetching a device's contact sections, uploading or resyncing an
 * address-book container, and listing the accounts that added the user. The contact routes put the
 * account id and the AuxiliaryHelper device id in the URL path; when that lookup throws
 * IOException, the handler gets a CustomError and no request is made. Uploads and resyncs
 * serialize the container to JSON with Gson and send it with httpPostBlocking.
 * IBackgroundCompletion is a handler that stores returned sections in ContactStore and then
 * reports the outcome on the main thread.
 */
package com.fenmetro.cyberdust.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.fenmetro.cyberdust.common.completionhandlers.BasicContactContainerCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.ContactSectionCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.FriendContainerCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.LongCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.ContactSectionContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import unnamed.GetCyberDustersWhoAddedMeCallback;
import unnamed.GetContactInformationCallback;
import unnamed.ResyncContactInformationCallback;
import unnamed.UploadContactInformationBlockingCallback;
import unnamed.UploadContactInformationCallback;

public class ContactService {

    public static void getContactInformation(NetworkClient networkClient, String accountID, final ContactSectionCompletionHandler handler) {
        String getContactInfoURL = "";
        // The catch is IOException because getDeviceUniqueID can throw it; the same guard appears
        // in each method that builds a device-specific path.
        try {
            getContactInfoURL = "https://v2.messaging.example:443/Messaging-2-4/messaging/accounts/get/contacts/" + accountID + "/"
                    + AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        networkClient.httpGet(getContactInfoURL, new GetContactInformationCallback(handler));
    }

    /**
     * The handler's type decides which of the two overloads is called. This one reports to a
     * BasicContactContainerCompletionHandler and posts to the onboarding-style path.
     */
    public static void uploadContactInformation(NetworkClient networkClient, String bearerUserId, ContactClientContainer contactContainer, final BasicContactContainerCompletionHandler handler) {
        String contactUrlUpdate = "";
        try {
            contactUrlUpdate = "https://v2.messaging.example:443/Messaging-2-4/messaging/accounts/upload/contact/onbaroding/" + bearerUserId + "/"
                    + AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        byte[] postData = new byte[0];
        // Gson writes the container's fields as JSON, and the JSON text is encoded to UTF-8 for
        // the body.
        String finalString = new Gson().toJson(contactContainer);
        try {
            postData = finalString.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        // Uses the blocking post, unlike the chat room requests, and wraps the handler in
        // UploadContactInformationBlockingCallback.
        networkClient.httpPostBlocking(contactUrlUpdate, postData, new UploadContactInformationBlockingCallback(handler));
    }

    /**
     * Reports to a ContactSectionCompletionHandler and posts to the plain upload path; a subclass
     * of IBackgroundCompletion can be passed here to cache the result.
     */
    public static void uploadContactInformation(NetworkClient networkClient, String bearerUserId, ContactClientContainer contactObject, final ContactSectionCompletionHandler handler) {
        String contactUrlUpdate = "";
        try {
            contactUrlUpdate = "https://v2.messaging.example:443/Messaging-2-4/messaging/accounts/upload/contact/" + bearerUserId + "/"
                    + AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        byte[] postData = new byte[0];
        String stringFinal = new Gson().toJson(contactObject);
        try {
            postData = stringFinal.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure is reported as success false with no CustomError attached.
            handler.onComplete(false, null, null, null);
            return;
        }
        networkClient.httpPostBlocking(contactUrlUpdate, postData, new UploadContactInformationCallback(handler));
    }

    public static void getLastUploadDate(String bearerUserId, final LongCompletionHandler handler) {

    }

    /**
     * Same JSON body and blocking post as the second upload overload, but sent to the resync path
     * with ResyncContactInformationCallback.
     */
    public static void resyncContactInformation(NetworkClient networkClient, String accountID, ContactClientContainer contactContainer, final ContactSectionCompletionHandler handler) {
        String contactUrlUpdate = "";
        try {
            contactUrlUpdate = "https://v2.messaging.example:443/Messaging-2-4/messaging/accounts/resync/contact/" + accountID + "/"
                    + AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onComplete(false, null, new CustomError(e), null);
            }
            return;
        }
        byte[] postData = new byte[0];
        String stringFinal = new Gson().toJson(contactContainer);
        try {
            postData = stringFinal.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            handler.onComplete(false, null, null, null);
            return;
        }
        networkClient.httpPostBlocking(contactUrlUpdate, postData, new ResyncContactInformationCallback(handler));
    }

    public static void getCyberDustersWhoAddedMe(NetworkClient networkClient, String bearerUserId, final FriendContainerCompletionHandler handler) {
        // The account id is used both in the path and in the callback's constructor.
        networkClient.httpGet("https://v2.messaging.example:443/Messaging-2-4/messaging/accounts/get/friendsAddedMe/" + bearerUserId, new GetCyberDustersWhoAddedMeCallback(bearerUserId, handler));
    }

    /**
     * Contact sections delivered on the UI thread as success or failure. On success the sections
     * are kept in ContactStore before the container is handed on.
     */
    public static abstract class IBackgroundCompletion implements ContactSectionCompletionHandler {

        /**
         * Receives the container as its only argument, so implementations read it as
         * parameters[0].
         */
        public abstract void onSuccess(Object... parameters);

        /**
         * Receives a plain Exception whose message comes from the CustomError or from a fixed
         * fallback text.
         */
        public abstract void onError(Exception exception);

        @Override
        public void onComplete(final boolean success, final ContactSectionContainer container, final CustomError customError, CustomWarning customWarning) {
            // A result counts as success only when the flag is true, no error is present and a
            // container exists; success true with an error is a failure. Invites and friends are
            // stored separately, each only when non-null, and this runs on the calling thread
            // before anything is posted.
            if (success && customError == null && container != null) {
                if (container.getInvites() != null) {
                    ContactStore.getInstance().addInvites(container.getInvites());
                }
                if (container.getCyberDustFriends() != null) {
                    ContactStore.getInstance().addWithApp(container.getCyberDustFriends());
                }
            }
            // Posting to the main looper runs the callbacks on the UI thread after the store has
            // been updated; the same three-part test is repeated inside the runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (success && customError == null && container != null) {
                        onSuccess(container);
                    } else {
                        // When no CustomError is supplied, for example success false with a null
                        // error, the fallback message is used. The warning is never passed on.
                        onError(new Exception(customError != null ? customError.getMessage() : "The contacts could not be loaded"));
                    }
                }
            });
        }
    }

}
