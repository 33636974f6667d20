package com.fenmetro.cyberdust.tasks;

/**
 * Holds what a loader task produced: its data, or the error that stopped it.
 */
public class GenericLoader {

    public static class GenericLoaderResponse<T> {

        private T data;
        private Exception error;

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public Exception getError() {
            return error;
        }

        public void setError(Exception error) {
            this.error = error;
        }
    }
}
