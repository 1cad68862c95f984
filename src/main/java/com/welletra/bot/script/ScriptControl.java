package com.welletra.bot.script;

import com.mirelin.sdk.script.EngineClient;

public interface ScriptControl extends EngineClient.ScriptListener {
    void setPosition(int worldID, int x, int y);

    void setPaused(boolean paused);

    void setFlags(boolean isAutoFood, boolean isAutoRecovery);

    boolean isCooldownReady(int spellID);

    void setAutoMode(boolean enable);

    void setSpeed(int speed);

    void startScript();

    void setDelay(int delay);

    void setLevel(int level);
}
