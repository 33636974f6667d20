/*
 * Encrypts a chat message's text with JNCryptor's AES-256 format, using the chat room id as the
 * password, on a background thread. On the UI thread it passes the ciphertext to
 * ChatRoomService.sendEncryptedMessageData, together with the room id, the logged-in account id,
 * the given accountId and the completion handler.
 */
package com.fenmetro.cyberdust.tasks;

import android.os.AsyncTask;

import com.fenmetro.cyberdust.common.completionhandlers.ChatMessageChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.io.UnsupportedEncodingException;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

public class ChatMessageEncryptorTask extends AsyncTask<Void, Void, byte[]>
{
	private NetworkClient networkClient;
	private ChatRoom chatRoom;
	private ChatMessage chatMessage;
	private String accountId;
	private ChatMessageChatRoomCompletionHandler completionHandler;
	
	public ChatMessageEncryptorTask(NetworkClient networkClient, ChatRoom chatRoom, ChatMessage chatMessage, String accountId, ChatMessageChatRoomCompletionHandler completionHandler)
	{
		this.networkClient = networkClient;
		this.chatRoom = chatRoom;
		this.chatMessage = chatMessage;
		this.completionHandler = completionHandler;
		this.accountId = accountId;
	}

	@Override
	protected byte[] doInBackground(Void... params)
	{
		byte[] ciphertext = null;
		
		JNCryptor cryptor = new AES256JNCryptor();
		String password = chatRoom.getId();
		
		try
		{
			// The text is encoded as UTF-8 bytes before encryption, and the room id string becomes
			// the password characters.
			ciphertext = cryptor.encryptData(chatMessage.getMessage().getBytes("UTF8"), password.toCharArray());
		}
		catch (CryptorException e)
		{
			// When encryption fails, ciphertext stays null and that null is still passed on to
			// onPostExecute.
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return ciphertext;
	}
	
	@Override
	protected void onPostExecute(byte[] result)
	{
		// Runs on the UI thread and sends the result, which may be null, through the supplied
		// network client; the room id is passed in two argument positions.
		ChatRoomService.sendEncryptedMessageData(networkClient, chatRoom.getId(), result, chatRoom.getId(), AuxiliaryHelper.getLoggedInAccountId(), accountId, completionHandler);		
	}
}
