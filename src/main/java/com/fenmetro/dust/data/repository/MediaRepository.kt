/*
 * Handles the app's images and media: it decodes, scales and rotates photos, uploads profile
 * photos to Firebase Storage, packs local files into encoded Media objects, and loads images into
 * views with Glide. Files it creates go under the cache's ra_media folder, which
 * getInternalMediaDir and getVideoUrlFromByteArray create and which deleteTempMedia is limited to.
 * Profile photo URLs live in the profilePhotoUrls map, which is seeded from the DAO at startup and
 * updated by saveUserPhotoUrl. Uploads are Rx Singles built on Firebase task listeners, and Glide
 * loads report back through view targets and optional callbacks.
 */
package com.fenmetro.dust.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenmetro.dust.dao.UserPhotoUrlDao
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import dust.domain.AccountStorePort
import com.fenmetro.dust.model.Media
import com.fenmetro.dust.model.UserPhotoUrl
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.ioThread
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.e2eeEncode
import io.reactivex.Single
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropSquareTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaRepository @Inject constructor(
    val context: Context,
    val accountStore: AccountStorePort,
    private val userPhotoUrlDao: UserPhotoUrlDao,
    remoteConfig: RemoteConfigPort
) : Repository {
    /**
     * These remote config values are copied once, when the singleton is built, and are shared by
     * every resize and compress call below.
     */
    private val jpegCompressionValue = remoteConfig.jpegCompressionValue
    private val maxImageHeight = remoteConfig.maxImageHeight
    private val maxImageWidth = remoteConfig.maxImageWidth
    /**
     * Stored in seconds and multiplied by 1000 before it is compared with millisecond timestamps.
     */
    private val photoSyncTimeSeconds = remoteConfig.profilePhotoSyncTime

    /**
     * Maps a media id to its content: the encoded string for images, or the path of a decoded temp
     * .mp4 file for videos. It lives in memory only, is filled by storeMediaInCache and is never
     * cleared here.
     */
    private val mediaCache: MutableMap<String, String> = hashMapOf()

    // Live data objects for observers
    val profilePhotoUrls = MutableLiveData<MutableMap<String, UserPhotoUrl>>()
    /**
     * Receives the results of createMediaUploadObject, including failures, which arrive as an
     * empty Media that carries the exception.
     */
    val mediaUploadObject = MutableLiveData<Media>()

    /**
     * Seeds profilePhotoUrls from the database on the IO thread, so the map may still be unset
     * when the first image load reads it.
     */
    init {
        ioThread {
            val map = mutableMapOf<String, UserPhotoUrl>()
            userPhotoUrlDao.getUserPhotoUrls().forEach { photoUrl ->
                map[photoUrl.id] = photoUrl
            }
            profilePhotoUrls.accept(map)
        }
    }

    /**
     * One shared, mutable instance. loadUserImage changes it in place and
     * downloadAndSaveUrlFromFirebase reads it, so settings from one call carry over to later ones.
     */
    private val userImageRequestOptions = RequestOptions()
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .dontAnimate()

    /**
     * Names the file after the current time in milliseconds, so two calls in the same millisecond
     * write to the same file.
     */
    fun saveImageLocal(bitmap: Bitmap): Uri {
        val imageFile = getInternalMediaDir(context, System.currentTimeMillis().toString())
        FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegCompressionValue, out).also {
                if (it) Log.d("Successfully saved image: ${imageFile.path}")
                else Log.e("Failed to compress bitmap")
            }
        }

        // The image is compressed once here, and resizeAndRotate may decode and compress it again
        // under the same file name.
        return resizeAndRotate(Uri.fromFile(imageFile))
    }

    fun uploadProfileImageToFirebase(userId: String, uri: Uri)
            : Single<String> = startFirebaseUploadTask(userId, uri)

    /**
     * Deletes only paths that contain ra_media, so files outside this repository's cache folder,
     * such as a user's original photo, are never removed.
     */
    fun deleteTempMedia(filePath: String?) {
        filePath?.let { if (it.contains("ra_media")) { File(it).delete()
            Log.d("Successfully deleted temp file: $it") } }
    }

    /**
     * Work starts only when the Single is subscribed. The image is resized and rotated first, then
     * uploaded, and then continueWithTask chains the download URL lookup so that the listener gets
     * the final URL, not the upload result.
     */
    private fun startFirebaseUploadTask(userId: String, uri: Uri): Single<String> = Single.create { e ->
        val correctRotationUri = resizeAndRotate(uri)
        val mStorageRef = getFirebaseRef(userId)
        val uploadTask = mStorageRef.putFile(correctRotationUri)

        uploadTask.continueWithTask { mStorageRef.downloadUrl }
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val downloadUri = task.result.toString()
                    Log.d("Successfully uploaded image to firebase: $downloadUri")
                    // The temp file is deleted on both success and failure. If resizeAndRotate
                    // returned the original URI, the path check in deleteTempMedia keeps that
                    // file.
                    deleteTempMedia(correctRotationUri.path)
                    // Records the new URL with the current time and persists it, so later profile
                    // loads use it without asking Firebase again.
                    saveUserPhotoUrl(UserPhotoUrl(userId, downloadUri, System.currentTimeMillis()), true)
                    e.onSuccess(downloadUri)
                } else {
                    Log.e("Failed to upload image to firebase", task.exception)
                    deleteTempMedia(correctRotationUri.path)
                    e.onError(task.exception!!)
                }
            }
    }

    /**
     * Returns a URI to a JPEG that fits within the configured maximum size and is turned upright,
     * or the input URI unchanged when no scaling, rotation or size limit applies, when decoding
     * gives null, or when the URI has no path.
     */
    fun resizeAndRotate(uri: Uri): Uri {
        var resized = false
        val loadedBitmap: Bitmap? = when {
            // Content URIs are decoded through the content resolver. Anything else is treated as a
            // file path.
            uri.toString().contains("content:") -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            }
            else -> BitmapFactory.decodeFile(uri.path)
        }
        loadedBitmap?.let { source ->
            val fileSize = File(uri.path ?: return uri).length()
            var finalBitmap = source
            // Scales by the longer side. For example, with a maximum of 1000 a 4000x3000 image
            // gets ratio 0.25 and becomes 1000x750. A square image takes the height branch.
            if (source.width > 0 && source.height > 0
                && (source.width > maxImageWidth || source.height > maxImageHeight)) {
                val ratio = if (source.width > source.height) maxImageWidth / source.width.toDouble()
                else maxImageHeight / source.height.toDouble()
                val targetWidth = (ratio * source.width).toInt()
                val targetHeight = (ratio * source.height).toInt()
                // Guards against a ratio so small that a side rounds down to zero, which
                // createScaledBitmap rejects.
                if (targetWidth > 0 && targetHeight > 0) {
                    finalBitmap = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
                    resized = true
                }
            }
            // ImageDecoder already applies the EXIF rotation, so it is applied here only to
            // bitmaps from the other decoders.
            val rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && uri.toString().contains("content:")) 0
                else getRotation(context, uri)
            // Rotation also sets resized, so an image that only needed turning is still written
            // out.
            if (rotation > 0) {
                resized = true
                val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.width,
                    finalBitmap.height, matrix, true)
            }
            // Re-encode when the image changed or the file is larger than 10 MB
            if (resized || fileSize > 10485760L) {
                // The output keeps the source file's last path segment as its name, with .jpg
                // added if it has no extension. When the source is already in ra_media, the output
                // overwrites it.
                val fileName = uri.lastPathSegment?.let { getInternalMediaDir(context, it) }!!
                FileOutputStream(fileName).use { out ->
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, jpegCompressionValue, out).also {
                        if (it) Log.d("Successfully saved image: ${fileName.path}")
                        else Log.e("Failed to compress bitmap")
                    }
                }
                return Uri.fromFile(fileName)
            }
        }
        return uri
    }

    /**
     * Reads the EXIF orientation as degrees, for example 90 for a photo taken in portrait. It
     * returns 0 when the resolver gives no stream.
     */
    private fun getRotation(context: Context, uri: Uri): Int = context.contentResolver.openInputStream(uri).use { stream ->
        if (stream != null) {
            val ei = ExifInterface(stream)
            stream.close()
            ei.rotationDegrees
        } else 0
    }

    /**
     * With a null name it returns the ra_media directory itself. Otherwise it returns a file
     * inside that directory.
     */
    fun getInternalMediaDir(context: Context, fileName: String?): File {
        val mediaDir = File("${context.cacheDir}/ra_media").apply {
            mkdir()
            deleteOnExit()
        }
        val newName = fileName?.let {
            // A dot at index 0, as in ".tmp", does not count as an extension, so that name becomes
            // ".tmp.jpg".
            if (it.lastIndexOf(".") > 0) it
            else {
                "$it.jpg"
            }
        }
        return newName?.let { File(mediaDir, it)} ?: mediaDir
    }

    /**
     * Builds a Media whose payload, and optional thumbnail, are the file bytes run through
     * e2eeEncode. The MIME type comes from the file extension and falls back to image/jpeg.
     */
    fun createMediaUploadObject(mediaUrl: String, thumbnailUrl: String? = null) {
        val file = getFormattedFile(mediaUrl)
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            file.extension.lowercase(Locale.ENGLISH)) ?: "image/jpeg"
        // The thumbnail is read before the try, so a failure here is not reported through
        // mediaUploadObject.
        val thumbnail = thumbnailUrl?.let { getFormattedFile(it).readBytes().e2eeEncode() }
        val media = try {
            Media("", fileType, file.readBytes().e2eeEncode(), file, "",
                System.currentTimeMillis(), thumbnail)
        } catch (e: Exception) {
            Log.logException(e)
            mediaUploadObject.accept(Media("", "", "", File(""), "", 0L, "", e))
            return
        }
        mediaUploadObject.accept(media)
    }

    /**
     * Picks Glide's GIF decoder when the extension maps to a GIF MIME type, so animated files play
     * instead of showing one frame.
     */
    fun loadImageFromUri(uri: Uri, imageView: ImageView, placeholder: Int) {
        val fileType = uri.path?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            File(it).extension.lowercase(Locale.ENGLISH)) } ?: "image/jpeg"
        val options = RequestOptions().placeholder(placeholder).error(placeholder)
        if (fileType.contains("gif")) {
            Glide.with(imageView.context).asGif().load(uri).apply(options).into(imageView)
        } else {
            Glide.with(imageView.context).load(uri).apply(options).into(imageView)
        }
    }

    /**
     * Loads only while the view is still reachable. Once it has been collected, the call does
     * nothing.
     */
    fun loadImageFromUrl(photoUrl: String?, imageView: WeakReference<ImageView>,
                         placeholder: Int) {
        imageView.get()?.let { view ->
            val options = RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate()
            loadIntoView(photoUrl, view, options)
        }
    }

    /**
     * Decodes the encoded string to bytes and hands them to Glide. A null or empty string leaves
     * the view as it is and does not call the callback.
     */
    fun loadBase64Media(base64Media: String?, imageView: WeakReference<ImageView>,
                        placeholder: Int, blur: Boolean = false,
                        callback: ((Boolean) -> Unit)? = null) {
        imageView.get()?.let { view ->
            if (!base64Media.isNullOrEmpty()) {
                val options = RequestOptions().placeholder(placeholder)
                    .error(placeholder).skipMemoryCache(false)
                // RequestOptions is changed in place here, so the returned value can be ignored.
                // The blurred preview is cropped square, blurred, given rounded corners and
                // decoded at 80x80.
                if (blur) {
                    options.transform(MultiTransformation(CropSquareTransformation(),
                        BlurTransformation(10, 1), RoundedCornersTransformation(8, 0))
                    ).override(80, 80)
                }
                try {
                    // A decode failure shows the placeholder and reports false to the callback.
                    val decodedImage = base64Media.e2eeDecode()
                    Glide.with(view).asDrawable().load(decodedImage)
                        .apply(options).into(object : CustomViewTarget<ImageView, Drawable>(view) {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                view.setImageDrawable(errorDrawable)
                                callback?.invoke(false)
                            }

                            override fun onResourceCleared(placeholder: Drawable?) = Unit
                            override fun onResourceReady(resource: Drawable,
                                                         transition: Transition<in Drawable>?) {
                                view.setImageDrawable(resource)
                                // Animated results must be started by hand because a custom target
                                // does not start them. A failure to start is only printed.
                                if (resource is GifDrawable) {
                                    try {
                                        resource.start()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                callback?.invoke(true)
                            }
                        })
                } catch (iae: IllegalArgumentException) {
                    view.setImageResource(placeholder)
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * Sets the placeholder and the 80x80 size on the shared options. Blur changes the size to
     * 30x30 and adds a blur, and these changes stay on the shared instance.
     */
    fun loadUserImage(userId: String?, imageView: WeakReference<ImageView>, placeholder: Int,
                      blur: Boolean = false, showPlaceholder: Boolean = true) {
        if (userId == null) return
        imageView.get()?.let { view ->
            userImageRequestOptions.placeholder(placeholder).error(placeholder)
                .override(80, 80).dontTransform()
            if (blur) { userImageRequestOptions.override(30, 30)
                .transform(BlurTransformation(5, 1)) }
            downloadAndSaveUrlFromFirebase(userId, view, showPlaceholder)
        }
    }

    /**
     * Uses a plain View target so the same call works for an ImageView and for a
     * SubsamplingScaleImageView. The callback runs on success and on failure alike.
     */
    fun loadBlastImage(photoUrl: String?, imageView: View, placeholder: Int,
                       callback: (() -> Unit)? = null) {
        val options = RequestOptions().placeholder(placeholder).error(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false)
        Glide.with(imageView).load(photoUrl).apply(options)
            .into(object : CustomViewTarget<View, Drawable>(imageView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // SubsamplingScaleImageView, which is no ImageView, shows images through
                    // setImage, so its bitmap is passed as an ImageSource. It takes no drawable.
                    if (imageView is SubsamplingScaleImageView && resource is BitmapDrawable) {
                        imageView.setImage(ImageSource.bitmap(resource.bitmap))
                    } else if (resource is GifDrawable) {
                        (imageView as? ImageView)?.setImageDrawable(resource)
                        try { resource.start() } catch (e: Exception) { e.printStackTrace() }
                    } else {
                        (imageView as? ImageView)?.setImageDrawable(resource)
                    }
                    callback?.invoke()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    (imageView as? ImageView)?.setImageDrawable(errorDrawable)
                    callback?.invoke()
                }
                override fun onResourceCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * Videos are decoded and written to a temp file, and the cache keeps the file path. Other
     * content is stored as the encoded string. A null isVideo counts as false.
     */
    fun storeMediaInCache(mediaId: String?, content: String?, isVideo: Boolean? = false) {
        if (!mediaId.isNullOrEmpty() && !content.isNullOrEmpty()) {
            if (isVideo == true) {
                mediaCache[mediaId] = getVideoUrlFromByteArray(content.e2eeDecode())
            } else mediaCache[mediaId] = content
        }
    }

    fun getMediaFromCache(id: String?): String? = mediaCache[id]

    /**
     * Each call writes a new uniquely named .mp4 into ra_media, so storing the same video twice
     * leaves two files.
     */
    private fun getVideoUrlFromByteArray(byteArray: ByteArray): String {
        val mediaDir = File("${context.cacheDir.path}/ra_media").apply {
            mkdir()
            deleteOnExit()
        }
        val mediaFile = File(File.createTempFile("media_", ".mp4", mediaDir)
            .also { file ->
                FileOutputStream(file).use { it.write(byteArray) }
            }.path
        )
        return mediaFile.path
    }

    /**
     * Uses the cached URL when it is younger than the sync time. Otherwise it asks Firebase for
     * the current download URL. For example, with a sync time of 3600 a URL saved two hours ago is
     * fetched again.
     */
    private fun downloadAndSaveUrlFromFirebase(id: String, view: ImageView,
                                               showPlaceholder: Boolean = true) {
        val current = profilePhotoUrls.value?.get(id) ?: UserPhotoUrl(id)
        // The signature ties Glide's cached image to the entry's update time, so a newer photo
        // does not reuse an older cached bitmap.
        userImageRequestOptions.signature(ObjectKey(current.updatedTime))
        // The clone freezes the options for the asynchronous callback, so later changes to the
        // shared instance cannot affect this load.
        val options = userImageRequestOptions.clone()
        if (System.currentTimeMillis() - current.updatedTime >= photoSyncTimeSeconds * 1000) {
            getFirebaseRef(current.id).downloadUrl.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    current.photoUrl = task.result.toString()
                    loadIntoView(current.photoUrl, view, options)
                    saveUserPhotoUrl(current, true)
                } else {
                    // On failure the entry still gets the current time in memory only, so retries
                    // wait for the next sync window while the database keeps the old time.
                    saveUserPhotoUrl(current, false)
                    if (showPlaceholder) loadIntoView(current.photoUrl, view, options)
                }
            }
        } else if (showPlaceholder || !showPlaceholder && current.photoUrl.isNotBlank()) {
            if (current.photoUrl.isNotBlank()) {
                // The stored URL is turned back into a storage reference, which Glide loads
                // instead of the URL string.
                FirebaseStorage.getInstance().getReferenceFromUrl(current.photoUrl).run {
                    loadIntoView(this, view, userImageRequestOptions)
                }
            } else {
                // Loading null makes Glide show the placeholder or error drawable set on the
                // shared options.
                loadIntoView(null, view, userImageRequestOptions)
            }
        }
    }

    /**
     * Accepts a file URI, a content URI, which is copied into the cache first, or a plain path.
     */
    private fun getFormattedFile(mediaUrl: String): File {
        return when {
            mediaUrl.startsWith("file") -> File(Uri.parse(mediaUrl).path!!)
            mediaUrl.startsWith("content") -> copyContentToCache(Uri.parse(mediaUrl))
            else -> File(mediaUrl)
        }
    }

    /**
     * The copy's extension comes from the resolver's MIME type and falls back to jpg. If the
     * resolver gives no stream, the empty temp file is still returned.
     */
    private fun copyContentToCache(uri: Uri): File {
        val extension = context.contentResolver.getType(uri)
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
        val file = File.createTempFile("media_", ".$extension", getInternalMediaDir(context, null))
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
        return file
    }

    private fun getFirebaseRef(id: String): StorageReference =
        FirebaseStorage.getInstance().getReference("mediaprofiles/$id/profile.jpg")

    /**
     * Accepts a URL string, a storage reference or null. An IllegalArgumentException from Glide is
     * swallowed, so the load is skipped.
     */
    private fun loadIntoView(photoUrl: Any?, view: ImageView, requestOptions: RequestOptions) {
        try {
            Glide.with(view).load(photoUrl).apply(requestOptions).into(view)
        } catch (e: IllegalArgumentException) { /* ignored */ }
    }

    /**
     * Changes the existing map in place, stamps the entry with the current time and republishes
     * the map, so observers see the change. The database write happens only when asked for.
     */
    private fun saveUserPhotoUrl(userPhotoUrl: UserPhotoUrl, addToDb: Boolean) {
        val map = this.profilePhotoUrls.value ?: hashMapOf()
        userPhotoUrl.updatedTime = System.currentTimeMillis()
        map[userPhotoUrl.id] = userPhotoUrl
        profilePhotoUrls.accept(map)
        if (addToDb) ioThread { userPhotoUrlDao.insert(userPhotoUrl) }
    }

    /**
     * Both the published map and the stored URLs are reset on the IO thread, so callers cannot
     * rely on them being empty right after clear returns.
     */
    override fun clear() {
        ioThread {
            profilePhotoUrls.accept(null)
            userPhotoUrlDao.clear()
        }
    }
}
