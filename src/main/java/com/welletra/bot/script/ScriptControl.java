package com.welletra.bot.script;

import com.mirelin.sdk.script.EngineClient;

public interface ScriptControl extends EngineClient.ScriptListener {
    void setPosition(int worldID, int x, int y);

    void setPaused(boolean paused);

    void setFlags(boolean isAutoFood, boolean isAutoRecovery);

    boolean isCooldownReady(int spellID);

    void setAutoMode(boolean enable);

    void setSpeed(int speed);

    void start2();

    void showMessage(String title, String message);

    void finishScript();

    // the engine's listener calls reach the service under the names it writes
    @Override
    default void onScriptLog(String tag, String message) {
        showMessage(tag, message);
    }

    @Override
    default void onScriptEnd() {
        finishScript();
    }

    void setDelay(int delay);

    void setLevel(int level);
}
