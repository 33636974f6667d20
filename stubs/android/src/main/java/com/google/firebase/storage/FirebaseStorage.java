// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase): files are
// kept in a folder on this machine (the system property dust.storage.dir, or a temporary folder),
// and their download URLs are file: URLs.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("dust.storage.dir");
            File root = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "dust-storage");
            root.mkdirs();
            instance = new FirebaseStorage(root);
        }
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(root, path));
    }

    /** Accepts a download URL this stand-in gave out (file:...) or a storage path. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url.startsWith("file:")) return new StorageReference(new File(url.substring("file:".length())));
        return getReference(url);
    }
}
