/*
 * Describes a warning dialog with a title, message, single cancel button label, warning code and
 * tag, all set together by one constructor and each replaceable through its setter.
 */
package com.fenmetro.cyberdust.common.dtos;

public class CustomWarning {

    private String message;
    private String title;
    private String cancelButton;
    private String warningCode;
    private String warningTag;


    /**
     * Parameters follow field order with message first, unlike CustomError's six-value constructor
     * where message is second; no value is checked, so any may be null.
     */
    public CustomWarning(String message, String title, String cancelButton, String warningCode, String warningTag) {
        this.message = message;
        this.title = title;
        this.cancelButton = cancelButton;
        this.warningCode = warningCode;
        this.warningTag = warningTag;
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

    public String getWarningCode() {
        return warningCode;
    }

    public void setWarningCode(String warningCode) {
        this.warningCode = warningCode;
    }

    public String getWarningTag() {
        return warningTag;
    }

    public void setWarningTag(String warningTag) {
        this.warningTag = warningTag;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one tab-indented line per field; null fields print as
        // null.
        String output = "============ CustomError ============";
        output = output + "\n\t" + "- Title: " + this.title;
        output = output + "\n\t" + "- Message: " + this.message;
        output = output + "\n\t" + "- CancelButton: " + this.cancelButton;
        output = output + "\n\t" + "- WarningCode: " + this.warningCode;
        output = output + "\n\t" + "- WarningTag: " + this.warningTag;

        return output;
    }

}
