/*
 * Declares Chat storage operations: inserts, update, delete by id, clearing and counting, a paged
 * data source factory, and a single-chat lookup returned as a Single.
 */
package app.dao;

import androidx.paging.DataSource;

import com.fenmetro.dust.model.Chat;

import io.reactivex.Single;

import java.util.List;

public interface ChatDao {
	void insertChats(List<Chat> chats);

	void insertChat(Chat chat);

	DataSource.Factory<Integer, Chat> pagingSourceFactory();

	Single<Chat> getChatsFor(String id);

	void clear();

	long count();

	boolean isEmpty();

	void updateChat(Chat chat);

	void deleteChat(String chatId);
}
