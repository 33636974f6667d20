/*
 * Reads the device's image store. getImagesList returns a list headed by camera and directory
 * placeholder items, followed by one content URI per image. getPathFromUri looks up the file path
 * column for a given URI.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import dust.domain.data.GalleryItem
import dust.domain.data.Type

object GalleryViewHelper {

	fun getImagesList(activity: Activity?): List<GalleryItem> {
		val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
		val projection = arrayOf(MediaStore.MediaColumns._ID)

		// These two placeholders with empty paths always lead the list, even when the query
		// returns nothing.
		val items = arrayOf<GalleryItem>(
				GalleryItem("", Type.Camera),
				GalleryItem("", Type.Directory)
		)

		val resArray = items.toMutableList()

		// A null activity or null cursor leaves only the placeholders; rows come newest DATE_TAKEN
		// first.
		val cursor: Cursor? = activity?.contentResolver?.query(
				uri, projection, null,
				null, "${MediaStore.MediaColumns.DATE_TAKEN} DESC"
		)
		cursor?.use {
			val columnIndex: Int = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
			while (it.moveToNext()) {
				val id = cursor.getLong(columnIndex)
				// Each item is the collection URI with the row id appended, e.g. id 42 gives the
				// collection URI followed by "/42".
				val contentUri = Uri.withAppendedPath(uri, id.toString())
				val item = GalleryItem(contentUri.toString(), Type.Image)
				resArray.add(item)
			}
			it.close()
		}
		return resArray
	}

	fun getPathFromUri(activity: Activity?, uri: Uri): String {
		val filePathColumn: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
		val cursor: Cursor? =
				activity?.contentResolver?.query(uri, filePathColumn, null, null, null)
		val res = cursor?.use {
			var path = ""
			if (cursor.moveToFirst()) {
				val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
				path = cursor.getString(columnIndex) ?: ""
			}
			path
		}
		// Empty string when there is no activity, no cursor, no row or a null path value.
		return res ?: ""
	}
}
