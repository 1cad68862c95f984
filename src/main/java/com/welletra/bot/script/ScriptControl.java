/*
 * Declares the controls a script host offers: target HP display, pausing, counter magic, presets,
 * overlay, damage, messages and target slots. As an engine ScriptListener, its two default methods
 * forward log and end events to showMessage and finishScript, so implementers only write those.
 */
package com.welletra.bot.script;

import com.mirelin.sdk.script.EngineClient;

public interface ScriptControl extends EngineClient.ScriptListener {
    void showTargetHp(int hp, int maxHp, int delta);

    void setPaused(boolean paused);

    void showCounterMagic(boolean visible, boolean on);

    boolean switchPreset(int backupIndex);

    void setMacroOverlayVisible(boolean visible);

    void showDamage(int damage);

    void onScriptStarted();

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

    void selectTarget(int slot);

    void registerTarget(int slot);
}
