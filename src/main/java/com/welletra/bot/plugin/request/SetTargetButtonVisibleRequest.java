/*
 * Command setting the visibility of four target buttons, three numbered ones and a guild one, each
 * flag stored exactly as passed; true means that button's flag is set.
 */
package com.welletra.bot.plugin.request;

public class SetTargetButtonVisibleRequest extends BaseRequest {

    private boolean isTarget1Visible;
    private boolean isTarget2Visible;
    private boolean isTarget3Visible;
    private boolean isTargetGuildVisible;

    public SetTargetButtonVisibleRequest(int cmd, boolean isTarget1Visible, boolean isTarget2Visible, boolean isTarget3Visible, boolean isTargetGuildVisible) {
        super(cmd);
        this.isTarget1Visible = isTarget1Visible;
        this.isTarget2Visible = isTarget2Visible;
        this.isTarget3Visible = isTarget3Visible;
        this.isTargetGuildVisible = isTargetGuildVisible;
    }
}
