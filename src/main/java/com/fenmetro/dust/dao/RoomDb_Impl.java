/*
 * Builds the Room database for six tables and hands out five DAO implementations over them.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates those tables
 * against schema version 12 and an identity hash stored in room_master_table. The framework's open
 * helper calls into that delegate when the file is created, upgraded or opened. onOpen stores the
 * handle in mDatabase and starts the invalidation tracker built by createInvalidationTracker,
 * which watches the same six table names. The DAO getters build each implementation lazily with
 * this database and cache it, and clearAllTables empties every table in one transaction off the
 * main thread.
 */
package com.fenmetro.dust.dao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import app.dao.BlastDao;
import app.dao.BlastDaoImpl;
import app.dao.ChatDao;
import app.dao.ChatDaoImpl;
import app.dao.ContactDao;
import app.dao.ContactDaoImpl;
import app.dao.KeyBundleDao;
import app.dao.KeyBundleDaoImpl;
import app.dao.UserPhotoUrlDao;
import app.dao.UserPhotoUrlDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of RoomDb that supplies the open helper, the invalidation tracker, table clearing and
 * the DAO getters; the five volatile fields below cache the DAOs so each is built at most once per
 * database instance.
 */
@SuppressWarnings("unchecked")
public final class RoomDb_Impl extends RoomDb {
    /**
     * volatile makes a DAO assigned inside a getter's synchronized block visible to threads that
     * read the field on the unlocked fast path; null means not built yet.
     */
    private volatile ChatDao chatDao;

    private volatile UserPhotoUrlDao userPhotoUrlDao;

    private volatile KeyBundleDao keyBundleDao;

    private volatile ContactDao contactDao;

