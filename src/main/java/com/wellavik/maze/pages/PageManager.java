/*
 * Holds overlay pages and a placement code for each in two parallel lists; addPage appends to
 * both, so index i in one list matches index i in the other. Callers look up a page or its
 * placement by that index and can show, hide or destroy pages. The static codes name the screen
 * placements and the show and hide message values that the activity and its message callback
 * compare against.
 */
package com.wellavik.maze.pages;

import android.view.View;

import com.wellavik.maze.util.ObjectList;

public class PageManager {
    private ObjectList pages = null;
    private ObjectList placements = null;

    public static int SHOW_TOP_END = 0;
    public static int SHOW_TOP_START = 1;
    public static int SHOW_BOTTOM_START = 2;
    public static int SHOW_BOTTOM_END = 3;
    public static int SHOW_TOP_CENTER = 4;
    public static int SHOW_BOTTOM_CENTER = 5;

    public static int MSG_HIDE = 0;
    public static int MSG_SHOW = 1;

    public PageManager() {
        pages = new ObjectList(Page.class);
        placements = new ObjectList(Integer.class);
    }

    public void showPage(int position) {
        Page page = (Page)pages.get(position);
        page.show();
    }

    public void hidePage(int position) {
        Page page = (Page)pages.get(position);
        page.hide();
    }

    public void addPage(Page page, int placement) {
        pages.add(page);
        // The int placement is autoboxed to Integer here and unboxed again in getPlacement.
        placements.add(placement);
    }

    public int getPlacement(int index) {
        return (Integer)placements.get(index);
    }

    public View getPageView(int index) {
        Page v = (Page)pages.get(index);
        return v.getView();
    }

    public boolean hasPages() {
        // Reads the list's size field directly, so it is true once any page has been added.
        return pages.size>0;
    }

    public void destroyAll() {
        // Calls destroy on each page but leaves the pages in the list, so hasPages stays true
        // afterward.
        for(int i=0;i<pages.size;i++) {
            Page page = (Page)pages.get(i);
            page.destroy();
        }
    }

}
