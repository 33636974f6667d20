// Stand-in for com.google.firebase.storage.StreamDownloadTask: a stored file opened for reading.
package com.google.firebase.storage;

import java.io.InputStream;

/**
 * Opens the local file at once; nothing is downloaded.
 */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    StreamDownloadTask(TaskSnapshot result, Exception exception) {
        super(result, exception);
    }

    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
