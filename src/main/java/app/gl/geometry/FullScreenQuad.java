/*
 * Draws a quad that fills the clip space, from -1 to 1 on both axes. The constructor copies eight
 * coordinates into a float buffer once, and each draw sends them as a triangle strip. The shared
 * vertex count and the bounds scan both work from that buffer.
 */
package app.gl.geometry;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.internal.GlKt;
import com.otaliastudios.opengl.types.BuffersJvmKt;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

// A 4-vertex mesh covering the entire viewport.
public class FullScreenQuad extends BoundedVertexBuffer {
    private static final Companion Companion = new Companion(null);
    /**
     * Four x, y pairs, (-1,-1), (1,-1), (-1,1), (1,1), ordered so that a triangle strip builds two
     * triangles covering the square.
     */
    private static final float[] QUAD_VERTICES = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    private FloatBuffer buffer;

    public FullScreenQuad() {
        FloatBuffer buf = BuffersJvmKt.floatBuffer(QUAD_VERTICES.length);
        float[] coords = QUAD_VERTICES;
        // The put advances the position to 8. The clear that follows resets it to 0 and the limit
        // to the capacity, so the vertex count and the bounds scan see all eight floats.
        buf.put(coords);

        ((Buffer) buf).clear();

        Unit unit = Unit.INSTANCE;

        this.buffer = buf;
    }

    // Draw the quad.
    @Override
    public void draw() {
        Egloo.checkGlError("glDrawArrays start");
        // With a limit of 8 and 2 coordinates per vertex, this draws 4 vertices.
        GLES20.glDrawArrays(GlKt.getGL_TRIANGLE_STRIP(), 0, getVertexCount());
        Egloo.checkGlError("glDrawArrays end");
    }

    @Override
    public FloatBuffer getBuffer() {
        return this.buffer;
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
