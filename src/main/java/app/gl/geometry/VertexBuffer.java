package app.gl.geometry;

import java.nio.FloatBuffer;

import v9.GlResource;
import v9.GlUtils;

import y9.BufferUtils;

public abstract class VertexBuffer extends GlResource {

    private final float[] vertices = BufferUtils.toFloatArray(GlUtils.SQUARE_COORDS);

    private int handle;

    public final float[] getVertices() {
        return vertices;
    }

    public final int getHandle() {
        return handle;
    }

    public int getVertexCount() {
        // Floats up to the limit divided by floats per vertex, e.g. 8 / 2 = 4 vertices.
        return getBuffer().limit() / getCoordsPerVertex();
    }

    public int getStride() {
        // The stride is in bytes, 4 per float, so 2 coordinates give 8.
        return getCoordsPerVertex() * 4;
    }

    public abstract void draw();

    public abstract int getCoordsPerVertex();

    public abstract FloatBuffer getBuffer();

}
