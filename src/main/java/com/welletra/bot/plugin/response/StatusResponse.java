/*
 * Holds plugin status settings: activation, whether attack, spell and effect animations are
 * disabled, whether item pickup is blocked and the magic doll hidden, and escape state. Magic
 * shield mode, escape purple name and escape mode are ints passed through unchanged rather than
 * turned into booleans.
 */
package com.welletra.bot.plugin.response;

public class StatusResponse extends BaseResponse {
    private boolean activated;
    private boolean disableAttackAnimation;
    private boolean disableSpellAnimation;
    private boolean disableEffectAnimation;
    private int magicShieldMode;
    private boolean blockPickItem;
    /**
     * The field itself carries the is prefix, so its getter has the same name as the field.
     */
    private boolean isEscaping;
    private int escapePurpleName;
    private int escapeMode;
    private boolean hideMagicDoll;

    public boolean isActivated() {
        return activated;
    }

    public boolean isBlockPickItem() {
        return blockPickItem;
    }

    public int getEscapeMode() {
        return escapeMode;
    }

    public boolean isEscaping() {
        return isEscaping;
    }

    public int getEscapePurpleName() {
        return escapePurpleName;
    }

    public boolean isDisableAttackAnimation()
    {
        return disableAttackAnimation;
    }

    public int getMagicShieldMode() {
        return magicShieldMode;
    }

    public boolean isDisableSpellAnimation() {
        return disableSpellAnimation;
    }

    public boolean isHideMagicDoll() {
        return hideMagicDoll;
    }

    public boolean isDisableEffectAnimation() {
        return disableEffectAnimation;
    }
}
