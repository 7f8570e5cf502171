/*
 * Thin wrapper over one SharedPreferences file and a shared editor, for the config singletons.
 * Each typed accessor first lazily opens the file, getters read it directly, and setters only
 * stage values in the editor. Nothing is written until commit or save2Sp(true) applies the editor,
 * and initBaseConfig must supply the context before any access.
 */
package com.lb.shopguide.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSpConfig {
    /**
     * context上下文
     */
    protected Context mContext;

    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    public void initBaseConfig(Context context) {
        this.mContext = context;
    }

    private void init(String spFile) {
        // Opened only once, so later spFile arguments are ignored; e.g. getString("a", ...)
        // followed by getString("b", ...) both read file "a".
        if (sp == null || edit == null) {
            sp = mContext.getSharedPreferences(spFile, Context.MODE_MULTI_PROCESS);
            // One editor collects every staged write until commit applies it; getters read sp,
            // which does not see staged values before that.
            edit = sp.edit();
        }

    }


    /**
     * 读写String
     */
    public String getString(String spFile, String key, String defValue) {
        init(spFile);
        return sp.getString(key, defValue);
    }

    public void setString(String spFile, String key, String value) {
        init(spFile);
        edit.putString(key, value);
    }

    /**
     * 读写boolean
     */
    public boolean getBoolean(String spFile, String key, boolean defValue) {
        init(spFile);
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String spFile, String key, boolean value) {
        init(spFile);
        edit.putBoolean(key, value);
    }

    /**
     * 读写int
     */
    public void setInt(String spFile, String key, int value) {
        init(spFile);
        edit.putInt(key, value);
    }

    public int getInt(String spFile, String key, int defValue) {
        init(spFile);
        return sp.getInt(key, defValue);
    }

    /**
     * 读写float
     */
    public void setFloat(String spFile, String key, float value) {
        init(spFile);
        edit.putFloat(key, value);
    }

    public float getFloat(String spFile, String key, float defValue) {
        init(spFile);
        return sp.getFloat(key, defValue);
    }

    /**
     * 读写long
     */
    public void setLong(String spFile, String key, long value) {
        init(spFile);
        edit.putLong(key, value);
    }

    public long getLong(String spFile, String key, long defValue) {
        init(spFile);
        return sp.getLong(key, defValue);
    }

    /**
     * 判断key是否存在
     */
    public boolean hasKey(Context context, String spFile, String key) {
        init(spFile);
        return sp.contains(key);
    }

    /**
     * Description：提交修改至Preferences
     */
    public void commit() {
        if (null != edit) {
            // Does nothing when no accessor has run yet, since the editor is still null; apply
            // writes to disk in the background.
            edit.apply();
        }
    }

    /**
     * Description：清空已有preference
     */
    public void clearPreference(Context mContext) {
        // Clears through a separate editor and applies it at once; this is skipped if the file was
        // never opened by an accessor.
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Description：提交修改至preferences
     */
    protected void save2Sp() {
        commit();
    }

    public void save2Sp(boolean immediate) {
        // With false nothing is applied, and staged changes stay pending in the editor.
        if (immediate) {
            save2Sp();
        }
    }
}
