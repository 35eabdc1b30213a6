package com.garvario.mvg.my_virtual_guru;

/**
 * One item of the navigation drawer: its title and icon.
 */
public class NavDrawerItem {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
