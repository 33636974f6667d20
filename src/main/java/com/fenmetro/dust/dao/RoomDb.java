package com.fenmetro.dust.dao;

import androidx.room.RoomDatabase;

import app.dao.BlastDao;
import app.dao.ContactDao;
import dao.KeyBundleDao;
import dao.RecordDao;
import dao.UserPhotoUrlDao;

public abstract class RoomDb extends RoomDatabase {
    public abstract ContactDao getContactDao();
    public abstract BlastDao getBlastDao();
    public abstract RecordDao getRecordDao();
    /**
     * Despite its name, this returns a KeyBundleDao.
     */
    public abstract KeyBundleDao getSettingsDao();
    /**
     * Despite its name, this returns a UserPhotoUrlDao.
     */
    public abstract UserPhotoUrlDao getMessageDao();
}
