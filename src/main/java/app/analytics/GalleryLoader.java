/*
 * Reads images from the shared MediaStore. loadGalleryItems returns a camera placeholder and a
 * directory placeholder, then one Image item per stored image, newest first, each holding a
 * content URI built from the image's id. getImagePath resolves a content URI to the file path in
 * its _data column. Neither method keeps state between calls.
 */
package app.analytics;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenmetro.dust.model.GalleryItem;
import com.fenmetro.dust.model.Type;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GalleryLoader {

    public static final GalleryLoader INSTANCE = new GalleryLoader();

    private GalleryLoader() {
    }

    /**
     * Only the _id column is read, sorted by datetaken descending; for id 42 the item holds the
     * images URI with /42 appended. Any exception is swallowed, and the caller then gets the two
     * placeholders plus any images added before the failure.
     */
    public final List loadGalleryItems(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = {"_id"};
        // The camera and directory entries always come first
        List mutableListOf = kotlin.collections.CollectionsKt.mutableListOf(new GalleryItem("", Type.Camera), new GalleryItem("", Type.Directory));
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor;
            if (contentResolver != null) {
                cursor = contentResolver.query(uri, strArr, null, null, "datetaken DESC");
            } else {
                cursor = null;
            }
            if (cursor != null) {
                try {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                    while (cursor.moveToNext()) {
                        String string = Uri.withAppendedPath(uri, String.valueOf(cursor.getLong(columnIndexOrThrow))).toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        mutableListOf.add(new GalleryItem(string, Type.Image));
                    }
                    cursor.close();
                } catch (Throwable th) {
                    // closeFinally closes the cursor, and the original error is rethrown to the
                    // outer catch.
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
            }
            CloseableKt.closeFinally(cursor, null);
        } catch (Exception unused) {
        }
        return mutableListOf;
    }

    /**
     * Reads the _data value of the first row. A null activity, no row, or a null or empty value
     * all give the empty string. Exceptions from the query itself are not caught here; an error
     * while reading closes the cursor and is rethrown.
     */
    public final String getImagePath(Activity activity, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String[] strArr2 = {"_data"};
        ContentResolver contentResolver;
        Cursor cursor;
        if (activity != null && (contentResolver = activity.getContentResolver()) != null) {
            cursor = contentResolver.query(uri, strArr2, null, null, null);
        } else {
            cursor = null;
        }
        String path = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(strArr2[0]));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
        }
        CloseableKt.closeFinally(cursor, null);
        if (path == null || path.length() == 0) {
            return "";
        }
        return path;
    }
}
