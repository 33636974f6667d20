/*
 * Builds the Room database kept in the file "room-db" and hands out each DAO from it.
 * provideRoomDb registers a chain of schema migrations from version 5 up to 12, so Room can step
 * an older file up one version at a time. Each step changes the schema only while the file is
 * still below that step's target, then records the new version. The DAO methods just read a getter
 * off a RoomDb built beforehand.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.BlastDao;
import app.dao.ChatDao;
import app.dao.ContactDao;
import app.dao.KeyBundleDao;
import app.dao.UserPhotoUrlDao;

import com.fenmetro.dust.dao.RoomDb;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    /**
     * Adds isBlocked to Chat. SQLite needs the DEFAULT to add a NOT NULL column, and every
     * existing row gets 0.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // needUpgrade(6) is true only while the stored version is below 6, so a file already
            // at 6 or later skips the SQL. The later steps follow the same pattern.
            if (database.needUpgrade(6)) {
                database.execSQL("ALTER TABLE Chat ADD COLUMN isBlocked INTEGER DEFAULT 0 NOT NULL");
                // Records the version inside the step, so the next step's needUpgrade check sees
                // it.
                database.setVersion(6);
            }

        }
    };

    /**
     * Creates KeyBundles keyed on the pair accountId and conversationId, so it holds one row per
     * account per conversation. IF NOT EXISTS leaves an existing table alone.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(7)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS KeyBundles (`accountId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `recipientKeyModels` TEXT NOT NULL, PRIMARY KEY(`accountId`, `conversationId`))");
                database.setVersion(7);
            }

        }
    };

    /**
     * Creates UserPhotoUrls keyed by id. Every column is required.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(8)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS UserPhotoUrls (`id` TEXT NOT NULL, `photoUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.setVersion(8);
            }

        }
    };

    /**
     * Creates Contacts. Only id is required, and every other column may be null.
     */
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(9)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS Contacts (`id` TEXT NOT NULL, `contactId` TEXT, `username` TEXT, `photoURL` TEXT, `phoneNumber` TEXT, `contactName` TEXT, PRIMARY KEY(`id`))");
                database.setVersion(9);
            }

        }
    };

    /**
     * Creates Blasts keyed by id. text, mediaRef and both profile picture columns may be null, and
     * the rest are required.
     */
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(10)) {
                database.execSQL("CREATE TABLE IF NOT EXISTS Blasts (`id` TEXT NOT NULL, `text` TEXT, `mediaRef` TEXT, `blasterId` TEXT NOT NULL, `originalBlasterId` TEXT NOT NULL, `isReported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `blasterUsername` TEXT NOT NULL, `blasterProfilePicture` TEXT, `originalBlasterUsername` TEXT NOT NULL, `originalBlasterProfilePicture` TEXT, PRIMARY KEY(`id`))");
                database.setVersion(10);
            }

        }
    };

    /**
     * Adds urls as a nullable column with no default, so existing Blasts rows read NULL.
     */
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(11)) {
                database.execSQL("ALTER TABLE Blasts ADD COLUMN urls TEXT");
                database.setVersion(11);
            }

        }
    };

    /**
     * Rebuilds Chat by dropping it and creating it again rather than altering it, so every row
     * stored in Chat before this step is gone afterwards.
     */
    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            if (database.needUpgrade(12)) {
                database.execSQL("DROP TABLE Chat");
                database.execSQL("CREATE TABLE IF NOT EXISTS Chat (`conversationId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `title` TEXT NOT NULL, `photoURL` TEXT, `muted` INTEGER NOT NULL, `count` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `otherAccountId` TEXT, `missedMessage` INTEGER NOT NULL, `subtitle` TEXT, `isBlocked` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
                database.setVersion(12);
            }

        }
    };

    private DatabaseModule() {
    }

    /**
     * Each provider below rejects a null db, naming the parameter, then returns the matching DAO
     * getter of that database.
     */
    public static final BlastDao provideBlastDao(RoomDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.getBlastDao();
    }

    public static final ChatDao provideChatDao(RoomDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.getChatDao();
    }

    public static final ContactDao provideContactDao(RoomDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.getContactDao();
    }

    public static final KeyBundleDao provideKeyBundleDao(RoomDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.getKeyBundleDao();
    }

    public static final UserPhotoUrlDao provideUserPhotoDao(RoomDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.getUserPhotoUrlDao();
    }

    public static final RoomDb provideRoomDb(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Opens or creates the file named room-db in the context's database directory.
        RoomDatabase.Builder<RoomDb> builder = Room.databaseBuilder(context, RoomDb.class, "room-db");
        // Room links migrations by their start and end versions, so the order of these calls does
        // not set the order they run. If RoomDb declares version 12, a file at 9 runs 9_10, 10_11
        // and 11_12 in turn. A version with no path, such as one below 5, is dropped and recreated
        // empty by fallbackToDestructiveMigration instead of failing.
        return builder.addMigrations(new Migration[]{MIGRATION_5_6}).addMigrations(new Migration[]{MIGRATION_6_7})
                .addMigrations(new Migration[]{MIGRATION_7_8})
                .addMigrations(new Migration[]{MIGRATION_8_9})
                .addMigrations(new Migration[]{MIGRATION_9_10})
                .addMigrations(new Migration[]{MIGRATION_10_11})
                .addMigrations(new Migration[]{MIGRATION_11_12}).fallbackToDestructiveMigration().build();
    }
}
