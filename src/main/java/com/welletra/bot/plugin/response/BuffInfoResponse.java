/*
 * Wraps the list of active buffs and answers lookups by buff ID with a linear scan.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.BuffModel;

public class BuffInfoResponse extends BaseResponse {
    private BuffModel[] buff;

    public BuffModel[] getBuff() {
        return buff;
    }

    public void setBuff(BuffModel[] buff) {
        this.buff = buff;
    }

    /**
     * True on the first model whose ID matches; a null array counts as having no buffs.
     */
    public boolean hasBuff(int id) {
        if (buff != null) {
            for (BuffModel model : buff) {
                if (model.getBuffID() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the remain value of the first match, and 0 when the array is null or the ID is absent,
     * so 0 alone does not tell a missing buff from one with nothing remaining.
     */
    public int getRemainTime(int id) {
        if (buff != null) {
            for (BuffModel model : buff) {
                if (model.getBuffID() == id) {
                    return model.getRemain();
                }
            }
        }
        return 0;
    }
}
