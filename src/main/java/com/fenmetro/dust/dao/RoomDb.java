/*
 * Room database type declaring one abstract accessor per DAO, so callers reach chat, contact,
 * blast, key bundle and photo URL data through a concrete subclass.
 */
package com.fenmetro.dust.dao;

import androidx.room.RoomDatabase;

import app.dao.BlastDao;
import app.dao.ChatDao;
import app.dao.ContactDao;
import app.dao.KeyBundleDao;
import app.dao.UserPhotoUrlDao;

public abstract class RoomDb extends RoomDatabase {
    public abstract ChatDao getChatDao();
    public abstract ContactDao getContactDao();
    public abstract BlastDao getBlastDao();
    public abstract KeyBundleDao getKeyBundleDao();
    public abstract UserPhotoUrlDao getUserPhotoUrlDao();
}
