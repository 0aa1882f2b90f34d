/*
 * Holds a list in LiveData and mirrors it as JSON under one SharedPreferences key, so it survives
 * restarts. Every setValue saves the whole list. add() and clear() change the current list in
 * place before saving.
 */
package com.ralnezo.sdk.repo;

import android.content.SharedPreferences;

import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class PersistentListLiveData<T> extends MediatorLiveData<ArrayList<T>> {
    public final SharedPreferences preferences;
    public final String key;


    /**
     * A missing key makes Gson return null, so the list starts empty; that empty list is then
     * saved as "[]".
     */
    public PersistentListLiveData(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        String json = preferences.getString(key, null);
        ArrayList<T> list = new Gson().fromJson(json, new TypeToken<ArrayList<T>>() {
        }.getType());
        setValue(list == null ? new ArrayList<>() : list);
    }

    /**
     * Duplicates are skipped without notifying observers or writing anything.
     */
    public void add(T data) {
        ArrayList<T> list = getValue();
        assert list != null;
        if (!list.contains(data)) {
            list.add(data);
        } else {
            return;
        }
        setValue(list);
    }

    /**
     * Runs on the main thread and saves asynchronously via apply().
     */
    @Override
    public void setValue(ArrayList<T> values) {
        super.setValue(values);
        preferences
                .edit()
                .putString(key, new Gson().toJson(values))
                .apply();
    }

    /**
     * With sync false, the list is emptied in memory only: observers are not notified and the
     * stored JSON is kept.
     */
    public void clear(boolean sync) {
        ArrayList<T> list = getValue();
        assert list != null;
        list.clear();
        if (sync) setValue(list);
    }
}
