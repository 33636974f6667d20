/*
 * Dagger module that opens the app's Room database and exposes its DAOs. providesRoomDb builds the
 * singleton database file "room-db" with step migrations covering schema versions 5 through 11.
 * Each DAO provider takes that RoomDb and returns the result of one of its DAO getters. Each
 * migration checks needUpgrade first and records its own target version.
 */
package dust.domain;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.Provides;

import dust.domain.dao.BlastsDao;
import dust.domain.dao.ChatListDao;
import dust.domain.dao.ContactsDao;
import dust.domain.dao.D2DEKeyPairDao;
import dust.domain.dao.KeyBundleDao;
import dust.domain.dao.RoomDb;
import dust.domain.dao.UserPhotoUrlDao;

import javax.inject.Singleton;

@dagger.Module
public abstract class RoomModule {

  /**
   * NOT NULL with DEFAULT 0 gives existing Chat rows a value, because SQLite refuses to add a NOT
   * NULL column that has no default.
   */
  private static final Migration MIGRATION_5_TO_6 = new Migration(5, 6) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // needUpgrade(6) holds only while the stored version is below 6, so a database that is
      // already upgraded skips the body.
      if (database.needUpgrade(6)) {
        database.execSQL("ALTER TABLE Chat"
            + " ADD COLUMN isBlocked INTEGER DEFAULT 0 NOT NULL");
        database.setVersion(6);
      }
    }
  };

  /**
   * The composite key on accountId and conversationId allows at most one KeyBundles row for each
   * account and conversation pair.
   */
  private static final Migration MIGRATION_6_TO_7 = new Migration(6, 7) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      if (database.needUpgrade(7)) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS KeyBundles (`accountId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `recipientKeyModels` TEXT NOT NULL, PRIMARY KEY(`accountId`, `conversationId`))");
        database.setVersion(7);
      }
    }
  };

  /**
   * IF NOT EXISTS keeps this statement from failing when UserPhotoUrls already exists.
   */
  private static final Migration MIGRATION_7_TO_8 = new Migration(7, 8) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      if (database.needUpgrade(8)) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS UserPhotoUrls (`id` TEXT NOT NULL, `photoUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.setVersion(8);
      }
    }
  };

  /**
   * Only id is NOT NULL in Contacts, so a row may lack every other field.
   */
  private static final Migration MIGRATION_8_TO_9 = new Migration(8, 9) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      if (database.needUpgrade(9)) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS Contacts (`id` TEXT NOT NULL, `contactId` TEXT, `username` TEXT, `photoURL` TEXT, `phoneNumber` TEXT, `contactName` TEXT, PRIMARY KEY(`id`))");
        database.setVersion(9);
      }
    }
  };

  /**
   * These columns and their nullability must match the Blasts entity that Room expects, or Room's
   * schema check after migrating fails.
   */
  private static final Migration MIGRATION_9_TO_10 = new Migration(9, 10) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      if (database.needUpgrade(10)) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS Blasts (`id` TEXT NOT NULL, `text` TEXT, `mediaRef` TEXT, `blasterId` TEXT NOT NULL, `originalBlasterId` TEXT NOT NULL, `isReported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `blasterUsername` TEXT NOT NULL, `blasterProfilePicture` TEXT, `originalBlasterUsername` TEXT NOT NULL, `originalBlasterProfilePicture` TEXT, PRIMARY KEY(`id`))");
        database.setVersion(10);
      }
    }
  };

  /**
   * urls is nullable, so existing Blasts rows simply hold null and no default is needed.
   */
  private static final Migration MIGRATION_10_TO_11 = new Migration(10, 11) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      if (database.needUpgrade(11)) {
        database.execSQL("ALTER TABLE Blasts"
            + " ADD COLUMN urls TEXT");
        database.setVersion(11);
      }
    }
  };

  @Provides
  @Singleton
  static RoomDb providesRoomDb(Context context) {
    // Room chains the registered steps: for example, a version 7 file moving to version 9 runs 7
    // to 8, then 8 to 9. fallbackToDestructiveMigrationFrom lists no versions here.
    return Room.databaseBuilder(context, RoomDb.class, "room-db")
        .addMigrations(MIGRATION_5_TO_6, MIGRATION_6_TO_7, MIGRATION_7_TO_8, MIGRATION_8_TO_9, MIGRATION_9_TO_10, MIGRATION_10_TO_11)
        .fallbackToDestructiveMigrationFrom()
        .build();
  }

  /**
   * Each DAO provider is singleton-scoped and draws on the single RoomDb.
   */
  @Provides
  @Singleton
  static ChatListDao providesChatListDao(RoomDb db) {
    return db.getChatListDao();
  }

  @Provides
  @Singleton
  static D2DEKeyPairDao providesD2DEKeyPairDao(RoomDb db) {
    return db.getD2DEKeyPairModelDao();
  }

  @Provides
  @Singleton
  static KeyBundleDao providesKeyBundleDao(RoomDb db) {
    return db.getKeyBundleDao();
  }

  @Provides
  @Singleton
  static UserPhotoUrlDao providesPhotoUrlDao(RoomDb db) {
    return db.getPhotoUrlDao();
  }

  @Provides
  @Singleton
  static ContactsDao providesContactsDao(RoomDb db) {
    return db.getContactsDao();
  }

  @Provides
  @Singleton
  static BlastsDao providesBlastsDao(RoomDb db) {
    return db.getBlastsDao();
  }
}
