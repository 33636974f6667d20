/*
 * Builds the single app-wide Room database and hands out its DAOs, so every consumer shares one
 * RoomDb. The database is opened from the Context binding, and the migration objects declared
 * below let Room upgrade an existing file step by step from schema version 5 up to 12. Each
 * migration checks the file's version, runs its SQL, then records the new version.
 */
package com.fenmetro.dust.component

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenmetro.dust.dao.BlastsDao
import com.fenmetro.dust.dao.ChatListDao
import com.fenmetro.dust.dao.ContactsDao
import com.fenmetro.dust.dao.D2DEKeyPairDao
import com.fenmetro.dust.dao.KeyBundleDao
import com.fenmetro.dust.dao.RoomDb
import com.fenmetro.dust.dao.UserPhotoUrlDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Suppress("unused")
@Module
object RoomModule {
    /**
     * Room chains the registered migrations by their start and end versions, so an install at
     * version 8 runs 8 to 9, 9 to 10, 10 to 11 and 11 to 12 in that order; the addMigrations calls
     * may come in any order.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun providesRoomDb(context: Context): RoomDb {
        // The file name must stay "room-db"; a different name opens an empty database and leaves
        // existing data behind.
        return Room.databaseBuilder(
            context,
            RoomDb::class.java,
            "room-db"
        )
            .addMigrations(MIGRATION_5_TO_6)
            .addMigrations(MIGRATION_6_TO_7)
            .addMigrations(MIGRATION_7_TO_8)
            .addMigrations(MIGRATION_8_TO_9)
            .addMigrations(MIGRATION_9_TO_10)
            .addMigrations(MIGRATION_10_TO_11)
            .addMigrations(MIGRATION_11_TO_12)
            .fallbackToDestructiveMigrationFrom()
            .build()
    }

    /**
     * Each DAO is read once from the singleton database and then reused for the life of the
     * component.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun providesChatListDao(db: RoomDb): ChatListDao {
        return db.chatListDao
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providesD2DEKeyPairDao(db: RoomDb): D2DEKeyPairDao {
        return db.d2DEKeyPairModelDao
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providesKeyBundleDao(db: RoomDb): KeyBundleDao {
        return db.keyBundleDao
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providesPhotoUrlDao(db: RoomDb): UserPhotoUrlDao {
        return db.photoUrlDao
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providesContactsDao(db: RoomDb): ContactsDao {
        return db.contactsDao
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providesBlastsDao(db: RoomDb): BlastsDao {
        return db.blastsDao
    }

    /**
     * needUpgrade is true only while the file's version is below the target, so the statements are
     * skipped for a file already at 6 or above; the default of 0 fills existing rows, which SQLite
     * needs when adding a NOT NULL column.
     */
    private val MIGRATION_5_TO_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(6)) {
                database.execSQL(
                    "ALTER TABLE Chat ADD COLUMN isBlocked INTEGER DEFAULT 0 NOT NULL"
                )
                database.version = 6
            }
        }
    }

    private val MIGRATION_6_TO_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(7)) {
                // IF NOT EXISTS keeps the step from failing when the table is already present; the
                // composite key allows one row per account and conversation pair.
                database.execSQL("CREATE TABLE IF NOT EXISTS KeyBundles " +
                        "(`accountId` TEXT NOT NULL, " +
                        "`conversationId` TEXT NOT NULL, " +
                        "`recipientKeyModels` TEXT NOT NULL, " +
                        "PRIMARY KEY(`accountId`, `conversationId`))")
                database.version = 7
            }
        }
    }

    /**
     * Room checks each migrated table against its entity and fails if columns, types, nullability
     * or key differ, so this SQL must track the entity exactly.
     */
    private val MIGRATION_7_TO_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(8)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS UserPhotoUrls " +
                        "(`id` TEXT NOT NULL, " +
                        "`photoUrl` TEXT NOT NULL, " +
                        "`updatedTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))")
                database.version = 8
            }
        }
    }

    private val MIGRATION_8_TO_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(9)) {
                // Only id is NOT NULL here; every other Contacts column accepts null.
                database.execSQL("CREATE TABLE IF NOT EXISTS Contacts " +
                        "(`id` TEXT NOT NULL, " +
                        "`contactId` TEXT, " +
                        "`username` TEXT, " +
                        "`photoURL` TEXT, " +
                        "`phoneNumber` TEXT, " +
                        "`contactName` TEXT, " +
                        "PRIMARY KEY(`id`))")

                database.version = 9
            }
        }
    }

    private val MIGRATION_9_TO_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Blasts is created here and widened by the next step, so an upgrade starting at 9
            // also ends with the urls column.
            if (database.needUpgrade(10)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS Blasts " +
                        "(`id` TEXT NOT NULL, " +
                        "`text` TEXT, " +
                        "`mediaRef` TEXT, " +
                        "`blasterId` TEXT NOT NULL, " +
                        "`originalBlasterId` TEXT NOT NULL, " +
                        "`isReported` INTEGER NOT NULL, " +
                        "`createdAt` INTEGER NOT NULL, " +
                        "`updatedAt` INTEGER NOT NULL, " +
                        "`blasterUsername` TEXT NOT NULL, " +
                        "`blasterProfilePicture` TEXT, " +
                        "`originalBlasterUsername` TEXT NOT NULL, " +
                        "`originalBlasterProfilePicture` TEXT, " +
                        "PRIMARY KEY(`id`))")

                database.version = 10
            }
        }
    }

    private val MIGRATION_10_TO_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(11)) {
                // The new urls column is nullable with no default, so existing Blasts rows read
                // null for it.
                database.execSQL(
                    "ALTER TABLE Blasts ADD COLUMN urls TEXT"
                )
                database.version = 11
            }
        }
    }

    private val MIGRATION_11_TO_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            if (database.needUpgrade(12)) {
                // Dropping before recreating discards every stored Chat row, including the
                // isBlocked values added in the 5 to 6 step; the new table is keyed by
                // conversationId alone.
                database.execSQL("DROP TABLE Chat")
                database.execSQL("CREATE TABLE IF NOT EXISTS Chat " +
                        "(`conversationId` TEXT NOT NULL, " +
                        "`accountId` TEXT NOT NULL, " +
                        "`title` TEXT NOT NULL, " +
                        "`photoURL` TEXT, " +
                        "`muted` INTEGER NOT NULL, " +
                        "`count` INTEGER NOT NULL, " +
                        "`updatedDate` INTEGER NOT NULL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`otherAccountId` TEXT, " +
                        "`missedMessage` INTEGER NOT NULL, " +
                        "`subtitle` TEXT, " +
                        "`isBlocked` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`conversationId`))")

                database.version = 12
            }
        }
    }
}
