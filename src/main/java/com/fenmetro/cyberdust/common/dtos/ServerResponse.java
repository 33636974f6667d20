/*
 * Generic reply envelope carrying a typed result, an error and a warning; all three start null and
 * each is set independently, so setting one does not clear the others.
 */
package com.fenmetro.cyberdust.common.dtos;

public class ServerResponse<T> {

    private CustomError error;
    private T result;
    private CustomWarning warning;


    public CustomError getError() {
        return error;
    }

    public void setError(CustomError error) {
        this.error = error;
    }


    public CustomWarning getWarning() {
        return warning;
    }

    public void setWarning(CustomWarning warning) {
        this.warning = warning;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
