package com.cyleto.healthcare.retrofit_modelClass;

/**
 * What NetworkCall posts on EventBus when an upload is answered: a tag and the server's message.
 */
public class EventModel {
    private String tag;
    private String message;

    public EventModel(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public boolean isTagMatchWith(String tag) {
        return this.tag.equals(tag);
    }

    public String getMessage() {
        return message;
    }
}
