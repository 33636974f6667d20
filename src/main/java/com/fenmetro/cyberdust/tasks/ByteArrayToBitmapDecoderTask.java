/*
 * Decodes an image in the background, downsampled toward a target size, and hands the Bitmap to
 * the subclass's onBitmapDecoded on the UI thread. DataHolder carries the input, either bytes or
 * an InputStream read lazily, along with the target size, and it receives the decoded bitmap. The
 * decode runs in two passes: the first measures the image bounds, and the second decodes using the
 * computed inSampleSize.
 */
package com.fenmetro.cyberdust.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenmetro.cyberdust.utils.common.helpers.ImageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class ByteArrayToBitmapDecoderTask extends AsyncTask<ByteArrayToBitmapDecoderTask.DataHolder, Void, ByteArrayToBitmapDecoderTask.DataHolder> {
	public ByteArrayToBitmapDecoderTask() {
    }

    @Override
	protected DataHolder doInBackground(DataHolder... inParams) {

    	// When execute is called without a holder, the task returns null.
    	if (inParams.length == 0) {
            return null;
        }

        DataHolder inOutParam = inParams[0];

        Bitmap bitmap = null;
        try {
        	// With neither bytes nor a stream, data is null, so data.length throws and the task
        	// ends with a null bitmap.
        	byte[] data = inOutParam.getData();

			BitmapFactory.Options options = new BitmapFactory.Options();
	        // The first pass only fills outWidth and outHeight and allocates no pixels, so the
	        // sample size can be chosen before paying for a full decode.
	        options.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(data, 0, data.length, options);

			// The sample size comes from the measured bounds and the holder's target width and
			// height, which default to 360 by 640 when not given.
			options.inSampleSize = ImageHelper.calculateInSampleSize(options, inOutParam.width, inOutParam.height);
			options.inJustDecodeBounds = false;
			options.inInputShareable = true;
			options.inPurgeable = true;
			options.inPreferQualityOverSpeed = false;

        	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        	// Subclasses can change the decoded bitmap through applyEffects; by default it returns
        	// the same bitmap.
        	bitmap = applyEffects(bitmap);
        } catch (Exception e) {
        	e.printStackTrace();
        	if (bitmap != null) {
        		bitmap.recycle();
        	}
        }

        // On any failure above, the holder is returned carrying a null bitmap.
        inOutParam.bitmap  = bitmap;
        return inOutParam;
    }


	@Override
	protected void onPostExecute(DataHolder result) {
		super.onPostExecute(result);
		onImageDataProcessed(result);
	}

	public void onImageDataProcessed(DataHolder result) {
		onBitmapDecoded(result.bitmap);
    }


    public abstract void onBitmapDecoded(Bitmap bitmap);
    /**
     * An overridable hook that runs on the background thread; by default it returns the bitmap
     * unchanged.
     */
    public Bitmap applyEffects(Bitmap originalBitmap) {
    	return originalBitmap;
    }

    public static class DataHolder {
    private InputStream inputStream;
    	private byte[] data;
    	private Bitmap bitmap;
    	private int width = 360;
        private int height = 640;

        public DataHolder(byte[] data, int width, int height) {
        	super();
			this.data = data;
			this.width = width;
	        this.height = height;
		}

        public DataHolder(InputStream inputStream, int width, int height) {
            super();
            this.inputStream = inputStream;
            this.width = width;
            this.height = height;
        }

        public DataHolder(byte[] data) {
    		super();
    		this.data = data;
    	}

        public DataHolder(InputStream inputStream) {
            super();
            this.inputStream = inputStream;
        }

        public Bitmap getBitmap()
		{
			return bitmap;
		}

    	/**
    	 * Reads the whole stream on the first call, caches it in data and closes the stream, so
    	 * later calls return the cached array without reading again.
    	 */
    	public byte[] getData() throws Exception {
    		if (data == null && inputStream != null) {
    			try {
        			byte[] bytes = new byte[0];
        			byte[] readBuff = new byte[1024*1];

        			int len;
        			int totalLen = 0;

        			while ((len = inputStream.read(readBuff)) > -1) {

        			    if (len != 0) {
        			    	// The buffer grows to twice the needed size. For example, the first
        			    	// 1024-byte read grows it from 0 to 2048 bytes, the second read fits,
        			    	// and the third needs 3072 bytes, so the buffer becomes 6144.
        			    	if (totalLen + len > bytes.length) {
        			    		byte newBuff[] = new byte[2*(totalLen + len)];
        			    		System.arraycopy(bytes, 0, newBuff, 0, totalLen);
        			    		bytes = newBuff;
        			    	}
        			        System.arraycopy(readBuff, 0, bytes, totalLen, len);
        			        totalLen += len;
        			    }
        			}
        			// Trims the buffer to the bytes actually read, so data.length matches the
        			// image size.
        			data = Arrays.copyOf(bytes, totalLen);
        		} catch (Exception e) {
        			e.printStackTrace();
        			throw e;
        		} finally {
        			// The stream is closed whether the read succeeded or threw, and the read error
        			// is still rethrown.
        			try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
        		}
    		}
    		return data;
    	}
    }
}
