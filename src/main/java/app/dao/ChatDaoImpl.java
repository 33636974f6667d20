/*
 * Stores and reads Chat rows through Room, pairing write statements prepared in the constructor
 * with read queries built on each call. Insert, update, delete and clear each run in their own
 * transaction on the calling thread, so a failure before the success mark rolls back that whole
 * call. getChatsFor returns an RxJava Single that runs its query only when subscribed,
 * pagingSourceFactory feeds a paging DataSource over the whole table, and the remaining reads
 * block the caller. The shared ConversationConverter turns the conversation type into an integer
 * column on write and back into a type on read.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Conversation;

import com.fenmetro.dust.data.converter.ConversationConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatDaoImpl implements ChatDao {
    /**
     * Shared by both bind methods and both row readers, so the integer written for a type is the
     * same one decoded later.
     */
    private final ConversationConverter typeConverter = new ConversationConverter();
    private final RoomDatabase db;
    /**
     * Reused by insertChat and insertChats; its column list and bind order define the layout every
     * written row follows.
     */
    private final EntityInsertionAdapter<Chat> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Chat> updateAdapter;
    /**
     * Each is acquired, bound, run and then released in a finally block, so later calls can reuse
     * the same compiled statement.
     */
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement clearStatement;

    public ChatDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<Chat>(database) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that conflicts with a stored one on a unique key replaces
                // it instead of failing, so inserting a chat again refreshes it.
                return "INSERT OR REPLACE INTO `Chat` (`conversationId`,`accountId`,`title`,`photoURL`,`muted`,`count`,`updatedDate`,`type`,`otherAccountId`,`missedMessage`,`subtitle`,`isBlocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Chat chat) {
                if (chat.getConversationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chat.getConversationId());
                }
                if (chat.getAccountId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chat.getAccountId());
                }
                if (chat.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chat.getTitle());
                }
                if (chat.getPhotoURL() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chat.getPhotoURL());
                }
                statement.bindLong(5, (long) (chat.getMuted() ? 1 : 0));
                statement.bindLong(6, chat.getCount());
                statement.bindLong(7, chat.getUpdatedDate());
                // Reads decode this integer with toType, so the converter's two directions must
                // stay in step.
                statement.bindLong(8, typeConverter.toInteger(chat.getType()));
                if (chat.getOtherAccountId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, chat.getOtherAccountId());
                }
                statement.bindLong(10, (long) (chat.getMissedMessage() ? 1 : 0));
                if (chat.getSubtitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, chat.getSubtitle());
                }
                statement.bindLong(12, (long) (chat.isBlocked() ? 1 : 0));
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Chat>(database) {
            @Override
            protected String createQuery() {
                // The row is found by conversationId. If none matches, nothing changes and no
                // error is raised. OR ABORT makes a constraint conflict throw, and updateChat then
                // rolls back.
                return "UPDATE OR ABORT `Chat` SET `conversationId` = ?,`accountId` = ?,`title` = ?,`photoURL` = ?,`muted` = ?,`count` = ?,`updatedDate` = ?,`type` = ?,`otherAccountId` = ?,`missedMessage` = ?,`subtitle` = ?,`isBlocked` = ? WHERE `conversationId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Chat chat) {
                if (chat.getConversationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chat.getConversationId());
                }
                if (chat.getAccountId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chat.getAccountId());
                }
                if (chat.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chat.getTitle());
                }
                if (chat.getPhotoURL() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chat.getPhotoURL());
                }
                statement.bindLong(5, (long) (chat.getMuted() ? 1 : 0));
                statement.bindLong(6, chat.getCount());
                statement.bindLong(7, chat.getUpdatedDate());
                statement.bindLong(8, typeConverter.toInteger(chat.getType()));
                if (chat.getOtherAccountId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, chat.getOtherAccountId());
                }
                statement.bindLong(10, (long) (chat.getMissedMessage() ? 1 : 0));
                if (chat.getSubtitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, chat.getSubtitle());
                }
                statement.bindLong(12, (long) (chat.isBlocked() ? 1 : 0));
                // WHERE clause key
                if (chat.getConversationId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, chat.getConversationId());
                }
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Chat WHERE conversationId==?";
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Chat";
            }
        };
    }

    /**
     * Always returns an empty, immutable list.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes the whole list in one transaction. If any row throws, the rows already inserted roll
     * back with it. An empty list commits without writing anything.
     */
    @Override
    public void insertChats(List<Chat> chats) {
        // Room's check that this blocking write is not being called from inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(chats);
            // Reached only after every row is written; endTransaction commits if this ran and
            // rolls back otherwise.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes only a stored chat with the same conversationId. A chat with no stored row is not
     * inserted.
     */
    @Override
    public void updateChat(Chat chat) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(chat);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The id is bound when this method is called, but the query runs only when the returned Single
     * is subscribed. The Single succeeds with the first matching row or fails with
     * EmptyResultSetException when none matches. A null id binds NULL, which matches no row, so it
     * fails in that case too.
     */
    @Override
    public Single<Chat> getChatsFor(String conversationId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Chat WHERE conversationId==?", 1);
        if (conversationId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, conversationId);
        }
        return RxRoom.createSingle(new Callable<Chat>() {
            @Override
            public Chat call() {
                Chat chat = null;
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // Indexes are looked up by column name, so SELECT * still maps correctly if
                    // the table's column order differs; a missing column throws before any row is
                    // read.
                    int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoURL");
                    int mutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDate");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int otherAccountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "otherAccountId");
                    int missedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "missedMessage");
                    int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                    int isBlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isBlocked");
                    // Only the first row is turned into a Chat; any further matches are ignored.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                        String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String photoUrl = cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex);
                        // Flags decode with any non-zero value counting as true, matching the 1 or
                        // 0 the adapters write.
                        boolean muted = cursor.getInt(mutedIndex) != 0;
                        int count = cursor.getInt(countIndex);
                        long updatedDate = cursor.getLong(updatedDateIndex);
                        int typeValue = cursor.getInt(typeIndex);
                        Conversation.Type type = typeConverter.toType(typeValue);
                        String otherAccountId = cursor.isNull(otherAccountIdIndex) ? null : cursor.getString(otherAccountIdIndex);
                        boolean missedMessage = cursor.getInt(missedMessageIndex) != 0;
                        String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                        boolean isBlocked = cursor.getInt(isBlockedIndex) != 0;
                        chat = new Chat(id, accountId, title, photoUrl, muted, count, updatedDate, type, otherAccountId, missedMessage, subtitle, isBlocked);
                    }
                    if (chat == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    // Closed whether the method returns or throws, so the empty-result exception
                    // does not leave the cursor open.
                    cursor.close();
                }
                return chat;
            }

            // Releases the query once the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = clearStatement.acquire();
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            clearStatement.release(statement);
        }
    }

    @Override
    public DataSource.Factory<Integer, Chat> pagingSourceFactory() {
        // count>0 evaluates to 1 or 0, so chats with a positive count sort first, and each group
        // is ordered newest updatedDate first. For example, rows (count 0, date 500), (count 3,
        // date 100) and (count 1, date 200) come out as date 200, date 100, then date 500.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Chat ORDER BY count>0 DESC, updatedDate DESC", 0);
        // Each create() builds a new data source over the same query. Passing the table name
        // "Chat" lets Room invalidate that source when the Chat table changes, so the pager can
        // then request a fresh one.
        return new DataSource.Factory<Integer, Chat>() {
            @Override
            public LimitOffsetDataSource<Chat> create() {
                return new LimitOffsetDataSource<Chat>(db, query, false, "Chat") {
                    @Override
                    protected List<Chat> convertRows(Cursor cursor) {
                        int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                        int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoURL");
                        int mutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                        int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                        int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDate");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int otherAccountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "otherAccountId");
                        int missedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "missedMessage");
                        int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        int isBlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isBlocked");
                        // Sized to the cursor's row count so the list does not grow while filling.
                        List<Chat> list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                            String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String photoUrl = cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex);
                            boolean muted = cursor.getInt(mutedIndex) != 0;
                            int count = cursor.getInt(countIndex);
                            long updatedDate = cursor.getLong(updatedDateIndex);
                            int typeValue = cursor.getInt(typeIndex);
                            Conversation.Type type = typeConverter.toType(typeValue);
                            String otherAccountId = cursor.isNull(otherAccountIdIndex) ? null : cursor.getString(otherAccountIdIndex);
                            boolean missedMessage = cursor.getInt(missedMessageIndex) != 0;
                            String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
                            boolean isBlocked = cursor.getInt(isBlockedIndex) != 0;
                            list.add(new Chat(id, accountId, title, photoUrl, muted, count, updatedDate, type, otherAccountId, missedMessage, subtitle, isBlocked));
                        }
                        return list;
                    }
                };
            }
        };
    }

    @Override
    public long count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT updatedDate FROM Chat ORDER BY count > 0, updatedDate ASC LIMIT 1", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Single-row form of insertChats, using the same replace-on-conflict insert inside its own
     * transaction.
     */
    @Override
    public void insertChat(Chat chat) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(chat);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteChat(String conversationId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        if (conversationId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, conversationId);
        }
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }

    /**
     * Blocks the calling thread. COUNT(*)==0 yields 1 for an empty table and 0 otherwise, so a
     * non-zero first column means empty. empty starts false, so a missing result row reads as not
     * empty.
     */
    @Override
    public boolean isEmpty() {
        boolean empty = false;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)==0 FROM  Chat", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                empty = true;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return empty;
    }
}
