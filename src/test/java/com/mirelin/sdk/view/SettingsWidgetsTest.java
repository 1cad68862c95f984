/*
 * Robolectric tests that the settings widgets EditTextEx, CheckBoxEx and SpinnerEx load their
 * first value from SdkInitializer under the key named by the uniqueKey attribute. When nothing is
 * stored they fall back to defaultText or defaultValue, and they write the current value back only
 * when saveValue is called. The spinner test also covers when a stored index is applied: in the
 * constructor when android:entries supplies an adapter, or on the first later setAdapter. In both
 * cases the index is applied only if it is below the adapter count.
 */
package com.mirelin.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mirelin.sdk.R;
import com.mirelin.sdk.config.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editTextAndCheckBoxRestoreAndSave() {
        // The value is written before the widget is built because the constructor reads it;
        // writing it afterwards would leave the default on screen.
        SdkInitializer.write("w.edit", "stored");
        EditTextEx edit = new EditTextEx(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uniqueKey, "w.edit").addAttribute(R.attr.defaultText, "def").build());
        assertEquals("stored", edit.getText().toString());
        edit.setText("typed");
        edit.saveValue();
        assertEquals("typed", SdkInitializer.read("w.edit", ""));
        // A second key with nothing stored shows that defaultText is used only when the store has
        // no entry.
        EditTextEx fresh = new EditTextEx(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uniqueKey, "w.edit2").addAttribute(R.attr.defaultText, "def").build());
        assertEquals("def", fresh.getText().toString());

        CheckBoxEx check = new CheckBoxEx(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uniqueKey, "w.check").addAttribute(R.attr.defaultValue, "true").build());
        assertTrue(check.isChecked());
        check.setChecked(false);
        check.saveValue();
        // The default passed to read is true, so a false result proves the unchecked state was
        // really saved rather than the default returned.
        assertFalse(SdkInitializer.read("w.check", true));
    }

    @Test
    public void spinnerAppliesStoredIndexWithinAdapterCount() {
        // android:entries sets the adapter inside the constructor: the stored index is checked
        SdkInitializer.write("w.spin", 99);
        // 99 is rejected as out of range for the transform_list entries, so the selection stays at
        // position 0 instead of failing.
        assertEquals(0, entriesSpinner().getSelectedItemPosition());
        SdkInitializer.write("w.spin", 2);
        SpinnerEx spinner = entriesSpinner();
        assertEquals(2, spinner.getSelectedItemPosition());
        spinner.setSelection(1);
        spinner.saveValue();
        assertEquals(1, SdkInitializer.read("w.spin", 0));

        // an adapter set later gets the stored index once
        SpinnerEx later = new SpinnerEx(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uniqueKey, "w.spin").build());
        // The stored index is now 1, from the saveValue above, and the three-item adapter accepts
        // it.
        later.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"}));
        assertEquals(1, later.getSelectedItemPosition());

        // ... but not an index saved from a longer list
        SdkInitializer.write("w.spin", 5);
        SpinnerEx shorter = new SpinnerEx(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uniqueKey, "w.spin").build());
        shorter.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new String[]{"a", "b"}));
        // With only two entries, index 5 is out of range, so the spinner keeps position 0.
        assertEquals(0, shorter.getSelectedItemPosition());
    }

    /**
     * Builds a fresh spinner on each call so that its constructor re-reads whatever "w.spin" holds
     * at that moment.
     */
    private SpinnerEx entriesSpinner() {
        return new SpinnerEx(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/transform_list")
                .addAttribute(R.attr.uniqueKey, "w.spin").build());
    }
}
