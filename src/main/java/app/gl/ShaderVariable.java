/*
 * Wraps one named attribute or uniform of a GL program. Its constructor is private, so callers go
 * through FACTORY, whose two methods differ only in which GL lookup they select.
 */
package app.gl;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;

import core.UnsignedInt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up one attribute or uniform location in a linked program, once, at construction. The
 * location goes to Egloo.checkGlProgramLocation before index is derived from it.
 */
public final class ShaderVariable {
    public static final Factory FACTORY = new Factory();
    private final String name;
    private final int location;
    private final int index;

    public final int getIndex() {
        return this.index;
    }

    public final int getLocation() {
        return this.location;
    }

    private ShaderVariable(int program, Kind kind, String name) {
        this.name = name;
        int glLocation;
        // glGetAttribLocation and glGetUniformLocation return -1 for a name that is not an active
        // variable in the program.
        switch (kind) {
            case ATTRIB:
                glLocation = GLES20.glGetAttribLocation(UnsignedInt.of(program), name);
                break;
            case UNIFORM:
                glLocation = GLES20.glGetUniformLocation(UnsignedInt.of(program), name);
                break;
            // Kind has only the two values above, so this branch is not reached.
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.location = glLocation;
        Egloo.checkGlProgramLocation(this.location, name);
        this.index = UnsignedInt.of(this.location);
    }

    private enum Kind {
        ATTRIB,
        UNIFORM
    }

    public static final class Factory {
        /**
         * Pass the handle of a program that is already linked; locations are looked up at once and
         * are not refreshed later.
         */
        public final ShaderVariable createAttribute(int program, String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return new ShaderVariable(program, Kind.ATTRIB, name);
        }

        public final ShaderVariable createUniform(int program, String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return new ShaderVariable(program, Kind.UNIFORM, name);
        }

        private Factory() {
        }
    }
}
