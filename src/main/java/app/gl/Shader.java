/*
 * Holds a GL shader handle. The String constructor compiles the source through the private
 * Compiler and keeps the handle it returns. A failed compile deletes the new shader and throws
 * RuntimeException with GL's info log and the source. delete releases the handle. Every GL call
 * needs a current GL context on the calling thread.
 */
package app.gl;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.internal.GlKt;

import core.UnsignedInt;

public final class Shader {
    private static final Compiler compiler = new Compiler();
    private final int type;
    private final int handle;

    public Shader(int type, int handle) {
        this.type = type;
        this.handle = handle;
    }

    public final int getHandle() {
        return this.handle;
    }

    public final void delete() {
        GLES20.glDeleteShader(UnsignedInt.of(this.handle));
    }

    public Shader(int type, String source) {
        this(type, Compiler.compile(compiler, type, source));
    }

    private static final class Compiler {
        public static final int compile(Compiler compiler, int type, String source) {
            return compiler.compileShader(type, source);
        }

        private final int compileShader(int type, String source) {
            int shader = UnsignedInt.of(GLES20.glCreateShader(UnsignedInt.of(type)));
            // Egloo checks for a GL error right after creation, before the handle is used.
            Egloo.checkGlError("glCreateShader type=" + type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GlKt.getGL_COMPILE_STATUS(), status, 0);
            // Status 0 is GL_FALSE, meaning the compile failed. The info log is read into the
            // message before the shader is deleted, because the log is gone once the shader is.
            if (status[0] == 0) {
                String message = "Could not compile shader " + type + ": '" + GLES20.glGetShaderInfoLog(shader) + "' source: " + source;
                GLES20.glDeleteShader(shader);
                throw new RuntimeException(message);
            }
            return shader;
        }

        private Compiler() {
        }
    }
}
