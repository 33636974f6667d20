/*
 * Builds and sends the messaging service's account requests. Each request method puts together
 * either a GET URL or a form-encoded POST body, then passes it to the supplied NetworkClient with
 * a callback object that wraps the caller's completion handler. Many methods first fetch a device
 * ID from AuxiliaryHelper. They stop early and report a CustomError to the handler if that lookup
 * or the body encoding throws. The group methods read the logged-in account ID from the
 * AccountStore singleton and all post to one tag endpoint, differing only in which friend IDs are
 * tagged or untagged and which tag names are sent. Two overloads turn handler callbacks into
 * Android Handler messages.
 */
package com.fenmetro.cyberdust.service;

import android.os.Handler;

import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.BlockedUsersCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.BlockContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import unnamed.AddFriendCallback;
import unnamed.AddFriendsCallback;
import unnamed.CreateAccountCallback;
import unnamed.CreateGroupCallback;
import unnamed.DeleteAccountCallback;
import unnamed.DeleteGroupCallback;
import unnamed.EditGroupCallback;
import unnamed.GetAccountCallback;
import unnamed.GetBlockedAccountsCallback;
import unnamed.IsUsernameInUseCallback;
import unnamed.LoginCallback;
import unnamed.LogoutCallback;
import unnamed.PseudoVerifyAccountCallback;
import unnamed.RemoveFriendCallback;
import unnamed.ResetPasswordCallback;
import unnamed.UnblockAccountCallback;
import unnamed.UpdateEmailCallback;
import unnamed.UpdatePasswordCallback;
import unnamed.UpdateResetPasswordCallback;

/**
 * Has no fields; every method is static and takes the NetworkClient as an argument, so calls share
 * no state through this class.
 */
public class AccountService {

	public static void isUsernameInUse(NetworkClient networkClient,
			String username, BooleanCompletionHandler completionHandler) {
		// The username is placed into the path as given and followed by a slash; the boolean
		// answer reaches the handler through IsUsernameInUseCallback.
		String urlStr = "https://api.messaging.example:443/Messaging-2-4/messaging/accounts/exists/username/"
				+ username + "/";
		networkClient.httpGet(urlStr, new IsUsernameInUseCallback(completionHandler));
	}