    private volatile BlastDao blastDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views are declared, so both maps are empty and the tracker
        // follows only the six base tables named below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must match the CREATE statements exactly, because the tracker records
        // changes by table name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Chat", "messageKeyPairs", "KeyBundles", "UserPhotoUrls", "Contacts", "Blasts");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
  // 12 is the schema version. When an existing file reports a lower version, Room looks for
  // migrations and runs onPreMigrate, the migrations, onValidateSchema and onPostMigrate in that
  // order. It falls back to dropAllTables plus createAllTables only when the configuration allows
  // destructive migration.
  final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
      // Each CREATE statement must match the column map checked in onValidateSchema below, including NOT NULL and
      // PRIMARY KEY order. Any difference makes that check fail for this table. IF NOT EXISTS lets
      // this run again on a file that already has the table.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`conversationId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `title` TEXT NOT NULL, `photoURL` TEXT, `muted` INTEGER NOT NULL, `count` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `otherAccountId` TEXT, `missedMessage` INTEGER NOT NULL, `subtitle` TEXT, `isBlocked` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `messageKeyPairs` (`id` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `isBackup` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // Two-column key: rows are unique per account and conversation pair, so the same
      // conversationId can appear once for each accountId.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `KeyBundles` (`accountId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `recipientKeyModels` TEXT NOT NULL, PRIMARY KEY(`accountId`, `conversationId`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `UserPhotoUrls` (`id` TEXT NOT NULL, `photoUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` TEXT NOT NULL, `contactId` TEXT, `username` TEXT, `photoURL` TEXT, `phoneNumber` TEXT, `contactName` TEXT, PRIMARY KEY(`id`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Blasts` (`id` TEXT NOT NULL, `text` TEXT, `urls` TEXT, `mediaRef` TEXT, `blasterId` TEXT NOT NULL, `originalBlasterId` TEXT NOT NULL, `isReported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `blasterUsername` TEXT NOT NULL, `blasterProfilePicture` TEXT, `originalBlasterUsername` TEXT NOT NULL, `originalBlasterProfilePicture` TEXT, PRIMARY KEY(`id`))");
      // Room compares the hash stored here with the one given to RoomOpenHelper each time the file
      // opens, so a schema edit without a new hash fails at open.
      _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps exactly one row under id 42. The same hash literal is passed to
      // RoomOpenHelper below, so the two must change together with any schema edit.
      _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35a28bb5f63d2f026f64ffa3154aa447')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
      // All six data tables are dropped. room_master_table is not dropped here, so a later createAllTables(...)
      // call rewrites its row rather than creating a second one.
      _db.execSQL("DROP TABLE IF EXISTS `Chat`");
      _db.execSQL("DROP TABLE IF EXISTS `messageKeyPairs`");
      _db.execSQL("DROP TABLE IF EXISTS `KeyBundles`");
      _db.execSQL("DROP TABLE IF EXISTS `UserPhotoUrls`");
      _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
      _db.execSQL("DROP TABLE IF EXISTS `Blasts`");
      // Callbacks are told after the drop so they can react to the lost data; a null list means
      // none were registered.
      final List _callbacks = RoomDb_Impl.this.mCallbacks;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        while (_iterator.hasNext()) {
          ((RoomDatabase.Callback) _iterator.next()).onDestructiveMigration(_db);
        }
      }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
      // On a new file this runs after createAllTables, so registered callbacks already see every
      // table.
      final List _callbacks = RoomDb_Impl.this.mCallbacks;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        while (_iterator.hasNext()) {
          ((RoomDatabase.Callback) _iterator.next()).onCreate(_db);
        }
      }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
      // The field is assigned before internalInitInvalidationTracker runs, so it already sees this handle as current.
      RoomDb_Impl.this.mDatabase = _db;
      RoomDb_Impl.this.internalInitInvalidationTracker(_db);
      final List _callbacks = RoomDb_Impl.this.mCallbacks;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        while (_iterator.hasNext()) {
          ((RoomDatabase.Callback) _iterator.next()).onOpen(_db);
        }
      }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
      // Removes the triggers Room adds for FTS tables before any migration step alters tables.
      DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
      // Capacity 12 equals the Chat column count. Each table is checked the same way: build the
      // expected TableInfo, read the live one with TableInfo.read, and compare them. The first
      // table that differs ends the method, so tables after it are not checked in that call.
      final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(12);
      // The boolean mirrors NOT NULL: true here for conversationId, false for nullable columns
      // such as photoURL.
      _columnsChat.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 1, null, 1));
      // Primary key position is 0 for columns outside the key and 1-based for key columns,
      // following the order of the PRIMARY KEY clause in createAllTables.
      _columnsChat.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
      _columnsChat.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
      _columnsChat.put("photoURL", new TableInfo.Column("photoURL", "TEXT", false, 0, null, 1));
      _columnsChat.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, 1));
      _columnsChat.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
      _columnsChat.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, 1));
      _columnsChat.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
      _columnsChat.put("otherAccountId", new TableInfo.Column("otherAccountId", "TEXT", false, 0, null, 1));
      _columnsChat.put("missedMessage", new TableInfo.Column("missedMessage", "INTEGER", true, 0, null, 1));
      _columnsChat.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
      _columnsChat.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysChat = new HashSet<>(0);
      final HashSet _indicesChat = new HashSet<>(0);
      // The empty foreign key and index sets describe a table with neither, so the live table must
      // match that too.
      final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
      final TableInfo _existingChat = TableInfo.read(_db, "Chat");
      // The failure message names the table and its entity class and prints both descriptions;
      // RoomOpenHelper raises an exception on a false result, so creation or migration does not
      // complete.
      if (!_infoChat.equals(_existingChat)) {
        return new RoomOpenHelper.ValidationResult(false, "Chat(com.fenmetro.dust.model.Chat).\n"
                + " Expected:\n" + _infoChat + "\n"
                + " Found:\n" + _existingChat);
      }
      final HashMap<String, TableInfo.Column> _columnsMessageKeyPairModel = new HashMap<String, TableInfo.Column>(3);
      _columnsMessageKeyPairModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      _columnsMessageKeyPairModel.put("publicKey", new TableInfo.Column("publicKey", "TEXT", true, 0, null, 1));
      _columnsMessageKeyPairModel.put("isBackup", new TableInfo.Column("isBackup", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysMessageKeyPairModel = new HashSet<>(0);
      final HashSet _indicesMessageKeyPairModel = new HashSet<>(0);
      final TableInfo _infoMessageKeyPairModel = new TableInfo("messageKeyPairs", _columnsMessageKeyPairModel, _foreignKeysMessageKeyPairModel, _indicesMessageKeyPairModel);
      final TableInfo _existingMessageKeyPairModel = TableInfo.read(_db, "messageKeyPairs");
      if (!_infoMessageKeyPairModel.equals(_existingMessageKeyPairModel)) {
        return new RoomOpenHelper.ValidationResult(false, "messageKeyPairs(com.fenmetro.dust.model.D2DEKeyPairModel).\n"
                + " Expected:\n" + _infoMessageKeyPairModel + "\n"
                + " Found:\n" + _existingMessageKeyPairModel);
      }
      final HashMap<String, TableInfo.Column> _columnsConversationKeyBundle = new HashMap<String, TableInfo.Column>(3);
      _columnsConversationKeyBundle.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, 1));
      // KeyBundles has a composite key: accountId is position 1 and conversationId is position 2,
      // as in PRIMARY KEY(`accountId`, `conversationId`). Swapping the order in either place
      // breaks the comparison.
      _columnsConversationKeyBundle.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 2, null, 1));
      _columnsConversationKeyBundle.put("recipientKeyModels", new TableInfo.Column("recipientKeyModels", "TEXT", true, 0, null, 1));
      final HashSet _foreignKeysConversationKeyBundle = new HashSet<>(0);
      final HashSet _indicesConversationKeyBundle = new HashSet<>(0);
      final TableInfo _infoConversationKeyBundle = new TableInfo("KeyBundles", _columnsConversationKeyBundle, _foreignKeysConversationKeyBundle, _indicesConversationKeyBundle);
      final TableInfo _existingConversationKeyBundle = TableInfo.read(_db, "KeyBundles");
      if (!_infoConversationKeyBundle.equals(_existingConversationKeyBundle)) {
        return new RoomOpenHelper.ValidationResult(false, "KeyBundles(com.fenmetro.dust.model.ConversationKeyBundle).\n"
                + " Expected:\n" + _infoConversationKeyBundle + "\n"
                + " Found:\n" + _existingConversationKeyBundle);
      }
      final HashMap<String, TableInfo.Column> _columnsUserPhotoUrl = new HashMap<String, TableInfo.Column>(3);
      _columnsUserPhotoUrl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      _columnsUserPhotoUrl.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", true, 0, null, 1));
      _columnsUserPhotoUrl.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysUserPhotoUrl = new HashSet<>(0);
      final HashSet _indicesUserPhotoUrl = new HashSet<>(0);
      final TableInfo _infoUserPhotoUrl = new TableInfo("UserPhotoUrls", _columnsUserPhotoUrl, _foreignKeysUserPhotoUrl, _indicesUserPhotoUrl);
      final TableInfo _existingUserPhotoUrl = TableInfo.read(_db, "UserPhotoUrls");
      if (!_infoUserPhotoUrl.equals(_existingUserPhotoUrl)) {
        return new RoomOpenHelper.ValidationResult(false, "UserPhotoUrls(com.fenmetro.dust.model.UserPhotoUrl).\n"
                + " Expected:\n" + _infoUserPhotoUrl + "\n"
                + " Found:\n" + _existingUserPhotoUrl);
      }
      // Every Contacts column except id is nullable, so notNull is false for five of the six
      // columns.
      final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(6);
      _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      _columnsContact.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, 1));
      _columnsContact.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
      _columnsContact.put("photoURL", new TableInfo.Column("photoURL", "TEXT", false, 0, null, 1));
      _columnsContact.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
      _columnsContact.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, 1));
      final HashSet _foreignKeysContact = new HashSet<>(0);
      final HashSet _indicesContact = new HashSet<>(0);
      final TableInfo _infoContact = new TableInfo("Contacts", _columnsContact, _foreignKeysContact, _indicesContact);
      final TableInfo _existingContact = TableInfo.read(_db, "Contacts");
      if (!_infoContact.equals(_existingContact)) {
        return new RoomOpenHelper.ValidationResult(false, "Contacts(com.fenmetro.dust.model.Contact).\n"
                + " Expected:\n" + _infoContact + "\n"
                + " Found:\n" + _existingContact);
      }
      // Thirteen entries, one per CREATE column. Required author fields (blasterId,
      // blasterUsername and the original pair) sit beside nullable text, urls, mediaRef and
      // picture columns.
      final HashMap<String, TableInfo.Column> _columnsBlast = new HashMap<String, TableInfo.Column>(13);
      _columnsBlast.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      _columnsBlast.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
      _columnsBlast.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, 1));
      _columnsBlast.put("mediaRef", new TableInfo.Column("mediaRef", "TEXT", false, 0, null, 1));
      _columnsBlast.put("blasterId", new TableInfo.Column("blasterId", "TEXT", true, 0, null, 1));
      _columnsBlast.put("originalBlasterId", new TableInfo.Column("originalBlasterId", "TEXT", true, 0, null, 1));
      _columnsBlast.put("isReported", new TableInfo.Column("isReported", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("blasterUsername", new TableInfo.Column("blasterUsername", "TEXT", true, 0, null, 1));
      _columnsBlast.put("blasterProfilePicture", new TableInfo.Column("blasterProfilePicture", "TEXT", false, 0, null, 1));
      _columnsBlast.put("originalBlasterUsername", new TableInfo.Column("originalBlasterUsername", "TEXT", true, 0, null, 1));
      _columnsBlast.put("originalBlasterProfilePicture", new TableInfo.Column("originalBlasterProfilePicture", "TEXT", false, 0, null, 1));
      final HashSet _foreignKeysBlast = new HashSet<>(0);
      final HashSet _indicesBlast = new HashSet<>(0);
      final TableInfo _infoBlast = new TableInfo("Blasts", _columnsBlast, _foreignKeysBlast, _indicesBlast);
      final TableInfo _existingBlast = TableInfo.read(_db, "Blasts");
      if (!_infoBlast.equals(_existingBlast)) {
        return new RoomOpenHelper.ValidationResult(false, "Blasts(com.fenmetro.dust.model.Blast).\n"
                + " Expected:\n" + _infoBlast + "\n"
                + " Found:\n" + _existingBlast);
      }
      // Reached only when all six tables matched their expected descriptions.
      return new RoomOpenHelper.ValidationResult(true, null);
    }
  }, "35a28bb5f63d2f026f64ffa3154aa447", "906630e973366488f38ea8f73445e1ca");
  // The framework helper gets this database's name and the RoomOpenHelper as its callback, so
  // create, upgrade and open events reach the delegate above.
  final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
  // The factory from the configuration picks the SQLite implementation. The helper opens lazily,
  // so no delegate method runs until a database handle is first requested.
  return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
}

