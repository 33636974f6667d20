/*
 * Describes an error to show as a dialog: title, message, cancel and optional other button labels,
 * plus an error code and tag. It is built from an exception, from a CustomErrorType preset through
 * initWithErrorType, or from six explicit values, and every field can be replaced through a
 * setter.
 */
package com.fenmetro.cyberdust.common.dtos;

public class CustomError {

    private String otherButton;
    private String cancelButton;
    private String message;
    private String title;
    private String errorCode;
    private String errorTag;


    /**
     * Exception form: a single OK button, title Error and the message from getMessage, which may
     * be null; code and tag both take Class.toString, e.g. "class java.io.IOException" for an
     * IOException.
     */
    public CustomError(Exception exception) {
        this.otherButton = null;
        this.cancelButton = "OK";
        this.message = exception.getMessage();
        this.title = "Error";
        this.errorCode = exception.getClass().toString();
        this.errorTag = exception.getClass().toString();
    }

    public CustomError(CustomErrorType customErrorType) {
        initWithErrorType(customErrorType);
    }

    /**
     * Parameter order differs from field order: cancelButton comes fourth, after title.
     */
    public CustomError(String otherButton, String message, String title, String cancelButton, String errorCode, String errorTag) {
        this.otherButton = otherButton;
        this.message = message;
        this.title = title;
        this.cancelButton = cancelButton;
        this.errorCode = errorCode;
        this.errorTag = errorTag;
    }

    /**
     * Public, so it can also reset an existing error, and each case overwrites all six fields; a
     * null type throws NullPointerException from the switch, and a constant with no case here
     * leaves the fields unchanged.
     */
    public void initWithErrorType(CustomErrorType customErrorType) {

        switch(customErrorType) {
            case NoInternetConnection:
                this.message = "You seem to have low connectivity, please try again when you have better service.";
                this.title = "No Internet Connection";
                this.cancelButton = "Cancel";
                // Only this preset offers a second button, Retry, beside Cancel.
                this.otherButton = "Retry";
                this.errorCode = "ER_NO_INTERNET";
                this.errorTag = "NO_INTERNET_CONNECTION";
                break;
            case InternalServerError:
                this.message = "You seem to have low connectivity. Please try again.";
                this.title = "Low Signal";
                this.cancelButton = "OK";
                // Cleared explicitly so reusing an object that held the Retry preset drops the
                // second button.
                this.otherButton = null;
                this.errorCode = "ER9999";
                this.errorTag = "CUSTOM_CLIENT_ERROR_CLASS";
                break;
        }
    }

    public String getOtherButton() {
        return otherButton;
    }

    public void setOtherButton(String otherButton) {
        this.otherButton = otherButton;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorTag() {
        return errorTag;
    }

    public void setErrorTag(String errorTag) {
        this.errorTag = errorTag;
    }

    @Override
    public String toString() {
        String output = "============ CustomError ============";
        output = output + "\n\t" + "- Title: " + this.title;
        output = output + "\n\t" + "- Message: " + this.message;
        output = output + "\n\t" + "- CancelButton: " + this.cancelButton;
        output = output + "\n\t" + "- OtherButton: " + this.otherButton;
        output = output + "\n\t" + "- ErrorCode: " + this.errorCode;
        output = output + "\n\t" + "- ErrorTag: " + this.errorTag;

        return output;
    }

}