	public static void login(NetworkClient networkClient, String username, String password,
			AccountCompletionHandler completion) {
		// Both credentials go into the query string, so they are percent-encoded first; a password
		// such as "a b&c" becomes "a+b%26c" rather than splitting into an extra parameter.
		try {
			username = URLEncoder.encode(username, "utf-8");
			password = URLEncoder.encode(password, "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e2), null);
			return;
		}
		String clientId = null;
		try {
			// The device ID is looked up only after encoding succeeds; an IOException here also
			// ends the call before any network work.
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e1) {
			e1.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e1), null);
			return;
		}
		String urlStr = "https://api.messaging.example:443/Messaging-2-4/messaging/accounts/get/username/password/?userName="
				+ username + "&password=" + password + "&clientId=" + clientId;
		// LoginCallback receives the account handler, so the logged-in account or an error reaches
		// the caller from there.
		networkClient.httpGet(urlStr, new LoginCallback(completion));
	}

	public static void logout(NetworkClient networkClient, String accountId,
			BooleanCompletionHandler compltionHandler) {
		String clientId = null;
		try {
			// A failed device ID lookup reports (false, false) with the error and skips the logout
			// request.
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (compltionHandler != null)
				compltionHandler.onComplete(false, false, new CustomError(e), null);
			return;
		}
		// The body is a form string of key=value pairs joined by "&" and is turned into bytes just
		// before posting.
		String postData = "";
		postData += "id=" + accountId + "&";
		postData += "clinetId=" + clientId + "&";
		byte[] postDataBytes;
		try {
			// getBytes with a charset name declares UnsupportedEncodingException, which is why
			// this step sits in its own try block.
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (compltionHandler != null)
				compltionHandler.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/logout/",
				postDataBytes, new LogoutCallback(compltionHandler));
	}

	public static void createAccount(NetworkClient networkClient, String email, String fullName, String password,
			String birthdate, final AccountCompletionHandler completion) {
		String clientId = null;
		try {
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}
		byte[] postDataBytes;
		try {
			String postData = "";
			// The email pair is left out entirely when the email is null or empty; every other
			// field is always sent.
			if (email != null && email.length() > 0) {
				postData += "emailAddress=" + encodeFormValue(email) + "&";
			}
			// encodeFormValue maps null to the text "null", so a null password is sent as
			// "password=null" instead of throwing here.
			postData += "password=" + encodeFormValue(password) + "&";
			postData += "birthDateStr=" + encodeFormValue(birthdate) + "&";
			postData += "userName=" + encodeFormValue(fullName) + "&";
			// The locale and device fields come from AuxiliaryHelper and are appended without
			// encoding; the last pair, language, has no trailing "&".
			postData += "countryCode=" + AuxiliaryHelper.getCountryCode(true) + "&";
			postData += "clientId=" + clientId + "&";
			postData += "clientVersion=" + AuxiliaryHelper.getSystemVersion() + "&";
			postData += "clientType=" + AuxiliaryHelper.getDeviceType() + "&";
			postData += "clientOSInt=" + AuxiliaryHelper.getDeviceOSType() + "&";
			postData += "language=" + AuxiliaryHelper.getLanguage();
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/create/",
				postDataBytes, new CreateAccountCallback(completion));
	}

	public static void getAccount(NetworkClient networkClient, String query,
			final AccountCompletionHandler completion) {
		// The query text becomes a path segment as given; GetAccountCallback hands the matching
		// account to the completion handler.
		String url = "https://api.messaging.example:443/Messaging-2-4/messaging/accounts/get/userName/" + query + "/";
		networkClient.httpGet(url, new GetAccountCallback(completion));
	}

	public static void updateResetPassword(NetworkClient networkClient, String accountId, String emailPassword,
			String newPassword, BooleanCompletionHandler completion) {
		// Same device ID step as the other account edits; its failure reports (false, false) to
		// the handler.
		String clientId = null;
		try {
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}
		byte[] postDataBytes;
		try {
			String postData = "";
			postData += "id=" + accountId + "&";
			// Only the two password values are encoded; accountId and clientId are inserted as
			// they are.
			postData += "emailPassword=" + encodeFormValue(emailPassword) + "&";
			postData += "newPassword=" + encodeFormValue(newPassword) + "&";
			postData += "clientId=" + clientId;
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/updateResetPassword",
				postDataBytes, new UpdateResetPasswordCallback(completion));
	}

	public static void resetPassword(NetworkClient networkClient, String username, String email,
			BooleanCompletionHandler completion) {
		String clientId = null;
		try {
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		byte[] postDataBytes;
		try {
			String postData = "";
			// Both the user name and the email address are sent, each encoded, together with the
			// device ID.
			postData += "userName=" + encodeFormValue(username) + "&";
			postData += "emailAddress=" + encodeFormValue(email) + "&";
			postData += "clientId=" + clientId;
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/resetPassword/",
				postDataBytes, new ResetPasswordCallback(completion));
	}

	public static void pseudoVerifyAccount(NetworkClient networkClient, String verifyAccountId,
			AccountCompletionHandler completion) {
		// A single id pair makes up the body; unlike the reset and edit calls, no device ID is
		// looked up.
		String postData = "";
		postData += "id=" + verifyAccountId;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/pseudo/verify/",
				postDataBytes, new PseudoVerifyAccountCallback(completion));
	}

	public static void getBlockedAccounts(NetworkClient networkClient, String accountId,
			final BlockedUsersCompletionHandler completion) {
		// The account ID is appended directly after the path, with no trailing slash.
		String url = "https://api.messaging.example:443/Messaging-2-4/messaging/accounts/get/blocked/" + accountId;
		networkClient.httpGet(url, new GetBlockedAccountsCallback(completion));
	}

	/**
	 * The blocked accounts reach the handler's thread as a message whose obj is the BlockContainer,
	 * or null when the request failed.
	 */
	public static void getBlockedAccounts(NetworkClient networkClient, String accountId, final Handler handler) {
		getBlockedAccounts(networkClient, accountId, new BlockedUsersCompletionHandler() {
			@Override
			public void onComplete(boolean success, BlockContainer blockContainer, CustomError customError, CustomWarning customWarning) {
				// A container is forwarded only when success is true and the error is null;
				// success with a non-null error still sends null. The message code is always 0, so
				// the receiver tells outcomes apart only by obj.
				handler.obtainMessage(0, success && customError == null ? blockContainer : null).sendToTarget();
			}
		});
	}

	public static void unblockAccount(NetworkClient networkClient, String accountId, String blockId,
			final BlockedUsersCompletionHandler completion) {

		// The body names both the acting account and the one to unblock; failures reach the
		// handler with a null container.
		String postData = "";
		postData += "id=" + accountId + "&";
		postData += "unblockAccountId=" + blockId;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/unblock",
				postDataBytes, new UnblockAccountCallback(completion));
	}

	public static void addFriend(NetworkClient networkClient, String accountId, String friendId,
			final FriendCompletionHandler completion) {
		// The event is tracked before the body is built, so it is recorded even if encoding fails
		// or the request later fails.
		BusinessUtils.trackEvent("invite");
		String postData = "";
		postData += "id=" + accountId + "&";
		postData += "friendId=" + friendId;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/add/friend",
				postDataBytes, new AddFriendCallback(completion));
	}

	public static void addFriends(NetworkClient networkClient, String accountId, String friendIds,
			final BooleanCompletionHandler completion) {
		String postData = "";
		postData += "id=" + accountId + "&";
		// friendIds is posted verbatim, so the caller must supply it already in the form the
		// server expects.
		postData += "friendIds=" + friendIds;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/add/friends",
				postDataBytes, new AddFriendsCallback(completion));
	}

	public static void removeFriend(NetworkClient networkClient, String accountId, String friendId,
									final FriendCompletionHandler completion) {

		String postData = "";
		// The acting account goes under the key accountId here, while addFriend sends it as id.
		postData += "accountId=" + accountId + "&";
		postData += "friendId=" + friendId;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, null, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/delete/friend",
				postDataBytes, new RemoveFriendCallback(completion));
	}

	public static void delete(NetworkClient networkClient, String accountId,
			final BooleanCompletionHandler completion) {

		String postData = "";
		// Only the account ID is posted; DeleteAccountCallback reports the boolean result.
		postData += "id=" + accountId;
		byte[] postDataBytes;
		try {
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/delete/account",
				postDataBytes, new DeleteAccountCallback(completion));
	}

	public static void createGroup(NetworkClient networkClient, BlastGroup blastgroup,
			final BooleanCompletionHandler completion) {
		// The acting account comes from AccountStore rather than a parameter, so the request is
		// made for whichever account the store reports as logged in.
		String accountId = AccountStore.getInstance().getLoggedInAccountId();
		// All of the group's friends are tagged at once, as a comma-separated ID list built by
		// StringHelper.
		String friendIds = StringHelper.getCommaSeparatedIds(blastgroup.getFriends());
		String group = blastgroup.getName();
		String untagFriendIds = "";

		// A new group has no previous tag
		byte[] postDataBytes;
		try {
			String postData = "";
			postData += "accountId=" + accountId + "&";
			postData += "friendIds=" + friendIds + "&";
			postData += "untagFriendIds=" + untagFriendIds + "&";
			postData += "buddyTag=" + encodeFormValue(group) + "&";
			// previousBuddyTag is sent with an empty value; with untagFriendIds also empty, this
			// is the only thing that sets creation apart from editGroup and deleteGroup, which
			// post to the same endpoint.
			postData += "previousBuddyTag=";
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/friends/tag",
				postDataBytes, new CreateGroupCallback(completion));

	}

	public static void editGroup(NetworkClient networkClient, BlastGroup blastgroup, String name,
			List<Friend> friendAdd, List<Friend> friendRemove, final BooleanCompletionHandler completion) {
		String accountId = AccountStore.getInstance().getLoggedInAccountId();
		// Friends in friendAdd are tagged and those in friendRemove untagged, so the request
		// carries only the changes, not the full membership.
		String friendIds = StringHelper.getCommaSeparatedIds(friendAdd);
		String untagFriendIds = StringHelper.getCommaSeparatedIds(friendRemove);
		// A null name keeps the current one: for a group named "Team", name null sends
		// buddyTag=Team and previousBuddyTag=Team, while name "Crew" sends buddyTag=Crew and
		// previousBuddyTag=Team.
		String group = name != null ? name : blastgroup.getName();
		String previousBuddyTag = blastgroup.getName();

		byte[] postDataBytes;
		try {
			String postData = "";
			postData += "accountId=" + accountId + "&";
			postData += "friendIds=" + friendIds + "&";
			postData += "untagFriendIds=" + untagFriendIds + "&";
			postData += "buddyTag=" + encodeFormValue(group) + "&";
			postData += "previousBuddyTag=" + encodeFormValue(previousBuddyTag);
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/friends/tag",
				postDataBytes, new EditGroupCallback(completion));

	}

	public static void deleteGroup(NetworkClient networkClient, BlastGroup blastgroup,
			final BooleanCompletionHandler completion) {
		String accountId = AccountStore.getInstance().getLoggedInAccountId();
		// Deleting tags no one and untags every current member, with the old name sent as both the
		// new and the previous tag.
		String friendIds = "";
		String untagFriendIds = StringHelper.getCommaSeparatedIds(blastgroup.getFriends());
		String group = blastgroup.getName();
		String previousBuddyTag = blastgroup.getName();

		byte[] postDataBytes;
		try {
			String postData = "";
			postData += "accountId=" + accountId + "&";
			postData += "friendIds=" + friendIds + "&";
			postData += "untagFriendIds=" + untagFriendIds + "&";
			postData += "buddyTag=" + encodeFormValue(group) + "&";
			postData += "previousBuddyTag=" + encodeFormValue(previousBuddyTag);
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/friends/tag",
				postDataBytes, new DeleteGroupCallback(completion));

	}

	public static void updatePassword(NetworkClient networkClient, String accountId, String oldPassword,
			String newPassword, final BooleanCompletionHandler completion) {
		String clientId = null;
		try {
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}
		byte[] postDataBytes;
		try {
			String postData = "";
			// The old password goes under oldPassword and the new one under password; both are
			// encoded, while the IDs are not.
			postData += "id=" + accountId + "&";
			postData += "oldPassword=" + encodeFormValue(oldPassword) + "&";
			postData += "password=" + encodeFormValue(newPassword) + "&";
			postData += "clientId=" + clientId;
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/password",
				postDataBytes, new UpdatePasswordCallback(completion));
	}

	/**
	 * The outcome reaches the handler's thread as a message whose obj is "Success", or the reason
	 * the password was not changed.
	 */
	public static void updatePassword(NetworkClient networkClient, String accountId, String oldPassword,
			String newPassword, final Handler handler) {
		updatePassword(networkClient, accountId, oldPassword, newPassword, new BooleanCompletionHandler() {
			@Override
			public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
				// An error message takes precedence whenever an error exists. For example, success
				// true, result false and no error yields the fixed fallback text, and only
				// success, result and a null error together give "Success".
				String outcome = success && result && customError == null ? "Success"
						: customError != null ? customError.getMessage() : "The password could not be changed";
				handler.obtainMessage(0, outcome).sendToTarget();
			}
		});
	}

	public static void updateEmail(NetworkClient networkClient, String accountId, String emailAddress,
			final BooleanCompletionHandler completion) {
		String clientId = null;
		try {
			clientId = AuxiliaryHelper.getDeviceUniqueID();
		} catch (IOException e) {
			e.printStackTrace();
			if (completion != null)
				completion.onComplete(false, false, new CustomError(e), null);
			return;
		}
		byte[] postDataBytes;
		try {
			String postData = "";
			postData += "id=" + accountId + "&";
			// The new address is encoded; the device ID is added so the server receives the same
			// clientId as the other account edits.
			postData += "emailAddress=" + encodeFormValue(emailAddress) + "&";
			postData += "clientId=" + clientId;
			postDataBytes = postData.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			completion.onComplete(false, false, new CustomError(e), null);
			return;
		}

		networkClient.httpPost("https://api.messaging.example:443/Messaging-2-4/messaging/accounts/edit/email",
				postDataBytes, new UpdateEmailCallback(completion));
	}

	private static String encodeFormValue(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into "null" before encoding, so callers never get a
		// NullPointerException from here; spaces become "+" and reserved characters become percent
		// escapes, for example "a b&c" becomes "a+b%26c".
		return URLEncoder.encode(String.valueOf(value), "utf-8");
	}
}