@Override
public void clearAllTables() {
  // Throws when called on the main thread unless the configuration allows main-thread queries,
  // because the deletes and VACUUM can block.
  super.assertNotMainThread();
  final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
  try {
    // Going through the RoomDatabase transaction methods rather than _db directly keeps the
    // invalidation tracker informed when the transaction ends.
    super.beginTransaction();
    // No foreign keys are declared, so the order of the six deletes does not matter.
    _db.execSQL("DELETE FROM `Chat`");
    _db.execSQL("DELETE FROM `messageKeyPairs`");
    _db.execSQL("DELETE FROM `KeyBundles`");
    _db.execSQL("DELETE FROM `UserPhotoUrls`");
    _db.execSQL("DELETE FROM `Contacts`");
    _db.execSQL("DELETE FROM `Blasts`");
    super.setTransactionSuccessful();
  } finally {
    // endTransaction rolls back when setTransactionSuccessful was not reached, for example when a
    // delete throws; the cleanup below still runs in that case.
    super.endTransaction();
    // The checkpoint moves WAL content into the main file so VACUUM can shrink it; the cursor is
    // closed at once because only the side effect is wanted.
    _db.query("PRAGMA wal_checkpoint(FULL)").close();
    // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is nested in an
    // outer transaction that is still open.
    if (!_db.inTransaction()) {
      _db.execSQL("VACUUM");
    }
  }
}

