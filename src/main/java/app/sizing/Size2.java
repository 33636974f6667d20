/*
 * Holds an immutable width and height. Natural order is by area, while equality and hashing use
 * both dimensions.
 */
package app.sizing;

public class Size2 implements Comparable {
   private final int width;
   private final int height;

   public Size2(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public int compareArea(Size2 other) {
      // Returns the difference of the areas: 4x3 against 2x2 gives 12 - 4 = 8. Different shapes
      // with the same area, such as 4x1 and 2x2, compare as 0 but are not equal.
      return this.width * this.height - other.width * other.height;
   }

   public int compareTo(Object other) {
      return this.compareArea((Size2)other);
   }

   public Size2 swap() {
      return new Size2(this.height, this.width);
   }

   public int getHeight() {
      return this.height;
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other == null) {
         return false;
      } else if(this == other) {
         return true;
      } else {
         boolean equal = result;
         if(other instanceof Size2) {
            Size2 size = (Size2)other;
            if(this.width == size.width) {
               if(this.height == size.height) {
                  equal = true;
               }
            }
         }

         return equal;
      }
   }

   public int getWidth() {
      return this.width;
   }

   public int hashCode() {
      int h = this.height;
      int w = this.width;
      // Rotates width by 16 bits and XORs it with height, so 1920x1080 hashes to 0x07800438.
      return h ^ (w << 0x10 | w >>> 0x10);
   }

   public String toString() {
      return this.width + "x" + this.height;
   }
}
