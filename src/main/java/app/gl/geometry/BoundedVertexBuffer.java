/*
 * Gives two-coordinate (x, y) vertex buffers a way to report the box around their vertices. The
 * scan reads the shared float buffer from its current position to its limit, then rewinds it so
 * later readers start at the first coordinate.
 */
package app.gl.geometry;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;

// Vertex buffer of 2D coordinates that can report its bounding box
public abstract class BoundedVertexBuffer extends VertexBuffer {
    private final int coordsPerVertex = 2;

    @Override
    public final int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    // Compute the axis-aligned bounding box of all vertices
    public final void fillBounds(RectF rect) {
        Intrinsics.checkNotNullParameter(rect, "rect");

        // Each extreme starts at the opposite end of the float range, so the first x and the first
        // y replace them.
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        int index = 0;
        while (getBuffer().hasRemaining()) {
            float value = getBuffer().get();
            // Coordinates are stored as interleaved x, y pairs, so even indices are x values and
            // odd indices are y values.
            if (index % 2 == 0) {
                minX = Math.min(minX, value);
                maxX = Math.max(maxX, value);
            } else {
                maxY = Math.max(maxY, value);
                minY = Math.min(minY, value);
            }
            index++;
        }

        ((Buffer) getBuffer()).rewind();
        // The top edge gets the larger y. For the full-screen quad, x and y both span -1 to 1,
        // which gives a rect of (-1, 1, 1, -1).
        rect.set(minX, maxY, maxX, minY);
    }
}
