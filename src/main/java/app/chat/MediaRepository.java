/*
 * Handles images and media for chat. It loads profile photos and other images into views through
 * Glide, resizes, rotates and recompresses pictures into an app cache folder, uploads profile
 * photos to Firebase Storage, and publishes media files as Base64 through LiveData. Profile photo
 * download URLs are kept in a map published by userPhotoLiveData and persisted through the DAO.
 * That map is filled from the DAO on a background thread at construction, updated after each fetch
 * or upload, and emptied by clear. Files written here live under the cache directory's ra_media
 * folder, the only place deleteTempFile removes from.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.MutableLiveData;

import app.analytics.Logger;
import app.analytics.ThreadUtils;
import app.dao.UserPhotoUrlDao;
import app.main.RemoteConfig;
import app.ui.Base64Codec;
import app.ui.LiveDataUtils;
import account.AccountProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.fenmetro.dust.model.Media;
import com.fenmetro.dust.model.UserPhotoUrl;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

@SuppressWarnings("rawtypes")
public final class MediaRepository implements Clearable {

    private final Context context;
    private final AccountProvider accountStore;
    private final UserPhotoUrlDao userPhotoUrlDao;

    /**
     * Receives a new Media each time updateMedia runs, including one carrying the exception when
     * reading fails.
     */
    private final MutableLiveData<com.fenmetro.dust.model.Media> mediaLiveData;
    /**
     * Holds a map from user id to UserPhotoUrl. It is null until the background load finishes and
     * again after clear, so readers treat null as empty.
     */
    private final MutableLiveData userPhotoLiveData;

    /**
     * JPEG quality passed to Bitmap.compress, which expects 0 to 100.
     */
    private final int jpegQuality;
    /**
     * Bounds used by resizeImage; the longer side of a picture is scaled to its own bound.
     */
    private final int imageMaxHeight;
    private final int imageMaxWidth;
    /**
     * How long a cached photo URL is used before loadUserPhoto asks Storage again; it is converted
     * to milliseconds there.
     */
    private final int imageCacheTimeoutSeconds;

    /**
     * Shared options for profile photos. loadImage and loadUserPhoto change its placeholders, size
     * and signature in place before each load, and the asynchronous path works on a clone.
     */
    private final RequestOptions glideOptions;

    /**
     * Maps a media key to a local file path; it is filled by setLocalPath and read by
     * getLocalPath, and its values are Strings.
     */
    private final HashMap localPaths;

    @SuppressWarnings("unchecked")
    public MediaRepository(final Context context,
                           final AccountProvider accountProvider,
                           final UserPhotoUrlDao userPhotoUrlDao,
                           final RemoteConfig remoteConfig) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accountProvider, "accountStore");
        Intrinsics.checkNotNullParameter(userPhotoUrlDao, "userPhotoUrlDao");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");

        this.context = context;
        this.accountStore = accountProvider;
        this.userPhotoUrlDao = userPhotoUrlDao;

        this.jpegQuality = remoteConfig.getJpegCompressionValue();
        this.imageMaxHeight = remoteConfig.getImageMaxHeight();
        this.imageMaxWidth = remoteConfig.getImageMaxWidth();
        this.imageCacheTimeoutSeconds = remoteConfig.getProfilePhotoSyncTimeSeconds();

        this.localPaths = new HashMap();
        this.userPhotoLiveData = new MutableLiveData();
        this.mediaLiveData = new MutableLiveData();

        // Fills userPhotoLiveData from the database off the main thread. Until that finishes,
        // loadUserPhoto sees no cached entries and fetches from Storage.
        ThreadUtils.runInBackground(new LoadUserPhotoUrls());

        // The memory cache stays on, disk caching is left to Glide's AUTOMATIC strategy, and
        // animations are turned off.
        BaseRequestOptions baseRequestOptions =
                ((RequestOptions) ((RequestOptions) new RequestOptions()
                        .skipMemoryCache(false))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                        .dontAnimate();

        Intrinsics.checkNotNullExpressionValue(baseRequestOptions, "dontAnimate(...)");

        this.glideOptions = (RequestOptions) baseRequestOptions;
    }

    @SuppressWarnings("unchecked")
    private final void cacheUserPhotoUrl(UserPhotoUrl userPhotoUrl, boolean saveToDashboard) {
        // Updates the published map in place when there is one, then sets it again so observers
        // are notified.
        Map map = (Map) getUserPhotoLiveData().getValue();
        if (map == null) {
            map = new HashMap();
        }
        // The timestamp is reset on every call, which restarts the refresh timeout in
        // loadUserPhoto and changes the Glide signature for this user.
        userPhotoUrl.setUpdatedTime(System.currentTimeMillis());
        map.put(userPhotoUrl.getId(), userPhotoUrl);
        LiveDataUtils.setValue(getUserPhotoLiveData(), map);
        // Only confirmed URLs are written to the database. A failed lookup is cached in memory
        // only, so it is tried again after the timeout or on the next start.
        if (saveToDashboard) {
            ThreadUtils.runInBackground(new InsertUserPhotoUrl(userPhotoUrl));
        }
    }

    private final Single uploadMedia(String userId, Uri uri) {
        // The upload starts only when the Single is subscribed, and it runs once for each
        // subscription.
        Single single = Single.create((emitter) -> {
            uploadResized(this, uri, userId, emitter);
        });
        Intrinsics.checkNotNullExpressionValue(single, "create(...)");
        return single;
    }

    private final void loadUserPhoto(String userId, ImageView imageView, boolean loadIfEmpty) {
        UserPhotoUrl userPhotoUrl;
        Map map = (Map) getUserPhotoLiveData().getValue();
        if (map == null || (userPhotoUrl = (UserPhotoUrl) map.get(userId)) == null) {
            // A user without an entry gets a blank URL and time 0, so the age check below sends it
            // to Storage.
            userPhotoUrl = new UserPhotoUrl(userId, "", 0L);
        }
        // Keying the cache on the update time makes Glide load a fresh image once the entry is
        // refreshed. The call changes glideOptions itself.
        this.glideOptions.signature(new com.bumptech.glide.signature.ObjectKey(userPhotoUrl.getUpdatedTime()));
        // Example: a timeout of 3600 seconds is 3,600,000 ms, so an entry stamped more than an
        // hour ago is refreshed.
        if (System.currentTimeMillis() - userPhotoUrl.getUpdatedTime() >= (long) (this.imageCacheTimeoutSeconds * 1000)) {
            UserPhotoUrl currentPhotoUrl = userPhotoUrl;
            // A clone is taken because the lookup completes later, after other calls may have
            // changed glideOptions.
            RequestOptions currentOptions = (RequestOptions) this.glideOptions.clone();
            profileReference(userPhotoUrl.getId()).getDownloadUrl().addOnCompleteListener((task) -> {
                onDownloadUrlFetched(currentPhotoUrl, this, imageView, loadIfEmpty, currentOptions, task);
            });
        } else if (loadIfEmpty || !loadIfEmpty && !StringsKt.isBlank(userPhotoUrl.getPhotoUrl())) {
            if (!StringsKt.isBlank(userPhotoUrl.getPhotoUrl())) {
                // The stored download URL is turned back into a reference, so Glide gets a
                // StorageReference model rather than the URL string.
                StorageReference storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(userPhotoUrl.getPhotoUrl());
                Intrinsics.checkNotNullExpressionValue(storageReference, "getReferenceFromUrl(...)");
                loadInto(storageReference, imageView, this.glideOptions);
            } else {
                // A null model makes Glide show the request's placeholder or error drawable
                // instead of a photo.
                this.loadInto(null, imageView, this.glideOptions);
            }
        }
    }

    private static final void onDownloadUrlFetched(UserPhotoUrl userPhotoUrl, MediaRepository repository,
                                                   ImageView imageView, boolean loadIfEmpty, RequestOptions options, Task it) {
        Intrinsics.checkNotNullParameter(userPhotoUrl, "$userPhotoUrl");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(imageView, "$view");
        Intrinsics.checkNotNullParameter(it, "it");
        // On success the fresh URL is loaded, and the entry is both cached and persisted.
        if (it.isSuccessful()) {
            String downloadUrl = ((Uri) it.getResult()).toString();
            Intrinsics.checkNotNullExpressionValue(downloadUrl, "toString(...)");
            userPhotoUrl.setPhotoUrl(downloadUrl);
            repository.loadInto(userPhotoUrl.getPhotoUrl(), imageView, options);
            repository.cacheUserPhotoUrl(userPhotoUrl, true);
        } else {
            // On failure the entry keeps whatever URL it already had, blank for a new user, and is
            // stamped and kept only in memory. Loading is skipped unless loadIfEmpty.
            repository.cacheUserPhotoUrl(userPhotoUrl, false);
            if (loadIfEmpty) {
                repository.loadInto(userPhotoUrl.getPhotoUrl(), imageView, options);
            }
        }
    }

    private final void loadInto(Object source, ImageView imageView, RequestOptions options) {
        try {
            // Glide.with throws IllegalArgumentException for a view whose activity is already
            // destroyed, and such loads are dropped without a message.
            Glide.with(imageView).load(source).apply(options).into(imageView);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Each user has one fixed object path, so a new upload replaces the previous photo and its
     * download URL is looked up again.
     */
    private final StorageReference profileReference(String uid) {
        StorageReference storageRef = FirebaseStorage.getInstance()
                .getReference("mediaprofiles/" + uid + "/profile.jpg");
        Intrinsics.checkNotNullExpressionValue(storageRef, "getReference(...)");
        return storageRef;
    }

    private final File toFile(String uriOrPath) {
        File file;
        if (uriOrPath.startsWith("file")) {
            String path = Uri.parse(uriOrPath).getPath();
            Intrinsics.checkNotNull(path);
            file = new File(path);
        } else if (uriOrPath.startsWith("content")) {
            file = new File(uriOrPath);
        } else {
            file = new File(uriOrPath);
        }
        return file;
    }

    /**
     * Returns a URI to a JPEG in the cache folder when the picture was scaled or rotated, or when
     * its file is over 10 MiB; otherwise it returns the input unchanged. Checked exceptions are
     * rethrown unchecked through sneakyThrow.
     */
    public final Uri resizeImage(Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(uri, "uri");
            Bitmap originalBitmap = null;
            // Non-content URIs are decoded from their path. Content URIs use ImageDecoder from API
            // 28 and the MediaStore helper before that.
            if (!uri.toString().contains("content:")) {
                originalBitmap = BitmapFactory.decodeFile(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.Source source = ImageDecoder.createSource(this.context.getContentResolver(), uri);
                Intrinsics.checkNotNullExpressionValue(source, "createSource(...)");
                originalBitmap = ImageDecoder.decodeBitmap(source);
            } else {
                originalBitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), uri);
            }
            Bitmap bitmap = originalBitmap;
            if (bitmap != null) {
                // fileSize comes from the URI path read as a local file. File.length gives 0 when
                // no such file exists.
                if (uri.getPath() == null) return uri;
                String uriPath = uri.getPath();
                Intrinsics.checkNotNull(uriPath);
                File file = new File(uriPath);
                long fileSize = file.length();
                boolean scaleNeeded = false;
                // Example with both bounds at 1280: 4000x3000 scales by 0.32 to 1280x960, and
                // 3000x4000 scales to 960x1280. A square image uses the height bound.
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                        && (bitmap.getWidth() > this.imageMaxWidth || bitmap.getHeight() > this.imageMaxHeight)) {
                    double scaleFactor;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        scaleFactor = (double) this.imageMaxWidth / (double) bitmap.getWidth();
                    } else {
                        scaleFactor = (double) this.imageMaxHeight / (double) bitmap.getHeight();
                    }
                    int scaledWidth = (int) ((double) bitmap.getWidth() * scaleFactor);
                    int scaledHeight = (int) ((double) bitmap.getHeight() * scaleFactor);
                    // Truncation can reach 0 for extreme shapes, e.g. 10000x1 with a bound of 1280
                    // gives a height of 0. The unscaled bitmap is then kept.
                    if (scaledWidth > 0 && scaledHeight > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                        scaleNeeded = true;
                    }
                }

                // Only landscape bitmaps are rotated, by the EXIF angle; e.g. 90 degrees turns
                // 1280x960 into 960x1280.
                int orientation = this.readExifOrientation(this.context, uri);
                if (orientation > 0 && bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) orientation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap = rotatedBitmap;
                    scaleNeeded = true;
                }

                // 10 * 1024 * 1024 is 10,485,760 bytes, so a larger file is recompressed at
                // jpegQuality even without scaling.
                if (scaleNeeded || fileSize > 10 * 1024 * 1024) {
                    File outputFile;
                    // The output keeps the source's last path segment as its name, and
                    // createCacheFile adds .jpg when that name has no extension.
                    String lastSegment = uri.getLastPathSegment();
                    if (lastSegment != null) {
                        outputFile = createCacheFile(this.context, lastSegment);
                    } else {
                        outputFile = null;
                    }
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    try {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, this.jpegQuality, outputStream)) {
                            Logger.info("Successfully saved image: " + (outputFile != null ? outputFile.getPath() : null));
                        } else {
                            Logger.error("Failed to compress bitmap");
                        }
                    } catch (Throwable t) {
                        // The stream is closed through closeFinally on both paths, as a Kotlin use
                        // block would do.
                        kotlin.io.CloseableKt.closeFinally(outputStream, t);
                        throw t;
                    }
                    kotlin.io.CloseableKt.closeFinally(outputStream, null);
                    Uri outputUri = Uri.fromFile(outputFile);
                    Intrinsics.checkNotNullExpressionValue(outputUri, "fromFile(...)");
                    return outputUri;
                }
            }
            return uri;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads EXIF through the content resolver, which opens both file and content URIs, and returns
     * getRotationDegrees: 0, 90, 180 or 270. It returns 0 when the stream cannot be opened.
     */
    private final int readExifOrientation(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream != null) {
            int rotationDegrees;
            try {
                ExifInterface exif = new ExifInterface(inputStream);
                inputStream.close();
                rotationDegrees = exif.getRotationDegrees();
            } catch (Throwable t) {
                kotlin.io.CloseableKt.closeFinally(inputStream, t);
                throw t;
            }
            kotlin.io.CloseableKt.closeFinally(inputStream, null);
            return rotationDegrees;
        }
        kotlin.io.CloseableKt.closeFinally(inputStream, null);
        return 0;
    }

    /**
     * Writes the bitmap as JPEG to a cache file named by the millisecond clock, with .jpg added
     * since that name has no dot, then passes the file through resizeImage.
     */
    public final Uri saveBitmap(Bitmap bitmap) {
        try {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            File outputFile = createCacheFile(this.context, String.valueOf(System.currentTimeMillis()));
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, this.jpegQuality, outputStream)) {
                    Logger.info("Successfully saved image: " + outputFile.getPath());
                } else {
                    Logger.error("Failed to compress bitmap");
                }
            } catch (Throwable t) {
                kotlin.io.CloseableKt.closeFinally(outputStream, t);
                throw t;
            }
            kotlin.io.CloseableKt.closeFinally(outputStream, null);
            Uri outputUri = Uri.fromFile(outputFile);
            Intrinsics.checkNotNullExpressionValue(outputUri, "fromFile(...)");
            // resizeImage takes its output name from this file's name, so a rescale overwrites the
            // same cache file and the returned URI may equal this one.
            return this.resizeImage(outputUri);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private final String writeTempFile(byte[] data) {
        try {
            // Temp files share the ra_media folder with resized images, so deleteTempFile accepts
            // them too.
            File tempCacheDir = new File(this.context.getCacheDir().getPath() + "/ra_media");
            // mkdir's result is ignored; createTempFile fails if the folder does not exist.
            tempCacheDir.mkdir();
            tempCacheDir.deleteOnExit();
            // createTempFile puts a unique part between the prefix and the suffix, so repeated
            // calls get distinct files.
            File tempFile = File.createTempFile("media_", ".mp4", tempCacheDir);
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
            String absolutePath = tempFile.getPath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getPath(...)");
            return absolutePath;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    public final void setLocalPath(String mediaKey, String base64Data, Boolean isBase64) {
        // A null or empty key or data is ignored without touching the map.
        if (mediaKey == null || mediaKey.length() == 0 || base64Data == null || base64Data.length() == 0) {
            return;
        }
        // Only an explicit TRUE decodes the data and writes the bytes to a temp file. Null and
        // FALSE store the data itself as the path.
        if (Intrinsics.areEqual(isBase64, Boolean.TRUE)) {
            byte[] bytes = Base64Codec.decode(base64Data);
            String path = this.writeTempFile(bytes);
            this.localPaths.put(mediaKey, path);
        } else {
            this.localPaths.put(mediaKey, base64Data);
        }
    }

    // Applies the default arguments selected by mask, as Kotlin callers expect.
    public static void setLocalPath$default(MediaRepository repository, String mediaKey, String base64Data,
                                            Boolean isBase64, int mask, Object marker) {
        // The third parameter is bit 4, e.g. mask 4 gives isBase64 FALSE.
        repository.setLocalPath(mediaKey, base64Data, (mask & 4) != 0 ? Boolean.FALSE : isBase64);
    }

    /**
     * The returned Single emits the download URL string or the upload's exception.
     */
    public final Single upload(String userId, Uri localUri) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(localUri, "uri");
        return this.uploadMedia(userId, localUri);
    }

    @Override
    public void clear() {
        // Runs in the background, resetting the published map to null and emptying the DAO table.
        ThreadUtils.runInBackground(new ClearUserPhotoUrls());
    }

    /**
     * Reads the whole file into Base64 and publishes it with its MIME type, guessed from the
     * lowercased extension and defaulting to image/jpeg. For example, CLIP.MP4 gives video/mp4.
     * uri2, when given, is read the same way as a thumbnail.
     */
    public final void updateMedia(String mediaUrl, String uri2) {
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        File file = toFile(mediaUrl);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String extension = FilesKt.getExtension(file);
        Locale ENGLISH = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
        String extLower = extension.toLowerCase(ENGLISH);
        Intrinsics.checkNotNullExpressionValue(extLower, "toLowerCase(...)");
        String mimeType = singleton.getMimeTypeFromExtension(extLower);
        if (mimeType == null) {
            mimeType = "image/jpeg";
        }
        String thumbBase64 = null;
        // The thumbnail is read outside the try, so a failure here propagates instead of being
        // published.
        if (uri2 != null) {
            thumbBase64 = Base64Codec.encode(FilesKt.readBytes(toFile(uri2)));
        }

        Media media;
        try {
            media = new Media("", mimeType, Base64Codec.encode(FilesKt.readBytes(file)), file, "",
                    System.currentTimeMillis(), thumbBase64, null);
        } catch (Exception e) {
            Logger.logException(e);
            media = new Media("", "", "", new File(""), "", 0L, "", e);
        }

        LiveDataUtils.setValue(this.mediaLiveData, media);
    }

    // Applies the default arguments selected by mask, as Kotlin callers expect.
    public static void updateMedia$default(MediaRepository repository, String mediaUrl, String uri2,
                                           int mask, Object marker) {
        // The second parameter is bit 2, e.g. mask 2 drops the thumbnail.
        repository.updateMedia(mediaUrl, (mask & 2) != 0 ? null : uri2);
    }

    public final void deleteTempFile(String path) {
        // Only paths inside the ra_media folder are deleted, so an original file that resizeImage
        // returned unchanged is kept.
        if (path == null || !path.contains("ra_media")) return;
        new File(path).delete();
        Logger.info("Successfully deleted temp file: " + path);
    }

    /**
     * Builds cacheDir/ra_media, creating it if needed, and a file inside it. A null name returns
     * the folder itself.
     */
    public final File createCacheFile(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder cacheDirBuilder = new StringBuilder();
        cacheDirBuilder.append(context.getCacheDir());
        cacheDirBuilder.append("/");
        cacheDirBuilder.append("ra_media");
        String cacheDirPath = cacheDirBuilder.toString();

        File cacheDir = new File(cacheDirPath);
        cacheDir.mkdir();
        cacheDir.deleteOnExit();

        if (fileName != null) {
            // Names without an extension are saved as JPEG.
            if (fileName.lastIndexOf(".") <= 0) {
                // lastIndexOf <= 0 also covers a leading dot: photo becomes photo.jpg, .tmp
                // becomes .tmp.jpg, and a.png is kept.
                fileName = fileName + ".jpg";
            }
            Intrinsics.checkNotNull(fileName);
            return new File(cacheDir, fileName);
        }

        return cacheDir;
    }

    /**
     * Returns null when the key was never set.
     */
    public final String getLocalPath(String mediaKey) {
        return (String) this.localPaths.get(mediaKey);
    }

    public final MutableLiveData<com.fenmetro.dust.model.Media> getMediaLiveData() {
        return this.mediaLiveData;
    }

    public final MutableLiveData getUserPhotoLiveData() {
        return this.userPhotoLiveData;
    }

    /**
     * Decodes data as Base64 bytes and loads them through a DrawableTarget, which reports TRUE or
     * FALSE to callback. It returns without calling back when the view has been collected or data
     * is empty.
     */
    @SuppressWarnings("unchecked")
    public final void loadImageWithCallback(String data, WeakReference imageViewRef, int placeholderRes, boolean cropImage, Function1 callback) {
        Intrinsics.checkNotNullParameter(imageViewRef, "imageView");
        ImageView imageView = (ImageView) imageViewRef.get();
        if (imageView == null || data == null || data.length() == 0) return;

        BaseRequestOptions baseRequestOptions =
                ((RequestOptions) ((RequestOptions) new RequestOptions()
                        .placeholder(placeholderRes))
                        .error(placeholderRes))
                        .skipMemoryCache(false);

        Intrinsics.checkNotNullExpressionValue(baseRequestOptions, "skipMemoryCache(...)");
        RequestOptions requestOptions = (RequestOptions) baseRequestOptions;

        // Crop mode makes a small blurred square: a square crop, a blur of radius 10 with sampling
        // 1, and corners rounded by 8 with no margin, at 80x80 pixels.
        if (cropImage) {
            requestOptions = (RequestOptions) requestOptions.transform(
                    new MultiTransformation(
                            new jp.wasabeef.glide.transformations.CropSquareTransformation(),
                            new jp.wasabeef.glide.transformations.BlurTransformation(10, 1),
                            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(8, 0)
                    )
            ).override(80, 80);
        }

        // An IllegalArgumentException from any step here ends the load quietly, and the callback
        // is not called.
        try {
            byte[] decoded = Base64Codec.decode(data);
            Glide.with(imageView)
                    .asDrawable()
                    .load(decoded)
                    .apply(requestOptions)
                    .into(new DrawableTarget(imageView, callback));
        } catch (IllegalArgumentException e) {
        }
    }

    // Applies the default arguments selected by mask, as Kotlin callers expect.
    public static void loadImageWithCallback$default(MediaRepository repository, String data, WeakReference imageViewRef,
                                                     int placeholderRes, boolean cropImage, Function1 callback,
                                                     int mask, Object marker) {
        // Bits 8 and 16 are the fourth and fifth parameters, so mask 24 gives no crop and no
        // callback.
        repository.loadImageWithCallback(data, imageViewRef, placeholderRes,
                (mask & 8) != 0 ? false : cropImage, (mask & 0x10) != 0 ? null : callback);
    }

    /**
     * Loads data as a Glide string model, such as a URL or a path, into an ImageTarget. The
     * callback runs after success or failure alike.
     */
    public final void loadImageWithTarget(String data, ImageView imageView, int placeholderRes, Function0 callback) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        BaseRequestOptions baseRequestOptions =
                ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
                        .placeholder(placeholderRes))
                        .error(placeholderRes))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                        .skipMemoryCache(false);

        Intrinsics.checkNotNullExpressionValue(baseRequestOptions, "skipMemoryCache(...)");

        RequestOptions requestOptions = (RequestOptions) baseRequestOptions;

        Glide.with(imageView)
                .load(data)
                .apply(requestOptions)
                .into(new ImageTarget(imageView, callback));
    }

    /**
     * Picks the GIF loader when the path extension maps to a MIME type containing gif, e.g. a.GIF
     * gives image/gif. An unknown extension gives null and the plain loader.
     */
    public final void loadUri(Uri uri, ImageView imageView, int placeholderRes) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(imageView, "imageView");

        String mimeType = "image/jpeg";
        if (uri.getPath() != null) {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();

            String extension = FilesKt.getExtension(new File(uri.getPath()));
            Locale ENGLISH = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
            String extLower = extension.toLowerCase(ENGLISH);
            Intrinsics.checkNotNullExpressionValue(extLower, "toLowerCase(...)");
            mimeType = singleton.getMimeTypeFromExtension(extLower);
        }

        BaseRequestOptions baseRequestOptions =
                ((RequestOptions) new RequestOptions()
                        .placeholder(placeholderRes))
                        .error(placeholderRes);

        Intrinsics.checkNotNullExpressionValue(baseRequestOptions, "error(...)");

        RequestOptions requestOptions = (RequestOptions) baseRequestOptions;
        if (mimeType != null && mimeType.contains("gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(uri)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(uri)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Uses fresh options rather than the shared glideOptions, so the profile photo settings are
     * not changed. Nothing happens once the view has been collected.
     */
    public final void loadWithPlaceholder(String data, WeakReference imageViewRef, int placeholderRes) {
        Intrinsics.checkNotNullParameter(imageViewRef, "imageView");
        ImageView imageView = (ImageView) imageViewRef.get();
        if (imageView == null) return;

        BaseRequestOptions baseRequestOptions =
                ((RequestOptions) ((RequestOptions) new RequestOptions()
                        .placeholder(placeholderRes))
                        .error(placeholderRes))
                        .dontAnimate();

        Intrinsics.checkNotNullExpressionValue(baseRequestOptions, "dontAnimate(...)");
        this.loadInto(data, imageView, (RequestOptions) baseRequestOptions);
    }

    /**
     * data is a user id. The requested placeholder, error drawable and size are written into the
     * shared glideOptions, which loadUserPhoto then applies.
     */
    @SuppressWarnings("unchecked")
    public final void loadImage(String data, WeakReference imageViewRef, int placeholderRes, boolean cropImage, boolean loadIfEmpty) {
        Intrinsics.checkNotNullParameter(imageViewRef, "imageView");
        if (data == null) return;

        ImageView imageView = (ImageView) imageViewRef.get();
        if (imageView == null) return;

        ((RequestOptions) ((RequestOptions) ((RequestOptions) this.glideOptions
                .placeholder(placeholderRes))
                .error(placeholderRes))
                .override(80, 80))
                .dontTransform();

        // Crop mode shrinks the target to 30x30 and adds a blur of radius 5, again on glideOptions
        // itself.
        if (cropImage) {
            ((RequestOptions) this.glideOptions.override(30, 30))
                    .transform(new jp.wasabeef.glide.transformations.BlurTransformation(5, 1));
        }

        this.loadUserPhoto(data, imageView, loadIfEmpty);
    }

    // Applies the default arguments selected by mask, as Kotlin callers expect.
    public static void loadImage$default(MediaRepository repository, String data, WeakReference imageViewRef,
                                         int placeholderRes, boolean cropImage, boolean loadIfEmpty,
                                         int mask, Object marker) {
        // Bit 16 marks loadIfEmpty, which defaults to true, so mask 16 loads even when no photo
        // URL is known.
        repository.loadImage(data, imageViewRef, placeholderRes,
                (mask & 8) != 0 ? false : cropImage, (mask & 0x10) != 0 ? true : loadIfEmpty);
    }

    /**
     * Body of the Single from uploadMedia: it resizes the picture, uploads it to the user's
     * profile path, then looks up its download URL. Exceptions thrown here, such as from
     * resizeImage, reach the subscriber as onError through Single.create.
     */
    @SuppressWarnings("unchecked")
    private static final void uploadResized(MediaRepository repository, Uri uri, String userId,
                                            SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$uri");
        Intrinsics.checkNotNullParameter(userId, "$userId");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        // resizedUri is either a new cache file or the original URI; the later delete removes only
        // the former.
        Uri resizedUri = repository.resizeImage(uri);
        StorageReference firebaseStorageReference = repository.profileReference(userId);
        UploadTask uploadTask = firebaseStorageReference.putFile(resizedUri);
        Intrinsics.checkNotNullExpressionValue(uploadTask, "putFile(...)");
        uploadTask.continueWithTask((task) -> {
            return fetchDownloadTask(firebaseStorageReference, task);
        }).addOnCompleteListener((task) -> {
            onUploadComplete(repository, resizedUri, userId, emitter, task);
        });
    }

    /**
     * continueWithTask calls this whatever the upload's outcome. A failed upload is passed on as
     * is; otherwise the emitted result is that of the download-URL lookup.
     */
    private static final Task fetchDownloadTask(StorageReference
                                                        firebaseStorageReference, Task it) {
        Intrinsics.checkNotNullParameter(firebaseStorageReference, "$firebaseStorageReference");
        Intrinsics.checkNotNullParameter(it, "it");
        if (!it.isSuccessful()) {
            return it;
        }
        return firebaseStorageReference.getDownloadUrl();
    }

    @SuppressWarnings("unchecked")
    private static final void onUploadComplete(MediaRepository repository, Uri resizedUri, String
            userId, SingleEmitter emitter, Task it) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(resizedUri, "$resizedUri");
        Intrinsics.checkNotNullParameter(userId, "$userId");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.isSuccessful()) {
            String downloadUrl = ((Uri) it.getResult()).toString();
            Intrinsics.checkNotNullExpressionValue(downloadUrl, "toString(...)");
            Logger.info("Successfully uploaded image to firebase: " + downloadUrl);
            // The resized copy is removed once it is uploaded. The new URL is stamped, cached and
            // persisted before the Single succeeds.
            repository.deleteTempFile(resizedUri.getPath());
            UserPhotoUrl userPhotoUrl = new UserPhotoUrl(userId, downloadUrl,
                    System.currentTimeMillis());
            repository.cacheUserPhotoUrl(userPhotoUrl, true);
            emitter.onSuccess(downloadUrl);
        } else {
            // On failure the resized copy is also removed, and the task's exception is passed to
            // the subscriber.
            Logger.error("Failed to upload image to firebase", it.getException());
            repository.deleteTempFile(resizedUri.getPath());
            Exception exception = it.getException();
            Intrinsics.checkNotNull(exception);
            emitter.onError(exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the compiler asks for no throws
        // clause. The declared return type only lets callers write throw sneakyThrow(t), since the
        // method never returns.
        throw (T) thrown;
    }

    // Background tasks for the user photo URL cache.

    private final class LoadUserPhotoUrls extends Lambda implements Function0 {

        LoadUserPhotoUrls() {
            super(0);
        }

        public Object invoke() {
            this.loadAll();
            return Unit.INSTANCE;
        }

        @SuppressWarnings("unchecked")
        private final void loadAll() {
            Iterable userPhotoUrls = (Iterable) userPhotoUrlDao.getAll();
            // Presizes the map from the collection's size, or 10 for other iterables, through
            // mapCapacity, with a floor of 16. For example, 30 rows give 41, and 5 rows give 7,
            // which is raised to 16.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(userPhotoUrls, 10)), 16);
            Map byId = new LinkedHashMap(capacity);
            for (UserPhotoUrl url : (Iterable<UserPhotoUrl>) userPhotoUrls) {
                byId.put(url.getId(), url);
            }
            // Copied into a mutable map because cacheUserPhotoUrl later changes it in place.
            Map map = MapsKt.toMutableMap(byId);
            LiveDataUtils.setValue(getUserPhotoLiveData(), map);
        }
    }

    private final class InsertUserPhotoUrl extends Lambda implements Function0 {
        final UserPhotoUrl photoUrl;

        InsertUserPhotoUrl(UserPhotoUrl photoUrl) {
            super(0);
            this.photoUrl = photoUrl;
        }

        public final void insert() {
            // Runs off the main thread through runInBackground.
            userPhotoUrlDao.insert(photoUrl);
        }

        public Object invoke() {
            this.insert();
            return Unit.INSTANCE;
        }
    }

    private final class ClearUserPhotoUrls extends Lambda implements Function0 {

        ClearUserPhotoUrls() {
            super(0);
        }

        public final void clearAll() {
            // The map is set to null before the table is emptied, so cached entries disappear for
            // observers first.
            LiveDataUtils.setValue(getUserPhotoLiveData(), null);
            userPhotoUrlDao.clear();
        }

        public Object invoke() {
            this.clearAll();
            return Unit.INSTANCE;
        }
    }
}
