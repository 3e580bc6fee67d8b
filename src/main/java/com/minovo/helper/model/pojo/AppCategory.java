/*
 * Wraps a list of App entries, each carrying a numeric id, a tag and an index.
 */
package com.minovo.helper.model.pojo;

import java.util.List;

public class AppCategory {

    public List<App> apps;

    public static class App {
        public int id;
        public String tag;
        public int index;
    }
}
