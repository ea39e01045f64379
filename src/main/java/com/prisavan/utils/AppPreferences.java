/*
 * Wraps one SharedPreferences file for typed reads and a chained editor. A null name opens the
 * file named after the app's package, which is the file AppStateManager and the tests also use.
 * Writes go through edit(), then the put methods, then a final apply().
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，name 为 null 时使用应用的全局配置文件
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context, String name, int mode) {
        this.preferences = context.getSharedPreferences(name == null ? context.getPackageName() : name, mode);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    /**
     * Each call starts a fresh editor, and nothing it queues is written until its apply().
     */
    public Editor edit() {
        return new Editor(this.preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        /**
         * Package-private, so only edit() creates one.
         */
        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            this.editor.putString(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            this.editor.putInt(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            this.editor.putBoolean(key, value);
            return this;
        }

        /**
         * Makes the queued puts visible in memory at once and writes them to disk in the
         * background; no success result is returned.
         */
        public void apply() {
            this.editor.apply();
        }
    }
}
