/*
 * Tells whether a collection holds any element, with null counted as empty.
 */
package com.bravano.vvportal.util;

import java.util.Collection;

/**
 * Checks on collections.
 */
public final class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
