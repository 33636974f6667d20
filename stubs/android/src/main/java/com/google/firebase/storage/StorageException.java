// Stand-in for com.google.firebase.storage.StorageException: a failed storage operation.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
