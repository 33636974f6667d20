/*
 * Persists key bundles in the KeyBundles table, each identified by the pair of an account id and a
 * conversation id. The recipient key models map is stored as one string column:
 * RecipientKeyModelsConverter turns it into text on every insert and update, and parses it back
 * when get reads a row. Writes and exists run on the calling thread, with each write in its own
 * transaction. get returns an RxJava Single that queries only on subscription and fails when no
 * bundle matches. update changes only a row that already has both ids, while insert adds a row or
 * replaces a conflicting one.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenmetro.dust.model.ConversationKeyBundle;

import converters.RecipientKeyModelsConverter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class KeyBundleDaoImpl implements KeyBundleDao {
    /**
     * Shared by both adapters and by get, so the text written for a map is in the format that get
     * parses back.
     */
    private final RecipientKeyModelsConverter keyModelsConverter = new RecipientKeyModelsConverter();
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ConversationKeyBundle> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ConversationKeyBundle> updateAdapter;
    private final SharedSQLiteStatement clearStatement;

    public KeyBundleDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<ConversationKeyBundle>(database) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a bundle that conflicts with a stored row on a unique key
                // replaces it instead of failing.
                return "INSERT OR REPLACE INTO `KeyBundles` (`accountId`,`conversationId`,`recipientKeyModels`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ConversationKeyBundle bundle) {
                if (bundle.getAccountId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bundle.getAccountId());
                }
                if (bundle.getConversationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bundle.getConversationId());
                }
                // The map is converted to text before binding. If the converter yields null, the
                // column stores NULL.
                String keyModels = keyModelsConverter.fromMap(bundle.getRecipientKeyModels());
                if (keyModels == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, keyModels);
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<ConversationKeyBundle>(database) {
            @Override
            protected String createQuery() {
                // Locates the row by the two ids taken from the bundle itself, so in practice it
                // rewrites the stored map of an existing bundle. OR ABORT makes a constraint
                // conflict throw, which rolls back the transaction opened in update.
                return "UPDATE OR ABORT `KeyBundles` SET `accountId` = ?,`conversationId` = ?,`recipientKeyModels` = ? WHERE `accountId` = ? AND `conversationId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ConversationKeyBundle bundle) {
                if (bundle.getAccountId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bundle.getAccountId());
                }
                if (bundle.getConversationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bundle.getConversationId());
                }
                String keyModels = keyModelsConverter.fromMap(bundle.getRecipientKeyModels());
                if (keyModels == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, keyModels);
                }
                // WHERE clause keys
                if (bundle.getAccountId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bundle.getAccountId());
                }
                if (bundle.getConversationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bundle.getConversationId());
                }
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM KeyBundles";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Both ids are bound now, and the query runs when the Single is subscribed. The first matching
     * row becomes the result. No match, including a null id, makes the Single fail with
     * EmptyResultSetException.
     */
    @Override
    public Single<ConversationKeyBundle> get(String accountId, String conversationId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM KeyBundles WHERE accountId == ? AND conversationId == ?", 2);
        if (accountId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, accountId);
        }
        if (conversationId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, conversationId);
        }
        return RxRoom.createSingle(new Callable<ConversationKeyBundle>() {
            @Override
            public ConversationKeyBundle call() {
                ConversationKeyBundle bundle = null;
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    int keyModelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipientKeyModels");
                    if (cursor.moveToFirst()) {
                        String rowAccountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                        String rowConversationId = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                        String keyModels = cursor.isNull(keyModelsIndex) ? null : cursor.getString(keyModelsIndex);
                        // Parses the stored text back into the recipient map; a NULL column
                        // reaches toMap as null.
                        Map map = keyModelsConverter.toMap(keyModels);
                        bundle = new ConversationKeyBundle(rowAccountId, rowConversationId, map);
                    }
                    if (bundle == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return bundle;
            }

            // Releases the query once the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insert(ConversationKeyBundle bundle) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(bundle);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Blocks the calling thread. COUNT(*) > 0 yields 1 or 0; for example, one matching row gives
     * COUNT 1, so the expression is 1 and this returns true. A null id matches nothing, so the
     * result is false.
     */
    @Override
    public boolean exists(String accountId, String conversationId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM KeyBundles WHERE accountId == ? AND conversationId == ?", 2);
        if (accountId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, accountId);
        }
        if (conversationId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, conversationId);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            // The query comes from Room's pool, so it is handed back only after the cursor that
            // reads it has closed.
            query.release();
        }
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
    public void update(ConversationKeyBundle bundle) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(bundle);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
