/*
 * Stores and reads Blast rows in the Blasts table of a Room database, turning each Blast into
 * thirteen bound columns and each cursor row back into a Blast. Writes run synchronously on the
 * calling thread inside a transaction, while both reads return a Single that runs its query when
 * subscribed. The constructor prepares one insertion adapter and four shared delete statements
 * over the same database. Each delete acquires its statement, binds arguments, runs it in a
 * transaction and releases it. One ListConverter serializes the urls list on write and parses it
 * on read, so both directions stay in step.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenmetro.dust.model.Blast;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.converter.ListConverter;

/**
 * Unchecked warnings come from the raw EntityInsertionAdapter field, which is handed Blast values
 * and lists without a type argument.
 */
@SuppressWarnings("unchecked")
public final class BlastDaoImpl implements BlastDao {
  /**
   * Every adapter, statement and query in this class is built on this database, and all
   * transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBlast;

  /**
   * Shared by the insert binding and both readers, so a urls string written here is parsed back by
   * the same converter.
   */
  private final ListConverter converter = new ListConverter();

  /**
   * Each shared statement is compiled from its createQuery text and handed out by acquire; callers
   * return it with release so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBlast;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBlasterId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotByBlasterId;

  public BlastDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT text fixes the parameter positions 1 to 13 that bind fills,
    // so adding or reordering a column means changing both together.
    this.__insertionAdapterOfBlast = new EntityInsertionAdapter<com.fenmetro.dust.model.Blast>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that re-inserting a Blast whose key matches a stored row replaces that
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `Blasts` (`id`,`text`,`urls`,`mediaRef`,`blasterId`,`originalBlasterId`,`isReported`,`createdAt`,`updatedAt`,`blasterUsername`,`blasterProfilePicture`,`originalBlasterUsername`,`originalBlasterProfilePicture`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, com.fenmetro.dust.model.Blast value) {
        // Each nullable string field gets bindNull when it is null and bindString otherwise,
        // always at its fixed position.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final String _tmp;
        // The urls list is stored as one string produced by the converter; a null result becomes
        // SQL NULL.
        _tmp = converter.fromList(value.getUrls());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getMediaRef() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaRef());
        }
        if (value.getBlasterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBlasterId());
        }
        if (value.getOriginalBlasterId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOriginalBlasterId());
        }
        final int _tmp_1;
        // The boolean is stored as an integer, 1 for reported and 0 otherwise; the readers turn
        // any nonzero value back into true.
        _tmp_1 = value.isReported() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Timestamps are bound as longs with no null branch; deleteOlderThan later compares its
        // arguments against createdAt.
        stmt.bindLong(8, value.getCreatedAt());
        stmt.bindLong(9, value.getUpdatedAt());
        if (value.getBlasterUsername() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBlasterUsername());
        }
        if (value.getBlasterProfilePicture() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBlasterProfilePicture());
        }
        if (value.getOriginalBlasterUsername() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginalBlasterUsername());
        }
        if (value.getOriginalBlasterProfilePicture() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginalBlasterProfilePicture());
        }
      }
    };
    // Targets rows by their id column; compared with a bound NULL the condition is never true.
    this.__preparedStmtOfDeleteBlast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Blasts WHERE id==?";
      }
    };
    this.__preparedStmtOfDeleteByBlasterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Blasts WHERE blasterId==?";
      }
    };
    // Deletes rows whose age, the bound current time minus createdAt, is at least the bound limit:
    // with current time 10000 and limit 3000, createdAt 7000 gives 3000 and is deleted, while 7001
    // gives 2999 and stays.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Blasts where (? - createdAt) >= ?";
      }
    };
    // The != comparison skips rows whose blasterId is NULL, since NULL compared with anything is
    // not true, so those rows survive every call.
    this.__preparedStmtOfDeleteNotByBlasterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Blasts where blasterId!=?";
      }
    };
  }

  /**
   * All rows go in under one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch, so no partial list is stored.
   */
  @Override
  public void insertBlasts(List<Blast> blasts) {
    // Room's guard against calling this blocking method from inside a suspending transaction; each
    // method here runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlast.insert(blasts);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed; without the success mark before it,
      // nothing is committed.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertBlasts for a single row, so a failed bind or insert leaves
   * the table unchanged.
   */
  @Override
  public void insertBlast(Blast blast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlast.insert(blast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Nothing is read when this method returns; the Single runs the query each time it is
   * subscribed, on the subscribing thread unless the caller schedules it elsewhere.
   */
  @Override
  public Single<List<Blast>> getAllBlasts() {
    final String _sql = "SELECT * FROM Blasts";
    // Takes a pooled query with zero arguments; it is not released here because the Single may be
    // subscribed after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<com.fenmetro.dust.model.Blast>>() {
      @Override
      public List<com.fenmetro.dust.model.Blast> call() {
        // Opens a cursor over every row of the table; with no ORDER BY, rows come back in whatever
        // order SQLite returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, because SELECT * does
          // not fix them; a missing column throws here rather than per row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
          final int _cursorIndexOfMediaRef = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRef");
          final int _cursorIndexOfBlasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterId");
          final int _cursorIndexOfOriginalBlasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterId");
          final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfBlasterUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterUsername");
          final int _cursorIndexOfBlasterProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterProfilePicture");
          final int _cursorIndexOfOriginalBlasterUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterUsername");
          final int _cursorIndexOfOriginalBlasterProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterProfilePicture");
          // Capacity matches the row count, so the list does not grow while filling; an empty
          // table yields an empty list, never null.
          final List<com.fenmetro.dust.model.Blast> _result = new ArrayList<com.fenmetro.dust.model.Blast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.fenmetro.dust.model.Blast _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // urls is read as text, with NULL becoming a null string, and then parsed by the same
            // converter that serialized it on insert.
            final List<com.fenmetro.dust.model.UrlMetadata> _tmpUrls;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrls);
            }
            _tmpUrls = converter.toList(_tmp);
            final String _tmpMediaRef;
            if (_cursor.isNull(_cursorIndexOfMediaRef)) {
              _tmpMediaRef = null;
            } else {
              _tmpMediaRef = _cursor.getString(_cursorIndexOfMediaRef);
            }
            final String _tmpBlasterId;
            if (_cursor.isNull(_cursorIndexOfBlasterId)) {
              _tmpBlasterId = null;
            } else {
              _tmpBlasterId = _cursor.getString(_cursorIndexOfBlasterId);
            }
            final String _tmpOriginalBlasterId;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterId)) {
              _tmpOriginalBlasterId = null;
            } else {
              _tmpOriginalBlasterId = _cursor.getString(_cursorIndexOfOriginalBlasterId);
            }
            final boolean _tmpIsReported;
            final int _tmp_1;
            // Any nonzero stored value reads as reported, so 1 maps to true and 0 to false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReported);
            _tmpIsReported = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpBlasterUsername;
            if (_cursor.isNull(_cursorIndexOfBlasterUsername)) {
              _tmpBlasterUsername = null;
            } else {
              _tmpBlasterUsername = _cursor.getString(_cursorIndexOfBlasterUsername);
            }
            final String _tmpBlasterProfilePicture;
            if (_cursor.isNull(_cursorIndexOfBlasterProfilePicture)) {
              _tmpBlasterProfilePicture = null;
            } else {
              _tmpBlasterProfilePicture = _cursor.getString(_cursorIndexOfBlasterProfilePicture);
            }
            final String _tmpOriginalBlasterUsername;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterUsername)) {
              _tmpOriginalBlasterUsername = null;
            } else {
              _tmpOriginalBlasterUsername = _cursor.getString(_cursorIndexOfOriginalBlasterUsername);
            }
            final String _tmpOriginalBlasterProfilePicture;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterProfilePicture)) {
              _tmpOriginalBlasterProfilePicture = null;
            } else {
              _tmpOriginalBlasterProfilePicture = _cursor.getString(_cursorIndexOfOriginalBlasterProfilePicture);
            }
            // Arguments follow the constructor's parameter order, which must match the thirteen
            // values read above.
            _item = new com.fenmetro.dust.model.Blast(_tmpId,_tmpText,_tmpUrls,_tmpMediaRef,_tmpBlasterId,_tmpOriginalBlasterId,_tmpIsReported,_tmpCreatedAt,_tmpUpdatedAt,_tmpBlasterUsername,_tmpBlasterProfilePicture,_tmpOriginalBlasterUsername,_tmpOriginalBlasterProfilePicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a conversion or constructor call throws
          // mid-loop, which fails the Single.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage collected, so it
      // stays valid for repeat subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Both values are bound before the statement runs, with maxTimeDifference widened to a long; the
   * SQL compares the age against it.
   */
  @Override
  public void deleteOlderThan(long currentTimestamp, int maxTimeDifference) {
    __db.assertNotSuspendingTransaction();
    // This acquire is paired with the release in the outer finally, which runs even when the
    // transaction throws, so the shared statement is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTimestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, maxTimeDifference);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is returned by the call but dropped here; zero matches is not
        // an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  /**
   * A null blastId is bound as NULL, so the id==NULL comparison matches nothing and the call
   * deletes no rows.
   */
  @Override
  public void deleteBlast(String blastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlast.acquire();
    int _argIndex = 1;
    if (blastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, blastId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBlast.release(_stmt);
    }
  }

  /**
   * Removes every blast whose blasterId equals userId; passing null removes nothing, because
   * blasterId==NULL is never true.
   */
  @Override
  public void deleteByBlasterId(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBlasterId.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBlasterId.release(_stmt);
    }
  }

  /**
   * The argument is bound when this method is called, not when the Single is subscribed, so every
   * subscription queries the same userId.
   */
  @Override
  public Single<List<Blast>> getBlastsByBlasterId(String userId) {
    final String _sql = "SELECT * FROM Blasts WHERE blasterId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<List<com.fenmetro.dust.model.Blast>>() {
      @Override
      public List<com.fenmetro.dust.model.Blast> call() {
        // Only rows for the bound blasterId come back; a null userId yields an empty list because
        // the comparison is never true.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
          final int _cursorIndexOfMediaRef = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRef");
          final int _cursorIndexOfBlasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterId");
          final int _cursorIndexOfOriginalBlasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterId");
          final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfBlasterUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterUsername");
          final int _cursorIndexOfBlasterProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "blasterProfilePicture");
          final int _cursorIndexOfOriginalBlasterUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterUsername");
          final int _cursorIndexOfOriginalBlasterProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBlasterProfilePicture");
          // The mapping below mirrors getAllBlasts column for column, so a schema change must be
          // made in both readers and in the insert binding.
          final List<com.fenmetro.dust.model.Blast> _result = new ArrayList<com.fenmetro.dust.model.Blast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.fenmetro.dust.model.Blast _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<com.fenmetro.dust.model.UrlMetadata> _tmpUrls;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrls);
            }
            _tmpUrls = converter.toList(_tmp);
            final String _tmpMediaRef;
            if (_cursor.isNull(_cursorIndexOfMediaRef)) {
              _tmpMediaRef = null;
            } else {
              _tmpMediaRef = _cursor.getString(_cursorIndexOfMediaRef);
            }
            final String _tmpBlasterId;
            if (_cursor.isNull(_cursorIndexOfBlasterId)) {
              _tmpBlasterId = null;
            } else {
              _tmpBlasterId = _cursor.getString(_cursorIndexOfBlasterId);
            }
            final String _tmpOriginalBlasterId;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterId)) {
              _tmpOriginalBlasterId = null;
            } else {
              _tmpOriginalBlasterId = _cursor.getString(_cursorIndexOfOriginalBlasterId);
            }
            final boolean _tmpIsReported;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReported);
            _tmpIsReported = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpBlasterUsername;
            if (_cursor.isNull(_cursorIndexOfBlasterUsername)) {
              _tmpBlasterUsername = null;
            } else {
              _tmpBlasterUsername = _cursor.getString(_cursorIndexOfBlasterUsername);
            }
            final String _tmpBlasterProfilePicture;
            if (_cursor.isNull(_cursorIndexOfBlasterProfilePicture)) {
              _tmpBlasterProfilePicture = null;
            } else {
              _tmpBlasterProfilePicture = _cursor.getString(_cursorIndexOfBlasterProfilePicture);
            }
            final String _tmpOriginalBlasterUsername;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterUsername)) {
              _tmpOriginalBlasterUsername = null;
            } else {
              _tmpOriginalBlasterUsername = _cursor.getString(_cursorIndexOfOriginalBlasterUsername);
            }
            final String _tmpOriginalBlasterProfilePicture;
            if (_cursor.isNull(_cursorIndexOfOriginalBlasterProfilePicture)) {
              _tmpOriginalBlasterProfilePicture = null;
            } else {
              _tmpOriginalBlasterProfilePicture = _cursor.getString(_cursorIndexOfOriginalBlasterProfilePicture);
            }
            _item = new com.fenmetro.dust.model.Blast(_tmpId,_tmpText,_tmpUrls,_tmpMediaRef,_tmpBlasterId,_tmpOriginalBlasterId,_tmpIsReported,_tmpCreatedAt,_tmpUpdatedAt,_tmpBlasterUsername,_tmpBlasterProfilePicture,_tmpOriginalBlasterUsername,_tmpOriginalBlasterProfilePicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including exceptions that fail the Single.
          _cursor.close();
        }
      }

      // As in getAllBlasts, release waits for garbage collection so that resubscribing can reuse
      // the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every row whose blasterId is set and differs from userId; rows with a NULL blasterId
   * stay, and a null userId deletes nothing at all.
   */
  @Override
  public void deleteNotByBlasterId(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotByBlasterId.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotByBlasterId.release(_stmt);
    }
  }

  /**
   * Returns the shared immutable empty list from Collections, so adding to it throws
   * UnsupportedOperationException; the raw List type gives no element checking.
   */
  public static List emptyBlasts() {
    return Collections.emptyList();
  }
}
