package com.mirelin.sdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * titles and views are parallel lists kept in step by addTab. The page count comes from views.
 */
public class TabPagerAdapter extends PagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Tabs added after the adapter is attached need notifyDataSetChanged() before the pager shows
     * them.
     */
    public void addTab(String title, View view) {
        titles.add(title);
        views.add(view);
    }

    public View getViewAt(int position) {
        // Returns null past the end. A negative position still throws from List.get.
        if (views.size() > position) {
            return views.get(position);
        }
        return null;
    }
}
