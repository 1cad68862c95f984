/*
 * A spinner that saves its selected position under an XML key and can list its items in a
 * bottom-anchored overlay dialog instead of the normal popup. The stored index is applied once,
 * either in loadAttributes when an adapter already exists at inflation or in the first setAdapter
 * after loading. The adapterSelected and loaded flags coordinate that single restore, and
 * saveValue writes the selected position back.
 */
package com.mirelin.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.mirelin.sdk.R;
import com.mirelin.sdk.config.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

public class SpinnerEx extends AppCompatSpinner implements Persistable {
    private String uniqueKey = "";
    private int defaultIndex = 0;
    /**
     * This becomes true after the first restore attempt, so adapters set later do not overwrite
     * the user's choice.
     */
    private boolean adapterSelected = false;
    /**
     * setAdapter can run inside the superclass constructor, for example for android:entries,
     * before the key is read. loaded is still false then, so the restore is left to
     * loadAttributes, which finds that adapter through getAdapter.
     */
    private boolean loaded = false;
    private boolean dialogMode = false;

    public SpinnerEx(Context context) {
        // This constructor skips loadAttributes, so loaded stays false and setAdapter applies no
        // stored index.
        super(context);
    }

    public SpinnerEx(Context context, int mode) {
        super(context, mode);

        if (mode == Spinner.MODE_DIALOG) {
            dialogMode = true;
        }

        // attrs is null here, so this call only sets loaded and keeps the mode-derived dialogMode.
        loadAttributes(context, null);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle);

        loadAttributes(context, attrs);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerEx);
            uniqueKey = typedArray.getString(R.styleable.SpinnerEx_uniqueKey);
            defaultIndex = typedArray.getInt(R.styleable.SpinnerEx_defaultIndex, 0);
            // The XML attribute decides dialogMode for inflated views, whatever the spinner mode.
            dialogMode = typedArray.getBoolean(R.styleable.SpinnerEx_dialogMode, false);
            typedArray.recycle();

            if (getAdapter() != null) {
                // Out-of-range stored values are ignored: with 3 items a stored 5 keeps position
                // 0, while a stored 2 selects the third item.
                if (SdkInitializer.read(uniqueKey, defaultIndex) < getAdapter().getCount()) {
                    setSelection(SdkInitializer.read(uniqueKey, defaultIndex));
                }
                // The restore counts as done even when the stored index was out of range.
                adapterSelected = true;
            }
        }
        loaded = true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);

        // Only the first adapter set after loading triggers a restore.
        if (!adapterSelected && loaded) {
            // As in loadAttributes, the stored index is applied only if it is within the adapter's
            // count.
            if (adapter != null && SdkInitializer.read(uniqueKey, defaultIndex) < adapter.getCount()) {
                setSelection(SdkInitializer.read(uniqueKey, defaultIndex));
            }
            adapterSelected = true;
        }
    }

    @Override
    public boolean performClick() {
        if (dialogMode) {
            List<String> list = new ArrayList<>();
            for (int i=0; i<getAdapter().getCount(); i++) {
                // Every adapter item is cast to String, so adapters holding other types throw
                // here.
                list.add((String) getAdapter().getItem(i));
            }
            CharSequence[] items = new CharSequence[list.size()];
            list.toArray(items);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setItems(items, (di, i) -> onDialogItemClick(di, i))
                .create();
            // The window type is chosen per API level: TYPE_APPLICATION_OVERLAY from API 26, where
            // the older system types are refused for apps; TYPE_SYSTEM_ALERT on 24 and 25;
            // TYPE_TOAST below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }

            // 设置显示在屏幕底部
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;  // 去掉背景透明度
            window.setAttributes(layoutParams);
            dialog.show();
            // Returning true reports the click as handled, so the built-in popup does not open.
            return true;
        } else {
            return super.performClick();
        }
    }

    private void onDialogItemClick(DialogInterface di, int i) {
        // Negative indices are ignored.
        if (i >= 0) {
            setSelection(i);
        }
    }

    @Override
    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    @Override
    public void saveValue() {
        // getSelectedItemPosition gives -1 when nothing is selected, such as with an empty
        // adapter, and that -1 is what gets stored.
        SdkInitializer.write(uniqueKey, getSelectedItemPosition());
    }
}
