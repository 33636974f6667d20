/*
 * Lists countries in an ArrayAdapter and supports fast-scroll letter sections through
 * SectionIndexer. setCountries adds each country and records two maps: the first list position for
 * each upper-cased initial letter of the display name, and the position of each display name. It
 * then freezes the letters, in first-seen order, into the sections array. getPositionForSection
 * and getSectionForPosition translate between section indices and list positions using that array
 * and the letter map.
 */
package app.alerts;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import app.attrs.AttrIdsL2;

import com.fenmetro.dust.model.CountryInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CountryIndexAdapter extends ArrayAdapter<CountryInfo> implements SectionIndexer {
    private String[] sections;
    // First list position for each upper-cased initial letter
    private final LinkedHashMap<String, Integer> sectionStarts;
    // List position for each display country name
    private final LinkedHashMap<String, Integer> positionByCountry;

    public CountryIndexAdapter(Context context) {
        super(context, AttrIdsL2.itemLayout, android.R.id.text1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.sectionStarts = new LinkedHashMap();
        this.positionByCountry = new LinkedHashMap();
    }

    /**
     * An unknown display name gives 0, the same as the first row.
     */
    public final int getPositionForCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "country");
        Integer key = this.positionByCountry.get(country);
        if (key != null) {
            return key.intValue();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        return this.sections;
    }

    /**
     * Sections come out in first-seen order, so the input should be sorted by display name. For
     * Albania, Algeria and Belgium, sectionStarts becomes A→0 and B→2 and sections becomes [A, B].
     * An empty display name would make substring(0, 1) throw.
     */
    public final void setCountries(List<CountryInfo> countries) {
        Intrinsics.checkNotNullParameter(countries, "countries");
        int index = 0;
        for (Object item : countries) {
            int position = index + 1;
            CountryInfo country = (CountryInfo) item;
            String countryName = country.getLocale().getDisplayCountry();
            Intrinsics.checkNotNullExpressionValue(countryName, "getDisplayCountry(...)");
            String substring = countryName.substring(0, 1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String upperCase = substring.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            // Only the first country with a given initial records its position; later ones leave
            // the section start as it is.
            if (!this.sectionStarts.containsKey(upperCase)) {
                this.sectionStarts.put(upperCase, Integer.valueOf(index));
            }
            Map<String, Integer> map = this.positionByCountry;
            String displayCountry = country.getLocale().getDisplayCountry();
            Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
            map.put(displayCountry, Integer.valueOf(index));
            add(country);
            index = position;
        }
        String[] strArr = new String[this.sectionStarts.size()];
        Collection<String> keySet = this.sectionStarts.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
        this.sections = keySet.toArray(strArr);
        // Section letters are upper-cased using the device's default locale, not the country's
        // locale.
        notifyDataSetChanged();
    }

    /**
     * Counts distinct display names, so two countries with the same display name count as one row.
     */
    @Override
    public int getCount() {
        return this.positionByCountry.size();
    }

    /**
     * Out-of-range sections are clamped: 0 or negative gives 0, and past the end gives the last
     * section. With sections [A, B] and starts A→0, B→2, section 5 gives 2.
     */
    @Override
    public int getPositionForSection(int section) {
        String[] strArr = this.sections;
        if (strArr == null) {
            return 0;
        }
        if (section <= 0) {
            return 0;
        }
        if (section >= strArr.length) {
            section = strArr.length - 1;
        }
        Integer key = this.sectionStarts.get(strArr[section]);
        if (key != null) {
            return key.intValue();
        }
        return 0;
    }

    /**
     * Returns the section just before the first section whose start is past the position. With
     * starts A→0 and B→2, position 1 gives 0 and position 3 finds no such section, so it falls
     * back to the last one, 1. Section 0 always starts at 0, so for any position that is not
     * negative the result is never below 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        String[] strArr = this.sections;
        if (strArr == null) {
            return 0;
        }
        Intrinsics.checkNotNull(strArr);
        int length = strArr.length;
        for (int index = 0; index < length; index++) {
            if (getPositionForSection(index) > position) {
                return index - 1;
            }
        }
        return Math.max(length - 1, 0);
    }
}
