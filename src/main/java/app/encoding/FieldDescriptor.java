/*
 * Describes a named field together with its annotations, keyed by annotation type, for use by
 * encoders. Instances are built either through of, which gives no annotations, or through the
 * nested Builder, which gathers annotations and then builds a copy. A built descriptor holds an
 * unmodifiable map, so later builder calls do not change it. Equality and hashing use both the
 * name and the annotation map.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a field of a class, with its annotations keyed by annotation type.
 */
public final class FieldDescriptor {
    private final String name;
    /**
     * Keys are annotation types and values the annotations; it is either the shared empty map or
     * an unmodifiable copy.
     */
    private final Map annotations;

    public static final class Builder {
        /**
         * Stays null until the first annotation is added, so a builder with no annotations builds
         * with the empty map.
         */
        private Map annotations = null;
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            // Copying the map means later addAnnotation calls on this builder do not change
            // descriptors already built.
            return new FieldDescriptor(
                    this.name,
                    annotations == null ?
                            Collections.emptyMap() :
                            Collections.unmodifiableMap(new HashMap(this.annotations)));
        }

        public Builder addAnnotation(Annotation annotation) {
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }
            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first.
            this.annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        // Equal to a builder-made descriptor with the same name and no annotations, since an empty
        // map equals the empty map.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the annotation corresponding to {@code annotationType} or null if this field has no
     * such annotation.
     */
    public Annotation getAnnotation(Class annotationType) {
        // The map lookup returns null when no annotation of that type was added.
        return (Annotation) this.annotations.get(annotationType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor) other;
        return this.name.equals(that.name) && this.annotations.equals(that.annotations);
    }

    @Override
    public int hashCode() {
        // For example, name hash 10 and an empty map (hash 0) give 310.
        return this.name.hashCode() * 31 + this.annotations.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the annotation values, not their type keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.annotations.values() + "}";
    }

    private FieldDescriptor(String name, Map annotations) {
        this.name = name;
        this.annotations = annotations;
    }
}
