package com.fenmetro.dust.dao;

import androidx.room.InvalidationTracker;

import d1.f_2;
import d1.s_2;

import app.dao.BlastDao;
import app.dao.BlastDao2;
import app.dao.BlastDaoImpl;
import app.dao.BlastDao_Impl;
import app.dao.ChatDao;
import app.dao.ChatDaoImpl;
import app.dao.ContactDao;
import app.dao.ContactDaoImpl;
import dao.KeyBundleDao;
import dao.KeyBundleDao_Impl;
import dao.UserPhotoUrlDao;
import dao.UserPhotoUrlDao_Impl;

import g1.d_2;

import i1.g_2;
import i1.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database class for six tables. It builds them on create, checks their shape on open and hands
 * out one lazily made DAO per interface.
 */
@SuppressWarnings("unchecked")
public final class RoomDb_Impl extends RoomDb {
    /**
     * Each DAO field is volatile so the unsynchronized first read in its getter sees a fully built
     * instance set by another thread.
     */
    private volatile ChatDao messageKeyPairDao;

    private volatile UserPhotoUrlDao userPhotoUrlDao;

    private volatile KeyBundleDao keyBundleDao;

    private volatile ContactDao contactDao;

    private volatile BlastDao chatDao;

    @Override
    protected InvalidationTracker g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The tracker watches exactly these six tables. A table added to the schema but left out
        // here sends no change notice. The empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Chat", "messageKeyPairs", "KeyBundles", "UserPhotoUrls", "Contacts", "Blasts");
    }

    @Override
    protected h_2 h(final f_2 configuration) {
  final s_2 _openCallback = new s_2(configuration, new s_2.b_2(12) {
    @Override
    public void a(g_2 _db) {
      // Each CREATE statement must match the column map checked in g below, including NOT NULL and
      // PRIMARY KEY order. Any difference makes that check fail for this table. IF NOT EXISTS lets
      // this run again on a file that already has the table.
      _db.x("CREATE TABLE IF NOT EXISTS `Chat` (`conversationId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `title` TEXT NOT NULL, `photoURL` TEXT, `muted` INTEGER NOT NULL, `count` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `otherAccountId` TEXT, `missedMessage` INTEGER NOT NULL, `subtitle` TEXT, `isBlocked` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
      _db.x("CREATE TABLE IF NOT EXISTS `messageKeyPairs` (`id` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `isBackup` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // The key has two columns, so one account can hold one bundle per conversation. Rows
      // repeating both ids replace or conflict; they never add a second row.
      _db.x("CREATE TABLE IF NOT EXISTS `KeyBundles` (`accountId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `recipientKeyModels` TEXT NOT NULL, PRIMARY KEY(`accountId`, `conversationId`))");
      _db.x("CREATE TABLE IF NOT EXISTS `UserPhotoUrls` (`id` TEXT NOT NULL, `photoUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      _db.x("CREATE TABLE IF NOT EXISTS `Contacts` (`id` TEXT NOT NULL, `contactId` TEXT, `username` TEXT, `photoURL` TEXT, `phoneNumber` TEXT, `contactName` TEXT, PRIMARY KEY(`id`))");
      _db.x("CREATE TABLE IF NOT EXISTS `Blasts` (`id` TEXT NOT NULL, `text` TEXT, `urls` TEXT, `mediaRef` TEXT, `blasterId` TEXT NOT NULL, `originalBlasterId` TEXT NOT NULL, `isReported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `blasterUsername` TEXT NOT NULL, `blasterProfilePicture` TEXT, `originalBlasterUsername` TEXT NOT NULL, `originalBlasterProfilePicture` TEXT, PRIMARY KEY(`id`))");
      _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps exactly one row under id 42. The same hash literal is passed to
      // s_2 below, so the two must change together with any schema edit.
      _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35a28bb5f63d2f026f64ffa3154aa447')");
    }

    @Override
    public void b(g_2 _db) {
      // All six data tables are dropped. room_master_table is not dropped here, so a later a(...)
      // call rewrites its row rather than creating a second one.
      _db.x("DROP TABLE IF EXISTS `Chat`");
      _db.x("DROP TABLE IF EXISTS `messageKeyPairs`");
      _db.x("DROP TABLE IF EXISTS `KeyBundles`");
      _db.x("DROP TABLE IF EXISTS `UserPhotoUrls`");
      _db.x("DROP TABLE IF EXISTS `Contacts`");
      _db.x("DROP TABLE IF EXISTS `Blasts`");
      final List _callbacks = RoomDb_Impl.this.h;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        if (_iterator.hasNext()) {
          android.support.v4.media.session.b_2.a(_iterator.next());
          throw null;
        }
      }
    }

    @Override
    public void c(g_2 _db) {
      final List _callbacks = RoomDb_Impl.this.h;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        if (_iterator.hasNext()) {
          android.support.v4.media.session.b_2.a(_iterator.next());
          throw null;
        }
      }
    }

    @Override
    public void d(g_2 _db) {
      // The field is assigned before u runs, so u already sees this handle as current.
      RoomDb_Impl.this.a = _db;
      RoomDb_Impl.this.u(_db);
      final List _callbacks = RoomDb_Impl.this.h;
      if (_callbacks != null) {
        final Iterator _iterator = _callbacks.iterator();
        if (_iterator.hasNext()) {
          android.support.v4.media.session.b_2.a(_iterator.next());
          throw null;
        }
      }
    }

    @Override
    public void e(g_2 _db) {
    }

    @Override
    public void f(g_2 _db) {
      g1.b_2.a(_db);
    }

    @Override
    public s_2.c_2 g(g_2 _db) {
      // Map capacities equal column counts: 12 for Chat, 3 each for messageKeyPairs, KeyBundles
      // and UserPhotoUrls, 6 for Contacts, 13 for Blasts.
      final HashMap<String, d_2.a_2> _columnsChat = new HashMap<String, d_2.a_2>(12);
      // The boolean mirrors NOT NULL: true here for conversationId, false for nullable columns
      // such as photoURL at 128.
      _columnsChat.put("conversationId", new d_2.a_2("conversationId", "TEXT", true, 1, null, 1));
      _columnsChat.put("accountId", new d_2.a_2("accountId", "TEXT", true, 0, null, 1));
      _columnsChat.put("title", new d_2.a_2("title", "TEXT", true, 0, null, 1));
      _columnsChat.put("photoURL", new d_2.a_2("photoURL", "TEXT", false, 0, null, 1));
      _columnsChat.put("muted", new d_2.a_2("muted", "INTEGER", true, 0, null, 1));
      _columnsChat.put("count", new d_2.a_2("count", "INTEGER", true, 0, null, 1));
      _columnsChat.put("updatedDate", new d_2.a_2("updatedDate", "INTEGER", true, 0, null, 1));
      _columnsChat.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
      _columnsChat.put("otherAccountId", new d_2.a_2("otherAccountId", "TEXT", false, 0, null, 1));
      _columnsChat.put("missedMessage", new d_2.a_2("missedMessage", "INTEGER", true, 0, null, 1));
      _columnsChat.put("subtitle", new d_2.a_2("subtitle", "TEXT", false, 0, null, 1));
      _columnsChat.put("isBlocked", new d_2.a_2("isBlocked", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysChat = new HashSet<>(0);
      final HashSet _indicesChat = new HashSet<>(0);
      final d_2 _infoChat = new d_2("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
      final d_2 _existingChat = d_2.a(_db, "Chat");
      // Tables are checked in order and the first mismatch returns at once, so later tables go
      // unchecked. The message carries both the expected and the found form for that one table.
      if (!_infoChat.equals(_existingChat)) {
        return new s_2.c_2(false, "Chat(com.fenmetro.dust.model.Chat).\n"
                + " Expected:\n" + _infoChat + "\n"
                + " Found:\n" + _existingChat);
      }
      final HashMap<String, d_2.a_2> _columnsMessageKeyPairModel = new HashMap<String, d_2.a_2>(3);
      _columnsMessageKeyPairModel.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
      _columnsMessageKeyPairModel.put("publicKey", new d_2.a_2("publicKey", "TEXT", true, 0, null, 1));
      _columnsMessageKeyPairModel.put("isBackup", new d_2.a_2("isBackup", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysMessageKeyPairModel = new HashSet<>(0);
      final HashSet _indicesMessageKeyPairModel = new HashSet<>(0);
      final d_2 _infoMessageKeyPairModel = new d_2("messageKeyPairs", _columnsMessageKeyPairModel, _foreignKeysMessageKeyPairModel, _indicesMessageKeyPairModel);
      final d_2 _existingMessageKeyPairModel = d_2.a(_db, "messageKeyPairs");
      if (!_infoMessageKeyPairModel.equals(_existingMessageKeyPairModel)) {
        return new s_2.c_2(false, "messageKeyPairs(com.fenmetro.dust.model.D2DEKeyPairModel).\n"
                + " Expected:\n" + _infoMessageKeyPairModel + "\n"
                + " Found:\n" + _existingMessageKeyPairModel);
      }
      final HashMap<String, d_2.a_2> _columnsConversationKeyBundle = new HashMap<String, d_2.a_2>(3);
      // Key positions 1 and 2 follow the order in PRIMARY KEY(`accountId`, `conversationId`)
      // above. Swapping them here or in the CREATE statement breaks equality. Non-key columns use
      // 0.
      _columnsConversationKeyBundle.put("accountId", new d_2.a_2("accountId", "TEXT", true, 1, null, 1));
      _columnsConversationKeyBundle.put("conversationId", new d_2.a_2("conversationId", "TEXT", true, 2, null, 1));
      _columnsConversationKeyBundle.put("recipientKeyModels", new d_2.a_2("recipientKeyModels", "TEXT", true, 0, null, 1));
      final HashSet _foreignKeysConversationKeyBundle = new HashSet<>(0);
      final HashSet _indicesConversationKeyBundle = new HashSet<>(0);
      final d_2 _infoConversationKeyBundle = new d_2("KeyBundles", _columnsConversationKeyBundle, _foreignKeysConversationKeyBundle, _indicesConversationKeyBundle);
      final d_2 _existingConversationKeyBundle = d_2.a(_db, "KeyBundles");
      if (!_infoConversationKeyBundle.equals(_existingConversationKeyBundle)) {
        return new s_2.c_2(false, "KeyBundles(com.fenmetro.dust.model.ConversationKeyBundle).\n"
                + " Expected:\n" + _infoConversationKeyBundle + "\n"
                + " Found:\n" + _existingConversationKeyBundle);
      }
      final HashMap<String, d_2.a_2> _columnsUserPhotoUrl = new HashMap<String, d_2.a_2>(3);
      _columnsUserPhotoUrl.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
      _columnsUserPhotoUrl.put("photoUrl", new d_2.a_2("photoUrl", "TEXT", true, 0, null, 1));
      _columnsUserPhotoUrl.put("updatedTime", new d_2.a_2("updatedTime", "INTEGER", true, 0, null, 1));
      final HashSet _foreignKeysUserPhotoUrl = new HashSet<>(0);
      final HashSet _indicesUserPhotoUrl = new HashSet<>(0);
      final d_2 _infoUserPhotoUrl = new d_2("UserPhotoUrls", _columnsUserPhotoUrl, _foreignKeysUserPhotoUrl, _indicesUserPhotoUrl);
      final d_2 _existingUserPhotoUrl = d_2.a(_db, "UserPhotoUrls");
      if (!_infoUserPhotoUrl.equals(_existingUserPhotoUrl)) {
        return new s_2.c_2(false, "UserPhotoUrls(com.fenmetro.dust.model.UserPhotoUrl).\n"
                + " Expected:\n" + _infoUserPhotoUrl + "\n"
                + " Found:\n" + _existingUserPhotoUrl);
      }
      final HashMap<String, d_2.a_2> _columnsContact = new HashMap<String, d_2.a_2>(6);
      _columnsContact.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
      _columnsContact.put("contactId", new d_2.a_2("contactId", "TEXT", false, 0, null, 1));
      _columnsContact.put("username", new d_2.a_2("username", "TEXT", false, 0, null, 1));
      _columnsContact.put("photoURL", new d_2.a_2("photoURL", "TEXT", false, 0, null, 1));
      _columnsContact.put("phoneNumber", new d_2.a_2("phoneNumber", "TEXT", false, 0, null, 1));
      _columnsContact.put("contactName", new d_2.a_2("contactName", "TEXT", false, 0, null, 1));
      final HashSet _foreignKeysContact = new HashSet<>(0);
      final HashSet _indicesContact = new HashSet<>(0);
      final d_2 _infoContact = new d_2("Contacts", _columnsContact, _foreignKeysContact, _indicesContact);
      final d_2 _existingContact = d_2.a(_db, "Contacts");
      if (!_infoContact.equals(_existingContact)) {
        return new s_2.c_2(false, "Contacts(com.fenmetro.dust.model.Contact).\n"
                + " Expected:\n" + _infoContact + "\n"
                + " Found:\n" + _existingContact);
      }
      final HashMap<String, d_2.a_2> _columnsBlast = new HashMap<String, d_2.a_2>(13);
      _columnsBlast.put("id", new d_2.a_2("id", "TEXT", true, 1, null, 1));
      _columnsBlast.put("text", new d_2.a_2("text", "TEXT", false, 0, null, 1));
      _columnsBlast.put("urls", new d_2.a_2("urls", "TEXT", false, 0, null, 1));
      _columnsBlast.put("mediaRef", new d_2.a_2("mediaRef", "TEXT", false, 0, null, 1));
      _columnsBlast.put("blasterId", new d_2.a_2("blasterId", "TEXT", true, 0, null, 1));
      _columnsBlast.put("originalBlasterId", new d_2.a_2("originalBlasterId", "TEXT", true, 0, null, 1));
      _columnsBlast.put("isReported", new d_2.a_2("isReported", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("createdAt", new d_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("updatedAt", new d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
      _columnsBlast.put("blasterUsername", new d_2.a_2("blasterUsername", "TEXT", true, 0, null, 1));
      _columnsBlast.put("blasterProfilePicture", new d_2.a_2("blasterProfilePicture", "TEXT", false, 0, null, 1));
      _columnsBlast.put("originalBlasterUsername", new d_2.a_2("originalBlasterUsername", "TEXT", true, 0, null, 1));
      _columnsBlast.put("originalBlasterProfilePicture", new d_2.a_2("originalBlasterProfilePicture", "TEXT", false, 0, null, 1));
      final HashSet _foreignKeysBlast = new HashSet<>(0);
      final HashSet _indicesBlast = new HashSet<>(0);
      final d_2 _infoBlast = new d_2("Blasts", _columnsBlast, _foreignKeysBlast, _indicesBlast);
      final d_2 _existingBlast = d_2.a(_db, "Blasts");
      if (!_infoBlast.equals(_existingBlast)) {
        return new s_2.c_2(false, "Blasts(com.fenmetro.dust.model.Blast).\n"
                + " Expected:\n" + _infoBlast + "\n"
                + " Found:\n" + _existingBlast);
      }
      // Reached only when all six tables compared equal.
      return new s_2.c_2(true, null);
    }
  }, "35a28bb5f63d2f026f64ffa3154aa447", "906630e973366488f38ea8f73445e1ca");
  // The open callback, with its create, drop and check steps, is attached here. Without it the
  // helper would open the file without creating or checking tables.
  final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
  final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
}

@Override
public List j(final Map autoMigrationSpecs) {
  return new ArrayList<>();
}

@Override
public Set o() {
  // Always empty, for the same reason as j.
  final HashSet _autoMigrationSpecsSet = new HashSet<>();
  return _autoMigrationSpecsSet;
}

@Override
protected Map p() {
  // Keys are DAO interfaces and values are the converter lists each DAO class reports. A DAO that
  // needs converters must be listed here.
  final HashMap _typeConvertersMap = new HashMap<>();
  _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
  _typeConvertersMap.put(BlastDao2.class, BlastDao_Impl.getRequiredConverters());
  _typeConvertersMap.put(UserPhotoUrlDao.class, UserPhotoUrlDao_Impl.getRequiredConverters());
  _typeConvertersMap.put(KeyBundleDao.class, KeyBundleDao_Impl.getRequiredConverters());
  _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
  _typeConvertersMap.put(BlastDao.class, BlastDaoImpl.getRequiredConverters());
  return _typeConvertersMap;
}

/**
 * Double-checked creation. The fast path skips locking once the field is set. The second null test
 * under the lock stops two threads from each building a BlastDaoImpl. At most one instance exists
 * per database object.
 */
@Override
public BlastDao getRecordDao() {
    if (this.chatDao != null) {
        return this.chatDao;
    } else {
        synchronized(this) {
            if(this.chatDao == null) {
                this.chatDao = new BlastDaoImpl(this);
            }
            return this.chatDao;
        }
    }
}

/**
 * Same pattern; the field messageKeyPairDao holds the ChatDaoImpl.
 */
@Override
public ChatDao getContactDao() {
    if (this.messageKeyPairDao != null) {
        return this.messageKeyPairDao;
    } else {
        synchronized(this) {
            if(this.messageKeyPairDao == null) {
                this.messageKeyPairDao = new ChatDaoImpl(this);
            }
            return this.messageKeyPairDao;
        }
    }
}

/**
 * Same pattern; the field contactDao holds the ContactDaoImpl.
 */
@Override
public ContactDao getBlastDao() {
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
 * Same pattern; the field userPhotoUrlDao holds the UserPhotoUrlDao_Impl.
 */
@Override
public UserPhotoUrlDao getSettingsDao() {
    if (this.userPhotoUrlDao != null) {
        return this.userPhotoUrlDao;
    } else {
        synchronized(this) {
            if(this.userPhotoUrlDao == null) {
                this.userPhotoUrlDao = new UserPhotoUrlDao_Impl(this);
            }
            return this.userPhotoUrlDao;
        }
    }
}

/**
 * Same pattern; the field keyBundleDao holds the KeyBundleDao_Impl.
 */
@Override
public KeyBundleDao getMessageDao() {
    if (this.keyBundleDao != null) {
        return this.keyBundleDao;
    } else {
        synchronized(this) {
            if(this.keyBundleDao == null) {
                this.keyBundleDao = new KeyBundleDao_Impl(this);
            }
            return this.keyBundleDao;
        }
    }
}
}
