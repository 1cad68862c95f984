/*
 * Holds a named entry with an id, a code and a flag, which the three-argument constructor sets to
 * false; only name and id have getters.
 */
package com.welletra.bot.data;

public class ActionEntry {
    private String name;
    private int id;
    private int code;
    private boolean flag;

    public ActionEntry(String name, int id, int code) {
        this(name, id, code, false);
    }

    public ActionEntry(String name, int id, int code, boolean flag) {
        this.name = name;
        this.id = id;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
