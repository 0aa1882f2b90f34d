/*
 * A static facade over one GadRepository that lives for the whole process. init stores the host's
 * keys and user, and setUserInfo adds profile data. The list fragment and the bindings read the
 * same repository back through getRepository.
 */
package com.ralnezo.sdk;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralnezo.sdk.filter.AdTypeFilter;
import com.ralnezo.sdk.repo.GadRepository;
import com.ralnezo.sdk.ui.fragment.GadListFragment;

/**
 * Entry of the offer-wall module: the host app starts it once with its media key and user, then
 * places the offer list where it wants it.
 */
public class Gad {

    private static final GadRepository repository = new GadRepository();

    public static void init(Context context, String mediaKey, String userId) {
        // The application context is stored instead of the caller's, so an Activity passed here is
        // not kept alive.
        repository.init(context.getApplicationContext(), mediaKey, userId, false);
    }

    public static void setUserInfo(String gender, int age) {
        repository.setUserInfo(gender, age);
    }

    public static GadRepository getRepository() {
        return repository;
    }

    /**
     * The offer list, showing the offers whose type passes the filter.
     */
    public static Fragment getAdListFragment(Context context, AdTypeFilter filter) {
        // Each call makes a new fragment, and only the filter is passed into it.
        return GadListFragment.newInstance(filter);
    }
}
