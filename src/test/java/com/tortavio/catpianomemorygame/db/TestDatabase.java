package com.tortavio.catpianomemorygame.db;

import java.lang.reflect.Field;

/**
 * Database keeps one instance for the whole process; under Robolectric each test has a new
 * application, so each test starts by dropping the old instance.
 */
public class TestDatabase {
    public static void reset() throws Exception {
        Field database = Database.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
    }
}
