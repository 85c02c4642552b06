/*
 * Plain mutable holder for one app entry: a name, a link and an icon link. Each field stays null
 * until its setter is called.
 */
package com.di.dslr.parser;

public class AppItem {
    private String name;
    private String link;
    private String iconLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
