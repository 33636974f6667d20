/*
 * Builds Selector steps that take a list of Size2 and return a list. Filters copy the sizes that
 * pass into a new list. The sort steps reorder the given list in place by area and return it.
 * chain feeds each step's output into the next, and firstMatch runs each step on the same input
 * until one returns a non-empty list. SelectorPair combines these from styled attributes.
 */
package app.sizing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SizeSelectors {
   public interface SizeFilter{
       boolean accepts(Size2 size);
   }
      public static Selector chain(Selector... selectors) {
         return new ChainSelector(selectors);
      }

      public static Selector byAspectRatio(final AspectRatio ratio, final float tolerance) {
         // The target is computed once, when the selector is built.
         final float targetFloat = ratio.toFloat();
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               // Each candidate is reduced through AspectRatio.of, which adds its reduced form to
               // that class's cache.
               float candidate = AspectRatio.of(size.getWidth(), size.getHeight()).toFloat();
               // Inclusive on both ends: with target 1.333 and tolerance 0.01, any ratio from
               // 1.323 to 1.343 passes.
               return candidate >= targetFloat - tolerance && candidate <= targetFloat + tolerance;
            }
         });
      }

      public static Selector sortDescending() {
         return new Selector() {
            public List select(List sizes) {
               // Sorting ascending by area and then reversing gives largest first. Because
               // Collections.sort is stable, sizes with equal area end up in reverse of their
               // input order.
               Collections.sort(sizes);
               Collections.reverse(sizes);
               return sizes;
            }
         };
      }

      public static Selector byMaxArea(final int maxArea) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               // Area is height times width in int arithmetic and is compared inclusively against
               // the bound.
               return size.getHeight() * size.getWidth() <= maxArea;
            }
         });
      }

      public static Selector byMaxHeight(final int maxHeight) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               return size.getHeight() <= maxHeight;
            }
         });
      }

      public static Selector byMaxWidth(final int maxWidth) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               return size.getWidth() <= maxWidth;
            }
         });
      }

      public static Selector byMinArea(final int minArea) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               return size.getHeight() * size.getWidth() >= minArea;
            }
         });
      }

      public static Selector byMinHeight(final int minHeight) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               return size.getHeight() >= minHeight;
            }
         });
      }

      public static Selector byMinWidth(final int minWidth) {
         return filter(new SizeFilter() {
            public boolean accepts(Size2 size) {
               return size.getWidth() >= minWidth;
            }
         });
      }

      public static Selector firstMatch(Selector... selectors) {
         return new FirstMatchSelector(selectors);
      }

      public static Selector sortAscending() {
         return new Selector() {
            public List select(List sizes) {
               // Sorts the caller's list in place, so the list passed in is itself reordered.
               Collections.sort(sizes);
               return sizes;
            }
         };
      }

      public static Selector filter(SizeFilter sizeFilter) {
         return new FilterSelector(sizeFilter);
      }

      private static class ChainSelector implements Selector {
         private Selector[] selectors;

         private ChainSelector(Selector... selectors) {
            this.selectors = selectors;
         }

         /**
          * Each step receives the previous step's result. An empty chain returns the input
          * unchanged.
          */
         public List select(List sizes) {
            Selector[] all = this.selectors;
            int count = all.length;

            for(int index = 0; index < count; ++index) {
               sizes = all[index].select(sizes);
            }

            return sizes;
         }
      }

      private static class FilterSelector implements Selector {
         private SizeFilter filter;

         private FilterSelector(SizeFilter filter) {
            this.filter = filter;
         }

         public List select(List sizes) {
            // Returns a new list even when every size passes, so the input is never modified by a
            // filter.
            ArrayList accepted = new ArrayList();
            Iterator iterator = sizes.iterator();

            while(iterator.hasNext()) {
               Size2 size = (Size2)iterator.next();
               if(this.filter.accepts(size)) {
                  accepted.add(size);
               }
            }

            return accepted;
         }
      }

      // Returns the first non-empty result, trying each selector in order.
      private static class FirstMatchSelector implements Selector {
         private Selector[] selectors;

         @Override
         public List select(List sizes) {
            List result = null;

            // Every selector receives the same input list. A sort step earlier in the array
            // reorders that list for the steps after it.
            for(Selector selector : this.selectors) {
               List selected = selector.select(sizes);
               result = selected;
               if(!selected.isEmpty()) {
                  break;
               }
            }

            List output = result;
            // If every selector returns empty, the last empty result is returned. Only an empty
            // selector array leaves result null, which becomes a new empty list.
            if(result == null) {
               output = new ArrayList();
            }

            return output;
         }

         private FirstMatchSelector(Selector... selectors) {
            this.selectors = selectors;
         }
      }
}
