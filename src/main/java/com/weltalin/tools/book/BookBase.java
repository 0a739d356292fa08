/*
 * Builds book pages from chat components. Text goes onto the current page loc, and finished pages
 * go into list. open passes both to Book.openBook. Line-adding calls count lines and move the page
 * to list once it reaches 13, while add appends without counting.
 */
package com.weltalin.tools.book;

import com.weltalin.tools.send.api.ChatComponent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BookBase {
    protected List<ChatComponent> list = new ArrayList<>();
    protected ChatComponent loc = new ChatComponent();
    protected int line = 0;
    /**
     * Set when loc holds content not yet moved to list; open adds a copy of the partial page only
     * while it is set.
     */
    protected boolean change = false;

    /**
     * Shows the finished pages and a copy of the unfinished page, leaving the book as it is.
     */
    public void open(final Player p) {
        final List<ChatComponent> pages = new ArrayList<>(list);
        if (change) {
            pages.add(new ChatComponent(loc));
        }
        Book.openBook(p, pages);
    }

    /*
     * Line feed
     */
    public void wrap() {
        loc.addExtra("\n");
        line++;
        change = true;
        inspect();
    }

    public void add(final String t) {
        loc.addExtra(t);
        change = true;
    }

    public void add(final ChatComponent t) {
        loc.addExtra(t);
        change = true;
    }

    public void addLine(final String t) {
        loc.addExtra(t);
        line++;
        loc.addExtra("\n");
        change = true;
        inspect();
    }

    public void addLine(final ChatComponent t) {
        loc.addExtra(t);
        line++;
        loc.addExtra("\n");
        change = true;
        inspect();
    }

    /**
     * Stores a copy of t as a whole page without touching loc, so any partly filled current page
     * comes after it.
     */
    public void addPage(final ChatComponent t) {
        list.add(new ChatComponent(t));
    }

    public void changePage() {
        list.add(new ChatComponent(loc));
        loc = new ChatComponent();
        line = 0;
        change = false;
    }

    private void inspect() {
        // Example: from a fresh page, the 13th addLine raises line to 13 and the page moves to
        // list at once.
        if (getLine() >= 13) {
            list.add(new ChatComponent(loc));
            loc = new ChatComponent();
            line = 0;
            change = false;
        }
    }

    public int getLine() {
        return line;
    }
}
