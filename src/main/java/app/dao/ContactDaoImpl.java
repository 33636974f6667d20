/*
 * Saves and loads contacts in the Contacts table through Room. insertAll writes a whole list in
 * one transaction on the calling thread, replacing conflicting rows. getAll wraps a full-table
 * read in an RxJava Single that queries only when subscribed. The six string columns map one to
 * one onto the Contact constructor, with SQL NULL and Java null standing for each other in both
 * directions.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenmetro.dust.model.Contact;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContactDaoImpl implements ContactDao {
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused by every insertAll call.
     */
    private final EntityInsertionAdapter<Contact> insertionAdapter;

    public ContactDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<Contact>(database) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a contact that conflicts with a stored row on a unique key
                // overwrites it instead of making the batch fail.
                return "INSERT OR REPLACE INTO `Contacts` (`id`,`contactId`,`username`,`photoURL`,`phoneNumber`,`contactName`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Contact contact) {
                if (contact.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contact.getId());
                }
                if (contact.getContactId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contact.getContactId());
                }
                if (contact.getUsername() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contact.getUsername());
                }
                if (contact.getPhotoURL() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contact.getPhotoURL());
                }
                if (contact.getPhoneNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contact.getPhoneNumber());
                }
                if (contact.getContactName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, contact.getContactName());
                }
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All contacts go in one transaction, so if any row throws, the rows already inserted roll
     * back with it. An empty list commits without writing anything.
     */
    @Override
    public void insertAll(List<Contact> contacts) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(contacts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Single<List<Contact>> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Contacts", 0);
        return RxRoom.createSingle(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                Cursor cursor = DBUtil.query(db, query, false, null);
                List<Contact> list;
                try {
                    // Indexes are resolved by column name, and a missing column throws before any
                    // row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoURL");
                    int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
                    int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactName");
                    // Sized to the cursor's row count so the list does not grow while filling.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String contactId = cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String photoUrl = cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex);
                        String phoneNumber = cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex);
                        String contactName = cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex);
                        list.add(new Contact(id, contactId, username, photoUrl, phoneNumber, contactName));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // Releases the query once the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
