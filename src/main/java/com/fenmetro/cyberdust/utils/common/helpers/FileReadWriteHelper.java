package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files of the app's private files directory. init must run with the
 * application context before the first read or save.
 */
public class FileReadWriteHelper {

    public static final String TAG = "FileReadWriteHelper";

    private static final FileReadWriteHelper instance = new FileReadWriteHelper();

    private File directory;

    private FileReadWriteHelper() {
    }

    public static FileReadWriteHelper getInstance() {
        return instance;
    }

    public void init(Context applicationContext) {
        directory = applicationContext.getFilesDir();
    }

    /**
     * Returns the object saved under fileName, or null when there is none or it can't be read.
     */
    public synchronized Object read(String fileName) {
        File file = new File(directory, fileName);
        if (directory == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "Could not read " + fileName, e);
            return null;
        }
    }

    public synchronized boolean save(Object object, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, fileName)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not save " + fileName, e);
            return false;
        }
    }
}
