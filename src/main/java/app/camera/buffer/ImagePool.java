/*
 * Pools Android Image objects and closes each item the base pool releases, whatever keepAlive
 * says, swallowing any exception from close.
 */
package app.camera.buffer;

import android.media.Image;

public class ImagePool extends ObjectPool {

    public ImagePool(int initialSize) {
        super(initialSize, Image.class);
    }

    @Override
    protected void onItemReleased(Object item, boolean keepAlive) {
        closeImage((Image) item, keepAlive);
    }

    protected void closeImage(Image image, boolean keepAlive) {
        try {
            image.close();
        } catch (Exception e) {
            // Ignore
        }
    }
}
