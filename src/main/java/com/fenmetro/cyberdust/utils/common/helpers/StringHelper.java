/*
 * Helpers for text: reading a stream into one string, ASCII and whitespace checks, relative and
 * 12-hour clock labels, a blank test, and joining account ids with commas. No method keeps state,
 * so they can be called in any order.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class StringHelper {

    /**
     * readLine drops each line terminator and lines are appended with no separator, so "a\nb"
     * becomes "ab". Bytes are decoded with the platform default charset. Closing the reader also
     * closes the given stream.
     */
    public String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    public static boolean isPureAscii(final String v) {
        if (v != null) {
            for (int i = 0; i < v.length(); i++) {
                final char c = v.charAt(i);
                // Only chars 1 to 126 pass, so NUL, DEL and any non-ASCII char fail. A null string
                // counts as pure ASCII.
                if (!(c >= 1 && c <= 126)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean containsWhitespace(String s) {
        // Only space, newline and tab are detected. A null string throws NullPointerException.
        return (s.contains(" ") || s.contains("\n") || s.contains("\t"));
    }

    public static String formatTimeDifference(long time) {
        // time is in epoch milliseconds and diff is whole seconds elapsed. 150 s gives "2 minutes
        // ago" and 7300 s gives "2 hours ago". A future time makes diff negative, so it gives
        // "less than a minute ago".
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60)
            return "less than a minute ago";
        if (diff < 60 * 2)
            return "1 minute ago";
        if (diff < 60 * 60)
            return diff / 60 + " minutes ago";
        if (diff < 60 * 60 * 2)
            return "1 hour ago";
        return diff / 60 / 60 + " hours ago";
    }

    /**
     * Reads the hour and minute in Joda's default zone and builds a 12-hour label. Hour 0 shows as
     * 12 AM, hour 12 as 12 PM, and 13:05 as "1:05 PM".
     */
    public static String formatMessageTime()
    {
        DateTime dateTime = new DateTime(System.currentTimeMillis());

        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        if (hour >= 12)
            return String.valueOf(hour % 12 == 0 ? 12 : hour % 12) + ":" + minuteText + " PM";
        else
            return String.valueOf(hour == 0 ? 12 : hour) + ":" + minuteText + " AM";
    }

    public static String formatMessageTime(Date time)
    {
        DateTime dateTime = new DateTime(time);

        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        if (hour >= 12)
            return String.valueOf(hour % 12 == 0 ? 12 : hour % 12) + ":" + minuteText + " PM";
        else
            return String.valueOf(hour == 0 ? 12 : hour) + ":" + minuteText + " AM";
    }

    public static boolean isEmpty(String string) {
        // trim removes chars up to and including space, so a whitespace-only string such as "  \t"
        // counts as empty.
        return (string == null || string.isEmpty() || string.length() < 1 || "".equals(string.trim()));
    }

    public static String getCommaSeparatedIds(List<? extends AbstractBasicAccount> accountList)
    {
        StringBuilder sb = new StringBuilder(accountList.size() * 25);
        // The separator is empty before the first id and a comma after that, so no leading or
        // trailing comma appears. An empty list gives "".
        String separator = "";
        for (AbstractBasicAccount account : accountList)
        {
            sb.append(separator);
            sb.append(account.getId());
            separator = ",";
        }

        return sb.toString();
    }
}
