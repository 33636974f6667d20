/*
 * Builds two size selectors from styled attributes: a primary one from the plain attributes and an
 * alternate one from the matching alternate attributes. Each present attribute adds one filter or
 * sort step, and the steps are chained in a fixed order. When no step is configured, the selector
 * falls back to sortDescending.
 */
package app.sizing;

import styling.StyleableAttrs;

import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

public class SelectorPair {
      private Selector selector;
      private Selector alternateSelector;
      public Selector getSelector(){
         return selector;
      }
      public Selector getAlternateSelector(){
         return alternateSelector;
      }
      /**
       * Steps are added in this order: min and max width, min and max height, min and max area,
       * aspect ratio, ascending sort, descending sort. Every filter therefore runs before any
       * sort.
       */
      public SelectorPair(TypedArray attrs){
         List selectors = new ArrayList(3);
         if(attrs.hasValue(StyleableAttrs.minWidth)) {
            // hasValue guards each read, so the default 0 passed to getInteger never takes effect.
            selectors.add(SizeSelectors.byMinWidth(attrs.getInteger(StyleableAttrs.minWidth, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.maxWidth)) {
            selectors.add(SizeSelectors.byMaxWidth(attrs.getInteger(StyleableAttrs.maxWidth, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.minHeight)) {
            selectors.add(SizeSelectors.byMinHeight(attrs.getInteger(StyleableAttrs.minHeight, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.maxHeight)) {
            selectors.add(SizeSelectors.byMaxHeight(attrs.getInteger(StyleableAttrs.maxHeight, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.minArea)) {
            selectors.add(SizeSelectors.byMinArea(attrs.getInteger(StyleableAttrs.minArea, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.maxArea)) {
            selectors.add(SizeSelectors.byMaxArea(attrs.getInteger(StyleableAttrs.maxArea, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.aspectRatio)) {
            // Tolerance 0.0 requires an exact float match. With aspectRatio "4:3", a 640x480 size
            // passes and 640x481 does not. A malformed string throws NumberFormatException from
            // AspectRatio.parse.
            selectors.add(SizeSelectors.byAspectRatio(AspectRatio.parse(attrs.getString(StyleableAttrs.aspectRatio)), 0.0F));
         }

         if(attrs.getBoolean(StyleableAttrs.sortAscending, false)) {
            selectors.add(SizeSelectors.sortAscending());
         }

         // If both sort flags are true, the ascending sort runs first and the descending sort then
         // re-sorts the list, so the final order is largest area first.
         if(attrs.getBoolean(StyleableAttrs.sortDescending, false)) {
            selectors.add(SizeSelectors.sortDescending());
         }

         Selector combined;
         // With nothing configured, the selector returns every size, ordered largest area first.
         if(!selectors.isEmpty()) {
            combined = SizeSelectors.chain((Selector[])selectors.toArray(new Selector[0]));
         } else {
            combined = SizeSelectors.sortDescending();
         }

         selector = combined;
         // The list is replaced rather than cleared, because the primary chain keeps the array
         // made from the old list's contents.
         selectors = new ArrayList(3);
         if(attrs.hasValue(StyleableAttrs.alternateMinWidth)) {
            selectors.add(SizeSelectors.byMinWidth(attrs.getInteger(StyleableAttrs.alternateMinWidth, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateMaxWidth)) {
            selectors.add(SizeSelectors.byMaxWidth(attrs.getInteger(StyleableAttrs.alternateMaxWidth, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateMinHeight)) {
            selectors.add(SizeSelectors.byMinHeight(attrs.getInteger(StyleableAttrs.alternateMinHeight, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateMaxHeight)) {
            selectors.add(SizeSelectors.byMaxHeight(attrs.getInteger(StyleableAttrs.alternateMaxHeight, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateMinArea)) {
            selectors.add(SizeSelectors.byMinArea(attrs.getInteger(StyleableAttrs.alternateMinArea, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateMaxArea)) {
            selectors.add(SizeSelectors.byMaxArea(attrs.getInteger(StyleableAttrs.alternateMaxArea, 0)));
         }

         if(attrs.hasValue(StyleableAttrs.alternateAspectRatio)) {
            selectors.add(SizeSelectors.byAspectRatio(AspectRatio.parse(attrs.getString(StyleableAttrs.alternateAspectRatio)), 0.0F));
         }

         if(attrs.getBoolean(StyleableAttrs.alternateSortAscending, false)) {
            selectors.add(SizeSelectors.sortAscending());
         }

         if(attrs.getBoolean(StyleableAttrs.alternateSortDescending, false)) {
            selectors.add(SizeSelectors.sortDescending());
         }

         if(!selectors.isEmpty()) {
            combined = SizeSelectors.chain((Selector[])selectors.toArray(new Selector[0]));
         } else {
            combined = SizeSelectors.sortDescending();
         }

         // The alternate selector follows exactly the same rules as the primary, reading only the
         // alternate attributes.
         alternateSelector = combined;
      }
}
