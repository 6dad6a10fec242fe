package com.cyleto.healthcare.retrofit_modelClass;

/**
 * The text sent with an uploaded document.
 */
public class ImageSenderInfo {
    private String message;

    public ImageSenderInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
