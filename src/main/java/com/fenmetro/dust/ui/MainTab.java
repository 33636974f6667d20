/*
 * The four main pager tabs, in the order MainPagerAdapter shows them.
 */
package com.fenmetro.dust.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
enum MainTab {
   PEOPLE,
   CHAT_LIST,
   BLASTS,
   PROFILE;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
