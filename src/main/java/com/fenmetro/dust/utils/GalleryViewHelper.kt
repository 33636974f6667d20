/*
 * Builds the list of items for a gallery grid from the device's MediaStore images, and turns a
 * content URI into a file path through the DATA column. Both functions query the activity's
 * content resolver and close their cursors.
 */
package com.fenmetro.dust.utils

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.fenmetro.dust.model.GalleryItem
import com.fenmetro.dust.model.Type

object GalleryViewHelper {

    fun getImagesList(activity: Activity): List<GalleryItem> {
        val images: ArrayList<GalleryItem>

        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID)

        images = ArrayList()
        // Every list starts with a camera entry and a directory entry, each with an empty path,
        // before any image.
        images.add(GalleryItem("", Type.Camera))
        images.add(GalleryItem("", Type.Directory))

        try {
            // The query sorts by DATE_TAKEN, newest first. A null cursor adds nothing, so only the
            // two leading entries are returned.
            activity.contentResolver?.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            ).use { cursor ->
                if (cursor != null) {
                    val columnIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(columnIndex)
                        // Each image's path is its content URI, made by appending the row id to
                        // the external images URI.
                        val uriPath = Uri.withAppendedPath(uri, "" + id)
                        val path = uriPath.toString()
                        images.add(GalleryItem(path, Type.Image))
                    }
                }
            }
        } catch (e: Exception) {
            // On any exception the images collected so far are returned, including the two leading
            // entries.
            return images
        }

        return images
    }


    /**
     * Returns "" when the activity is null, the query gives no rows, or the DATA value is null or
     * empty. The finally block closes the cursor on every path.
     */
    fun getPathFromUri(activity: Activity?, uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        try {
            cursor = activity?.contentResolver?.query(uri, projection, null, null, null)
            cursor?.let {
                if (it.moveToFirst()) { // Check if cursor has any data
                    val columnIndex = it.getColumnIndexOrThrow(projection[0])
                    if (!it.getString(columnIndex).isNullOrEmpty())
                        return it.getString(columnIndex)
                }
            }
        } finally {
            cursor?.close()
        }
        return ""
    }
}
