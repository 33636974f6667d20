/*
 * Three source kinds, camera, directory and image, with entries caching the constants once at
 * class load.
 */
package com.fenmetro.dust.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Type {
    Camera,
    Directory,
    Image;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
