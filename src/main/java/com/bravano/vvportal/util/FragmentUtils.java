/*
 * Opens a new fragment transaction on the given manager; nothing in it takes effect until it is
 * committed.
 */
package com.bravano.vvportal.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Starts the app's fragment transactions.
 */
public final class FragmentUtils {

    public static FragmentTransaction beginTransaction(FragmentManager manager) {
        return manager.beginTransaction();
    }
}
