/*
 * Checks that a DungeonListView saves its adapter's items under the key given by its uniqueKey
 * attribute, and that a second view built with the same attributes loads them into a new adapter
 * as soon as it is given one. Both views read the same uniqueKey, which is what ties the saved
 * data to the restore.
 */
package com.welletra.bot.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import com.welletra.bot.R;
import com.welletra.bot.adapter.DungeonScheduleAdapter;
import com.welletra.bot.model.DungeonScheduleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListViewStoreTest {

    @Test
    public void dungeonListSavesItsItemsUnderItsKeyAndANewListRestoresThem() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.uniqueKey, "test_dungeon_lsv").build();
        DungeonListView saved = new DungeonListView(context, attrs);
        DungeonScheduleAdapter adapter = new DungeonScheduleAdapter(context);
        saved.setAdapter(adapter);
        boolean[] days = {false, true, false, false, false, false, true};
        adapter.addItem(new DungeonScheduleModel(2, 1, 0, 7200, 1800, days, 3));
        // Disabling the item after it was added checks that a later change to the item is what
        // saveValue writes.
        adapter.getItemAt(0).setEnabled(false);
        saved.saveValue();

        DungeonScheduleAdapter restored = new DungeonScheduleAdapter(context);
        new DungeonListView(context, attrs).setAdapter(restored);
        // The restore happens inside setAdapter, with no further call.
        assertEquals(1, restored.getCount());
        DungeonScheduleModel m = restored.getItemAt(0);
        // One joined string compares every field at once, so a failure shows them all; the
        // expected values are dungeon id 2, floor 1, start 7200, duration 1800, path 3, disabled,
        // and the same days.
        assertEquals("2 1 7200 1800 3 false " + Arrays.toString(days), m.getDungeonId() + " " + m.getDungeonFloor() + " "
                + m.getStartTime() + " " + m.getDuration() + " " + m.getPathIndex() + " " + m.isEnabled() + " " + Arrays.toString(m.getAvailableDays()));
    }
}
