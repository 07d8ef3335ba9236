// Stand-in for the Getui push SDK (com.igexin.sdk): no registry serves it and its servers can't be reached here.
package com.igexin.sdk.message;

/** A notification message; the stand-in never sends one. */
public class GTNotificationMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
