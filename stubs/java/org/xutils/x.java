/*
 * Stand-in for xUtils' entry class (not served by any registry here): x.app() returns the
 * Application that x.Ext.init was given.
 */
package org.xutils;

import android.app.Application;

public class x {
    private static Application app;

    public static Application app() {
        return app;
    }

    public static class Ext {

        public static void init(Application application) {
            app = application;
        }
    }
}
