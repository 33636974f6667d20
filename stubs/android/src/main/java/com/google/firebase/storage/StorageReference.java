// Stand-in for com.google.firebase.storage.StorageReference: one file under the stand-in
// FirebaseStorage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /**
     * Copies what the URI names to this reference: a content: address through the ContentResolver of the
     * default FirebaseApp's context, else a local file (file: or a plain path).
     */
    public UploadTask putFile(Uri uri) {
        try {
            file.getParentFile().mkdirs();
            String path = uri.getPath() != null ? uri.getPath() : uri.toString();
            try (InputStream in = "content".equals(uri.getScheme()) ? FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri) : new FileInputStream(path);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** Opens the stored file for reading. */
    public StreamDownloadTask getStream() {
        try {
            return new StreamDownloadTask(new StreamDownloadTask.TaskSnapshot(new FileInputStream(file)), null);
        } catch (IOException e) {
            return new StreamDownloadTask(null, new StorageException("Object does not exist at location."));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.exists()) return Tasks.forException(new StorageException("Object does not exist at location."));
        return Tasks.forResult(Uri.parse("file:" + file.getAbsolutePath()));
    }
}