/**
 * Double-checked locking: the unlocked read returns the cached DAO in the common case. On null,
 * the check is repeated under the lock on this database, so two racing threads build only one
 * BlastDaoImpl. The other getters follow the same steps with their own fields.
 */
@Override
public BlastDao getBlastDao() {
    if (this.blastDao != null) {
        return this.blastDao;
    } else {
        synchronized(this) {
            // The second null check is needed because another thread may have set the field while
            // this one waited for the lock.
            if(this.blastDao == null) {
                this.blastDao = new BlastDaoImpl(this);
            }
            return this.blastDao;
        }
    }
}

/**
 * Same pattern; the field chatDao holds the ChatDaoImpl.
 */
@Override
public ChatDao getChatDao() {
    if (this.chatDao != null) {
        return this.chatDao;
    } else {
        synchronized(this) {
            if(this.chatDao == null) {
                this.chatDao = new ChatDaoImpl(this);
            }
            return this.chatDao;
        }
    }
}

/**
 * Same lazy, locked construction as getBlastDao, caching a ContactDaoImpl in contactDao.
 */
@Override
public ContactDao getContactDao() {
    if (this.contactDao != null) {
        return this.contactDao;
    } else {
        synchronized(this) {
            if(this.contactDao == null) {
                this.contactDao = new ContactDaoImpl(this);
            }
            return this.contactDao;
        }
    }
}

/**
 * Same pattern; the field userPhotoUrlDao holds the UserPhotoUrlDaoImpl.
 */
@Override
public UserPhotoUrlDao getUserPhotoUrlDao() {
    if (this.userPhotoUrlDao != null) {
        return this.userPhotoUrlDao;
    } else {
        synchronized(this) {
            if(this.userPhotoUrlDao == null) {
                this.userPhotoUrlDao = new UserPhotoUrlDaoImpl(this);
            }
            return this.userPhotoUrlDao;
        }
    }
}

/**
 * Same pattern; the field keyBundleDao holds the KeyBundleDaoImpl.
 */
@Override
public KeyBundleDao getKeyBundleDao() {
    // Every getter locks the same object, so while one DAO is being built, the first call to any
    // other getter waits briefly.
    if (this.keyBundleDao != null) {
        return this.keyBundleDao;
    } else {
        synchronized(this) {
            if(this.keyBundleDao == null) {
                this.keyBundleDao = new KeyBundleDaoImpl(this);
            }
            // Returned inside the lock, so the caller gets the instance this thread either found
            // or created.
            return this.keyBundleDao;
        }
    }
}
}
