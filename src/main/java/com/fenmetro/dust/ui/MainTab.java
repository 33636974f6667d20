package com.fenmetro.dust.ui;

import ad.EnumEntries;
import ad.EnumEntriesKt;

enum MainTab {
   PEOPLE,
   CHAT_LIST,
   BLASTS,
   PROFILE;

   /**
    * Entries follow declaration order: PEOPLE, CHAT_LIST, BLASTS, PROFILE.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
