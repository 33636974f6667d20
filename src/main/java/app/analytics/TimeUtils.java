/*
 * Turns a timestamp into the hours left of a 24-hour window and formats that count with string and
 * plural resources. isWithinHour and isSameDay compare timestamps with the same whole-hour
 * arithmetic.
 */
package app.analytics;

import android.content.Context;

import app.res.IntegerIds;
import app.res.StringValueIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public abstract class TimeUtils {

    /**
     * For 19 the text is the prefix, a space, 19, a space, and the "hours" plural form chosen for
     * 19. Zero or a negative count gives the time_remaining_none string.
     */
    private static final String formatElapsedDays(long elapsedDays, Context context) {
        String string;
        if (elapsedDays > 0) {
            string = context.getString(StringValueIds.time_remaining_prefix) +
                    " " +
                    elapsedDays +
                    " " +
                    context.getResources().getQuantityString(IntegerIds.hours, (int) elapsedDays);
        } else {
            String string2 = context.getString(StringValueIds.time_remaining_none);
            Intrinsics.checkNotNull(string2);
            string = string2;
        }
        return string;
    }

    /**
     * Whole hours by integer division, truncating toward zero: 5,399,999 ms gives 1, and a
     * negative span gives a negative count.
     */
    private static final long toHours(long valueInMilliseconds) {
        long seconds = valueInMilliseconds / 1000;
        long factor = 60;
        return (seconds / factor) / factor;
    }

    // Hours left of a day counted from the given timestamp
    private static final long hoursRemainingToday(long $this$hoursRemainingToday) {
        // A timestamp 5 hours 40 minutes old gives 24 - 5 = 19. One 24 or more hours old gives
        // zero or less.
        long hoursElapsed = toHours(Calendar.getInstance().getTimeInMillis() - $this$hoursRemainingToday);
        return toHours(86400000L) - hoursElapsed;
    }

    public static final String formatTimeAgo(long timeMillis, Context context, boolean saveInSharedPrefs) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When saveInSharedPrefs is true the count is forced to 0, so the result is the
        // time_remaining_none string.
        return formatElapsedDays(!saveInSharedPrefs ? hoursRemainingToday(timeMillis) : 0, context);
    }

    public static String formatTimeAgoWithDefaults(final long n, final Context context, boolean b, final int n2, final Object o) {
        if ((n2 & 0x4) != 0x0) {
            b = false;
        }
        return formatTimeAgo(n, context, b);
    }

    public static final boolean isWithinHour(long n, long n2) {
        // True when n2 is less than a whole hour after n, and also whenever n2 is earlier than n,
        // because a negative span counts below 1.
        return toHours(n2 - n) < 1L;
    }

    public static final boolean isSameDay(long timeMillis1, long timeMillis2) {
        // Each side is measured against the current time, so this is true when both timestamps lie
        // the same whole number of hours in the past.
        return hoursRemainingToday(timeMillis1) == hoursRemainingToday(timeMillis2);
    }

}
