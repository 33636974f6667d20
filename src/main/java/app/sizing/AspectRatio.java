/*
 * Represents a width-to-height ratio reduced by its greatest common divisor, with one cached
 * instance per reduced form. Instances come from of, fromSize or parse; the constructor is
 * private. Ordering, equality and hashing all go through the float value of width divided by
 * height.
 */
package app.sizing;

import java.util.HashMap;

public class AspectRatio implements Comparable {
   /**
    * Keyed by the reduced "x:y" string, so of(1920, 1080) and of(16, 9) return the same instance.
    * The map is never cleared.
    */
   final static HashMap cache = new HashMap(0x10);
   private final int width;
   private final int height;

   private AspectRatio(int width, int height) {
      this.width = width;
      this.height = height;
   }

   private static int gcd(int a, int b) {
      // Euclid's algorithm with a swap at each step. gcd(1920, 1080) passes through remainders
      // 840, 240, 120 and 0 and returns 120.
      for(int previous;; b = previous) {
         previous = a;
         a = b;
         b = previous;
         if(a == 0) {
            return b;
         }

         previous = b % a;
      }
   }

   public static AspectRatio of(int x, int y) {
      int divisor = gcd(x, y);
      int reducedX;
      // A zero divisor, as from of(0, 0), skips reduction instead of dividing by zero, giving the
      // key "0:0".
      if(divisor > 0) {
         reducedX = x / divisor;
      } else {
         reducedX = x;
      }

      int reducedY;
      if(divisor > 0) {
         reducedY = y / divisor;
      } else {
         reducedY = y;
      }

      String key = reducedX + ":" + reducedY;
      HashMap ratios = cache;
      AspectRatio cached = (AspectRatio)ratios.get(key);
      AspectRatio ratio = cached;
      if(cached == null) {
         ratio = new AspectRatio(reducedX, reducedY);
         ratios.put(key, ratio);
      }

      return ratio;
   }

   public static AspectRatio fromSize(Size2 size) {
      return of(size.getWidth(), size.getHeight());
   }

   /**
    * "16:9" yields of(16, 9). Any text that does not split into exactly two parts, or whose parts
    * are not integers, throws NumberFormatException.
    */
   public static AspectRatio parse(String text) {
      String[] parts = text.split(":");
      if(parts.length != 2) {
         throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
      } else {
         return of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
      }
   }

   public int compareRatio(AspectRatio other) {
      return Float.compare(this.toFloat(), other.toFloat());
   }

   public int compareTo(Object other) {
      return this.compareRatio((AspectRatio)other);
   }

   public AspectRatio inverse() {
      return of(this.height, this.width);
   }

   /**
    * Equality compares float ratios, so 2:1 equals 4:2 after reduction, and any two ratios whose
    * floats coincide are equal. hashCode uses the same float, which keeps the two consistent.
    */
   public boolean equals(Object other) {
      boolean result = false;
      if(other == null) {
         return false;
      } else if(this == other) {
         return true;
      } else {
         boolean equal = result;
         if(other instanceof AspectRatio) {
            if(this.toFloat() == ((AspectRatio)other).toFloat()) {
               equal = true;
            }
         }

         return equal;
      }
   }

   public boolean matches(Size2 size2, float tolerance) {
      return Math.abs(this.toFloat() - fromSize(size2).toFloat()) <= tolerance;
   }

   public int hashCode() {
      return Float.floatToIntBits(this.toFloat());
   }

   public float toFloat() {
      return (float)this.width / (float)this.height;
   }

   public String toString() {
      return this.width + ":" + this.height;
   }
}
