/*
 * Holds the texts for an alert dialog (title, message, tag, and positive and negative button
 * labels) as plain mutable fields, each with its own getter and setter. Nothing is validated or
 * given a default, so any value never set reads back as null.
 */
package com.velteza.alvevik.ui.dialogs.storage;

public class AlertParamsStorage {

    private String  title;
    private String  message;
    private String tag;

    private String  positiveButton;
    private String  negativeButton;

    public String getMessage() {
        return message;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
