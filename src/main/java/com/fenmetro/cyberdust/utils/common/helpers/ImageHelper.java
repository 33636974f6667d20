package com.fenmetro.cyberdust.utils.common.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenmetro.cyberdust.common.dtos.AppInfo;

import java.io.ByteArrayOutputStream;

public class ImageHelper {

    /**
     * The largest power of two that keeps the decoded image at least as large as the requested
     * size in both dimensions. options must hold the bounds from a decode with
     * inJustDecodeBounds.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * JPEG bytes of the bitmap at the quality the server configures (AppInfo).
     */
    public static byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) AppInfo.getInstance().getJpegImageQualityCompression(), stream);
        return stream.toByteArray();
    }

    /**
     * Crops the centre square of the bitmap, scales it to size x size and rounds its corners.
     */
    public static Bitmap getRoundedCornerSquareBitmap(Bitmap bitmap, int size, int cornerRadius) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF target = new RectF(0, 0, size, size);

        canvas.drawRoundRect(target, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), target, paint);
        return output;
    }
}
