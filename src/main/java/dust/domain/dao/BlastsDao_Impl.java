/*
 * Stores and reads Blast rows in the SQLite table Blasts through Room's runtime helpers. Writes go
 * through one insertion adapter that binds all thirteen columns by position, and through four
 * shared delete statements that are each acquired, bound, run inside a transaction and then
 * released. Reads return RxJava Singles whose callables run the query only when subscribed, and
 * turn each cursor row back into a Blast. One BlastConverter serves both directions: it flattens
 * the urls list into a single text column on write and rebuilds it on read. Each write method
 * checks that it is not running inside a suspending transaction before it touches the database.
 */
package dust.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dust.domain.data.Blast;
import dust.domain.data.UrlMetadata;
import dust.domain.data.converters.BlastConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements BlastsDao against the RoomDatabase passed to the constructor; all statements and
 * queries below are bound to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlastsDao_Impl implements BlastsDao {
  private final RoomDatabase __db;

  // Writes Blasts with INSERT OR REPLACE, so a row that clashes with an existing one on a unique
  // or primary key replaces it instead of failing the insert.
  private final EntityInsertionAdapter<Blast> __insertionAdapterOfBlast;

  // Used by the insert binding and by both read mappers, so the stored text form of urls and its
  // parsing always come from the same converter.
  private final BlastConverter blastConverter =  new BlastConverter();

  // Each SharedSQLiteStatement holds one compiled DELETE; callers must pair acquire with release
  // so that the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBlast;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBlastForUser;

  private final SharedSQLiteStatement __preparedStmtOfClearExpiredBlasts;

  private final SharedSQLiteStatement __preparedStmtOfClearOtherBlasts;

  public BlastsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlast = new EntityInsertionAdapter<Blast>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order: bind below must fill index 1 with id
        // through index 13 with originalBlasterProfilePicture, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `Blasts` (`id`,`text`,`urls`,`mediaRef`,`blasterId`,`originalBlasterId`,`isReported`,`createdAt`,`updatedAt`,`blasterUsername`,`blasterProfilePicture`,`originalBlasterUsername`,`originalBlasterProfilePicture`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Blast value) {
        // Each nullable string goes through this null check, so a null field is written as SQL
        // NULL instead of being passed to bindString.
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
        // The urls list is stored as one string produced by the converter; if the converter
        // returns null, the column is set to NULL.
        _tmp = blastConverter.urlMetadataToString(value.getUrls());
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
        // The boolean is stored as an integer, 1 for true and 0 for false; the read side treats
        // any nonzero value as true.
        _tmp_1 = value.isReported() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Both timestamps are primitive longs and have no null case; clearExpiredBlasts compares
        // against createdAt.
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
    this.__preparedStmtOfDeleteBlast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If id is bound as NULL, no row matches, because NULL == NULL is not true in SQL, and the
        // delete removes nothing.
        final String _query = "DELETE FROM Blasts WHERE id==?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBlastForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Blasts WHERE blasterId==?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpiredBlasts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows whose age, currentTime minus createdAt, is at least expirationTime. For
        // example, with currentTime 10000 and expirationTime 3000, a row created at 7000 has age
        // 3000 and is deleted, while one created at 7001 has age 2999 and is kept. Both arguments
        // must use the same unit as createdAt.
        final String _query = "DELETE FROM Blasts where (? - createdAt) >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearOtherBlasts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only rows by the given blaster. Rows whose blasterId is NULL survive, because NULL
        // != ? is not true, and binding NULL as the argument deletes nothing.
        final String _query = "DELETE FROM Blasts where blasterId!=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Blast> blasts) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction, so if any row fails, none of the list is
    // committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlast.insert(blasts);
      // Marks the transaction for commit. Without this, endTransaction in the finally block rolls
      // back every row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Blast blast) {
    // The single-row insert follows the same assert, transaction and commit steps as the list
    // version.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlast.insert(blast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBlast(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens, and the finally
    // block gives it back afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlast.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement becomes free
      // again even when the delete throws.
      __preparedStmtOfDeleteBlast.release(_stmt);
    }
  }

  @Override
  public void deleteBlastForUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlastForUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBlastForUser.release(_stmt);
    }
  }

  @Override
  public void clearExpiredBlasts(final long currentTime, final int expirationTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpiredBlasts.acquire();
    _stmt.bindLong(1, currentTime);
    _stmt.bindLong(2, expirationTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearExpiredBlasts.release(_stmt);
    }
  }

  @Override
  public void clearOtherBlasts(final String blasterId) {
    __db.assertNotSuspendingTransaction();
    // As in the other deletes, a null blasterId is bound as SQL NULL; with this query that leaves
    // the table unchanged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOtherBlasts.acquire();
    if (blasterId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, blasterId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOtherBlasts.release(_stmt);
    }
  }

  @Override
  public Single<List<Blast>> getBlasts() {
    // Reads every row with no ORDER BY, so the order of the list is whatever SQLite returns.
    final String _sql = "SELECT * FROM Blasts";
    // Takes a query object from Room's pool with zero bind arguments; the finalize method below
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on each subscription and not at call time, so every subscriber sees the
    // table as it is then.
    return RxRoom.createSingle(new Callable<List<Blast>>() {
      @Override
      public List<Blast> call() throws Exception {
        // Runs the query with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, so the order of columns
          // from SELECT * does not matter; a missing column throws here.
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
          // The list is sized from the cursor row count, so it does not need to grow while rows
          // are added.
          final List<Blast> _result = new ArrayList<Blast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Blast _item;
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
            final List<UrlMetadata> _tmpUrls;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrls);
            }
            // The converter receives null when the urls column is NULL; what it returns for null
            // decides the list the Blast gets.
            _tmpUrls = blastConverter.stringToUrlMetadata(_tmp);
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
            // Any nonzero stored value counts as reported, which matches the 1 and 0 written by
            // bind.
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
            // The constructor arguments follow the same thirteen-column order as the insert
            // statement.
            _item = new Blast(_tmpId,_tmpText,_tmpUrls,_tmpMediaRef,_tmpBlasterId,_tmpOriginalBlasterId,_tmpIsReported,_tmpCreatedAt,_tmpUpdatedAt,_tmpBlasterUsername,_tmpBlasterProfilePicture,_tmpOriginalBlasterUsername,_tmpOriginalBlasterProfilePicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, even if mapping a row throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, not after call
        // returns, so the same Single can be subscribed again with its bound argument intact.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Blast>> getBlastsForUser(final String blasterId) {
    // Same mapping as getBlasts, limited to one blaster's rows.
    final String _sql = "SELECT * FROM Blasts WHERE blasterId==?";
    // The argument is bound now, when the method is called, not when the Single is subscribed; a
    // null blasterId is bound as NULL and yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (blasterId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, blasterId);
    }
    return RxRoom.createSingle(new Callable<List<Blast>>() {
      @Override
      public List<Blast> call() throws Exception {
        // Each subscription runs the query again with the argument bound at call time.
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
          // Row mapping from here on matches getBlasts field for field: null columns stay null,
          // urls go through the converter, and isReported is nonzero for true.
          final List<Blast> _result = new ArrayList<Blast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Blast _item;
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
            final List<UrlMetadata> _tmpUrls;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUrls);
            }
            _tmpUrls = blastConverter.stringToUrlMetadata(_tmp);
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
            _item = new Blast(_tmpId,_tmpText,_tmpUrls,_tmpMediaRef,_tmpBlasterId,_tmpOriginalBlasterId,_tmpIsReported,_tmpCreatedAt,_tmpUpdatedAt,_tmpBlasterUsername,_tmpBlasterProfilePicture,_tmpOriginalBlasterUsername,_tmpOriginalBlasterProfilePicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally leaves no open cursor behind when a row fails to map.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back once this callable is no longer referenced.
        _statement.release();
      }
    });
  }

  // Returns an empty list because no converter has to be supplied from outside; BlastConverter is
  // created directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
