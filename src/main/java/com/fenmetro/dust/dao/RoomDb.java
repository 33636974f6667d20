package com.fenmetro.dust.dao;

import androidx.room.RoomDatabase;

import app.dao.BlastDao;
import app.dao.ChatDao;
import app.dao.ContactDao;
import app.dao.KeyBundleDao;
import app.dao.UserPhotoUrlDao;

public abstract class RoomDb extends RoomDatabase {
    public abstract ChatDao getContactDao();
    public abstract ContactDao getBlastDao();
    public abstract BlastDao getRecordDao();
    /**
     * Despite its name, this returns a KeyBundleDao.
     */
    public abstract KeyBundleDao getSettingsDao();
    /**
     * Despite its name, this returns a UserPhotoUrlDao.
     */
    public abstract UserPhotoUrlDao getMessageDao();
}
