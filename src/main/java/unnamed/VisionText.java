/*
 * Holds recognized text as blocks, where each block holds lines and each line holds elements, all
 * sharing TextComponent's text, bounding box and language. The first constructor builds the blocks
 * from a recognition result through BlockFactory. The Block and Line constructors build their
 * children through LineFactory and ElementFactory with the same matrix, so one matrix applies down
 * the whole tree. The public constructors take already built children instead.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbv;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmo;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmq;
import com.google.android.gms.internal.mlkit_vision_text_common.zzms;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisionText {
   /**
    * The list is filled only by the constructors, and getBlocks hands out a read-only view, so
    * callers cannot change it.
    */
   private final List<VisionText.Block> blocks = new ArrayList();

   public VisionText(zzmu result, Matrix matrix) {
      // result.zza() is called and its return value is discarded before the blocks are read.
      result.zza();
      this.blocks.addAll(zzbv.zza(result.zzb(), new BlockFactory(matrix)));
   }

   public VisionText(@RecentlyNonNull String text, @RecentlyNonNull List<VisionText.Block> blocks) {
      this.blocks.addAll(blocks);
   }

   public List<VisionText.Block> getBlocks() {
      return Collections.unmodifiableList(this.blocks);
   }

   static class TextComponent {
      private final String language;
      private final String text;
      private final Rect boundingBox;

      TextComponent(String text, Rect boundingBox, List<Point> cornerPoints, String language, Matrix matrix) {
         this.text = text;
         // The box is copied before it is transformed, so the caller's Rect is not changed by the
         // matrix; a null matrix keeps the coordinates as given.
         boundingBox = new Rect(boundingBox);
         if (matrix != null) {
            TransformUtils.transformRect(boundingBox, matrix);
         }

         this.boundingBox = boundingBox;
         Point[] points = new Point[cornerPoints.size()];

         for(int i = 0; i < cornerPoints.size(); ++i) {
            points[i] = new Point(cornerPoints.get(i));
         }

         if (matrix != null) {
            TransformUtils.transformPoints(points, matrix);
         }

         this.language = language;
      }

      /**
       * Returns the stored Rect itself, so a caller who edits it changes this component's box.
       */
      public Rect getBoundingBox() {
         return this.boundingBox;
      }

      public String getLanguage() {
         return this.language;
      }

      protected final String getText() {
         String text = this.text;
         // A null text reads as an empty string, so the text getters built on this never return
         // null.
         if (text == null) {
            text = "";
         }

         return text;
      }
   }

   public static class Element extends VisionText.TextComponent {
      Element(zzmq element, Matrix matrix) {
         super(element.zzc(), element.zza(), element.zzd(), element.zzb(), matrix);
      }

      /**
       * The public constructors let callers build components directly; a non-null matrix
       * transforms the given box here as well.
       */
      public Element(@RecentlyNonNull String text, @RecentlyNonNull Rect boundingBox, @RecentlyNonNull List<Point> cornerPoints, @RecentlyNonNull String language, Matrix matrix) {
         super(text, boundingBox, cornerPoints, language, matrix);
      }

      public String getContent() {
         return this.getText();
      }
   }

   public static class Line extends VisionText.TextComponent {
      private final List<VisionText.Element> elements;

      Line(zzms line, Matrix matrix) {
         super(line.zzc(), line.zza(), line.zzd(), line.zzb(), matrix);
         this.elements = zzbv.zza(line.zze(), new ElementFactory(matrix));
      }

      public Line(@RecentlyNonNull String text, @RecentlyNonNull Rect boundingBox, @RecentlyNonNull List<Point> cornerPoints, @RecentlyNonNull String language, Matrix matrix, @RecentlyNonNull List<VisionText.Element> elements) {
         super(text, boundingBox, cornerPoints, language, matrix);
         this.elements = elements;
      }

      /**
       * Returns the stored list itself, not a copy, so changes made through it are shared with
       * this line.
       */
      public synchronized List<VisionText.Element> getElements() {
         return this.elements;
      }

      public String getLineText() {
         return this.getText();
      }
   }

   public static class Block extends VisionText.TextComponent {
      private final List<VisionText.Line> lines;

      Block(zzmo block, Matrix matrix) {
         super(block.zzc(), block.zza(), block.zzd(), block.zzb(), matrix);
         this.lines = zzbv.zza(block.zze(), new LineFactory(matrix));
      }

      public Block(@RecentlyNonNull String text, @RecentlyNonNull Rect boundingBox, @RecentlyNonNull List<Point> cornerPoints, @RecentlyNonNull String language, Matrix matrix, @RecentlyNonNull List<VisionText.Line> lines) {
         super(text, boundingBox, cornerPoints, language, matrix);
         this.lines = lines;
      }

      /**
       * Returns the stored list itself, not a copy, so changes made through it are shared with
       * this block.
       */
      public synchronized List<VisionText.Line> getLines() {
         return this.lines;
      }

      public String getBlockText() {
         return this.getText();
      }
   }
}
