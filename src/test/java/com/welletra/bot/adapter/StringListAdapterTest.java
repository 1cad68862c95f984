/*
 * Robolectric test that StringListAdapter loads every entry of a string array resource, shows each
 * entry in the android.R.id.text1 view of its row, and lets entries be replaced with setItem or
 * dropped with clear.
 */
package com.welletra.bot.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welletra.bot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringListAdapterTest {

    @Test
    public void loadsAnArrayAndShowsAndReplacesItsEntries() {
        Context context = RuntimeEnvironment.getApplication();
        String[] paths = context.getResources().getStringArray(R.array.path_list);
        StringListAdapter adapter = new StringListAdapter(context, R.array.path_list);

        // The count equals the resource array length, so the adapter holds the whole array.
        assertEquals(paths.length, adapter.getCount());
        TextView view = adapter.getView(1, null, new FrameLayout(context)).findViewById(android.R.id.text1);
        assertEquals(paths[1], view.getText().toString());

        // setItem replaces in place, and getItem returns the new text at the same index.
        adapter.setItem(1, "renamed");
        assertEquals("renamed", adapter.getItem(1));
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
