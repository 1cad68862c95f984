/*
 * Turns a checkbox or switch toggle into a call to FloatingViewService.setPanelVisible. The
 * constructor captures five buttons plus arrays of edit texts and buttons, and each check change
 * forwards all of them, together with the toggled view and its new state. The listener keeps no
 * state beyond these references, so every decision about what to show or hide is made by the
 * service.
 */
package com.welletra.bot.service;

import android.widget.Button;
import android.widget.CompoundButton;

import com.mirelin.sdk.view.EditTextEx;

public final class PanelVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final FloatingViewService service;
    private final EditTextEx[] editTexts;
    private final Button[] buttons;
    private final Button buttonA;
    private final Button buttonB;
    private final Button buttonC;
    private final Button buttonD;
    private final Button buttonE;

    public PanelVisibilityListener(FloatingViewService service, Button buttonA, Button buttonB, Button buttonC, Button buttonD, Button buttonE, EditTextEx[] editTexts, Button[] buttons) {
        this.service = service;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.buttonE = buttonE;
        this.editTexts = editTexts;
        this.buttons = buttons;
    }

    /**
     * Arguments keep the order the constructor received them, with the toggled view and its
     * checked state appended last.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        service.setPanelVisible(buttonA, buttonB, buttonC, buttonD, buttonE, editTexts, buttons, buttonView, isChecked);
    }
}
