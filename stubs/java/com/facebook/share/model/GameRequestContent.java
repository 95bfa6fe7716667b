/*
 * Stand-in for the Facebook SDK's GameRequestContent: a title and a message.
 */
package com.facebook.share.model;

/**
 * Keeps only a title and message, unlike the SDK's GameRequestContent, which also takes
 * recipients, data and an action type.
 */
public class GameRequestContent {

    private final String title;
    private final String message;

    private GameRequestContent(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private String title;
        private String message;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
