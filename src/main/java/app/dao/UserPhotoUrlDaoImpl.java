/*
 * Reads, inserts and clears UserPhotoUrls rows through Room. Insert and clear each run in their
 * own transaction, which commits only if the statement finishes without throwing. getAll copies
 * every row into a list in cursor order.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenmetro.dust.model.UserPhotoUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the UserPhotoUrls table: one row per user id, replaced on insert.
 */
public final class UserPhotoUrlDaoImpl implements UserPhotoUrlDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<UserPhotoUrl> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public UserPhotoUrlDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<UserPhotoUrl>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts on a unique key overwrite the old row
                // rather than fail.
                return "INSERT OR REPLACE INTO `UserPhotoUrls` (`id`,`photoUrl`,`updatedTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserPhotoUrl value) {
                // Values bind by position, 1 to 3, in the order the INSERT lists the columns.
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getPhotoUrl());
                statement.bindLong(3, value.getUpdatedTime());
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserPhotoUrls";
            }
        };
    }

    @Override
    public List<UserPhotoUrl> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserPhotoUrls", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Column indexes are looked up once, before the loop, so a missing column throws
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoUrl");
            int updatedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTime");
            List<UserPhotoUrl> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new UserPhotoUrl(cursor.getString(idIndex), cursor.getString(photoUrlIndex), cursor.getLong(updatedTimeIndex)));
            }
            return result;
        } finally {
            // Closing in finally frees the cursor and returns the query to Room's pool even when
            // reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(UserPhotoUrl photoUrl) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(photoUrl);
            // Without this mark, endTransaction rolls back, so a failing insert leaves the table
            // unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = clearStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The statement is released only after the transaction ends, so the next clear can
            // reuse it.
            clearStatement.release(statement);
        }
    }
}
