/*
 * Holds a channel, a target and a text, set once in the constructor; with no setters, an instance
 * never changes after construction.
 */
package com.welletra.bot.event;

public class LineMessage {
    private String channel;
    private String target;
    private String text;

    public LineMessage(String channel, String target, String text) {
        this.channel = channel;
        this.target = target;
        this.text = text;
    }

    public String getChannel() {
        return channel;
    }

    public String getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }
}
