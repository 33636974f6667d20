/*
 * Room database declaring twelve entity tables at schema version 1, with the schema exported. Room
 * generates the DAO accessors declared below.
 */
package dust.domain.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import dust.domain.data.*

@Database(
    entities = [AndroidKeyStoreModel::class, KeyBundle::class, Chat::class,
        Message::class, Contact::class, D2DEKeyPairModel::class, NewMessageKeyBundle::class,
        D2DEKeyValuePair::class, Account::class, ConversationKeyBundle::class,
        UserPhotoUrl::class, Blast::class],
    version = 1, exportSchema = true
)
/**
 * These converters let Room store column types it cannot save directly, such as Blast.urls, a list
 * of UrlMetadata.
 */
@TypeConverters(DataTypeConverters::class)
abstract class RoomDb : RoomDatabase() {
    abstract fun getKeyBundleDao(): KeyBundleDao
    abstract fun getChatListDao(): ChatListDao
    abstract fun getContactsDao(): ContactsDao
    abstract fun getD2DEKeyPairModelDao(): D2DEKeyPairDao
    abstract fun getPhotoUrlDao(): UserPhotoUrlDao

    abstract fun getBlastsDao(): BlastsDao
}
