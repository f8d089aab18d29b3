/*
 * Wraps a single link string, set once by the constructor and read back through getLink.
 */
package com.bravitor.app.events;

public final class LinkHolder {

    private String link;

    public LinkHolder(String link) {
        this.link = link;
    }

    public final String getLink() {
        return this.link;
    }
}
