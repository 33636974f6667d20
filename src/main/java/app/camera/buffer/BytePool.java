/*
 * Keeps reusable byte arrays sized to one frame. When a ByteReleaser is supplied it hands them to
 * that releaser; when none is given it holds them in its own bounded queue. setUp runs after the
 * base pool is sized and allocates getPoolSize() arrays of getFrameBytes() each. Releasing an item
 * later sends it back by the same route.
 */
package app.camera.buffer;

import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.size.Size;

import java.util.concurrent.LinkedBlockingQueue;

public class BytePool extends ObjectPool {

    // 0: buffers are handed to the releaser, 1: buffers are kept in the queue
    private final int poolMode;

    /**
     * Created only in mode 1 and left null in mode 0. Its capacity is the constructor's
     * initialSize, so offer drops any array once that many are held.
     */
    private LinkedBlockingQueue queue;

    private BytePool.ByteReleaser releaser;

    public BytePool(int initialSize, BytePool.ByteReleaser releaser) {
        super(initialSize, byte[].class);
        if (releaser != null) {
            this.releaser = releaser;
            this.poolMode = 0;
        } else {
            this.queue = new LinkedBlockingQueue<byte[]>(initialSize);
            this.poolMode = 1;
        }
    }

    @Override
    protected void onItemReleased(Object item, boolean keepAlive) {
        releaseBuffer((byte[]) item, keepAlive);
    }

    @Override
    public void release() {
        // The base release runs first. Only mode 1 has a local store to empty, so only then are
        // the queued arrays dropped.
        super.release();
        if (this.poolMode == 1) {
            queue.clear();
        }
    }

    @Override
    public void setUp(int itemCount, Size bufferSize, Angles angles) {
        super.setUp(itemCount, bufferSize, angles);
        // Read after super.setUp so that each array uses the frame length in effect after this
        // setup.
        int dataLength = getFrameBytes();
        for (int i = 0; i < getPoolSize(); ++i) {
            if (this.poolMode == 0) {
                this.releaser.release(new byte[dataLength]);
            } else {
                this.queue.offer(new byte[dataLength]);
            }
        }
    }

    protected void releaseBuffer(byte[] buffer, boolean keepAlive) {
        // An item released without keepAlive is dropped and not reused.
        if (!keepAlive) {
            return;
        }
        // A buffer whose length differs from the current frame length is discarded, not reused. An
        // array allocated before a setUp with a different size is one example.
        if (buffer.length != getFrameBytes()) {
            return;
        }
        if (this.poolMode == 0) {
            this.releaser.release(buffer);
        } else {
            this.queue.offer(buffer);
        }
    }

    public interface ByteReleaser {
        void release(byte[] buffer);
    }
}
