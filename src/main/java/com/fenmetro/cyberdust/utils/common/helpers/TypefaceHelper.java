/*
 * Loads every file in one assets folder as a Typeface and pairs it with a name. loadTypefaces
 * lists the folder, strips each file's extension to get the name, creates the Typeface from the
 * joined asset path and wraps both. TypefaceWrapper.toString turns that name into a display label.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TypefaceHelper {

    public static class TypefaceWrapper {

        private String name;
        private Typeface typeface;

        public TypefaceWrapper(String name, Typeface typeface) {
            super();
            this.name = name;
            this.typeface = typeface;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public String toString() {
            // Hyphens and underscores become spaces, so "Open_Sans-Bold" displays as "Open Sans
            // Bold".
            String result = name.replace("-", " ");
            result = result.replace("_", " ");

            return result;
        }
    }

    public static List<TypefaceWrapper> loadTypefaces(Context context, String fontDir) {
        List<TypefaceWrapper> result = new ArrayList<>();

        AssetManager assetManager = context.getResources().getAssets();
        try {
            // If listing or loading throws IOException, the stack trace is printed and the fonts
            // added so far are returned, possibly none.
            String[] fonts = assetManager.list(fontDir);
            for (String font : fonts) {

                String name = font.substring(0, font.length() - 4); // strip the 4-character file extension

                // The asset path joins folder and file with "/", for example "fonts/Lato.ttf".
                TypefaceWrapper typeface =
                        new TypefaceWrapper(name, Typeface.createFromAsset(assetManager, fontDir + "/" + font));

                result.add(typeface);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
