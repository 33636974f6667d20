/*
 * Base for drawable vertex data: subclasses supply the float buffer, the coordinates per vertex
 * and the draw call, and this class derives the vertex count and byte stride from them.
 */
package app.gl.geometry;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.core.GlViewportAware;
import com.otaliastudios.opengl.internal.MiscKt;

import java.nio.FloatBuffer;

public abstract class VertexBuffer extends GlViewportAware {

    private final float[] modelMatrix = MiscKt.matrixClone(Egloo.IDENTITY_MATRIX);

    private int handle;

    public final float[] getModelMatrix() {
        return modelMatrix;
    }

    public final int getHandle() {
        return handle;
    }

    public int getVertexCount() {
        // Vertex count is floats up to the limit divided by coordinates per vertex; for example, 8
        // / 2 = 4.
        return getBuffer().limit() / getCoordsPerVertex();
    }

    public int getStride() {
        // Stride is in bytes, at 4 bytes per float; 2 coordinates give 8.
        return getCoordsPerVertex() * 4;
    }

    public abstract void draw();

    public abstract int getCoordsPerVertex();

    public abstract FloatBuffer getBuffer();

}
