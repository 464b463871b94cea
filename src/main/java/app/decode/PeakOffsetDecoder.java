/*
 * Supplies shared state and logic for a ZXing Binarizer subclass: a 32-bucket histogram, a
 * reusable byte buffer, and a static search that turns a histogram into a threshold. The
 * resetBuffers method prepares the buffer and histogram for a new pass. findPeakOffset picks two
 * well-separated peaks and the deepest valley between them.
 */
package app.decode;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

public abstract class PeakOffsetDecoder extends com.google.zxing.Binarizer {
   public static final byte[] EMPTY_BYTES = new byte[0];
   /**
    * Has 32 buckets, so multiplying a bucket index by 8 in findPeakOffset gives values from 0 to
    * 248.
    */
   public final int[] histogram = new int[32];
   public byte[] buffer;
   public com.google.zxing.common.BitMatrix source;

   public PeakOffsetDecoder(LuminanceSource input) {
      super(input);
      // Starts as the shared empty array, so the first resetBuffers call with a positive size
      // allocates a real buffer.
      this.buffer = EMPTY_BYTES;
   }

   // Finds the two most prominent peaks of the histogram and returns the deepest
   // valley between them, scaled back from bucket index to value.
   public static int findPeakOffset(int[] buckets) throws NotFoundException {
      int numBuckets = buckets.length;
      int firstPeakSize = 0;
      int maxBucketCount = 0;
      int firstPeak = 0;

      for(int x = 0; x < numBuckets; ++x) {
         // Strict comparison, so ties keep the lowest index as the first peak.
         if (buckets[x] > firstPeakSize) {
            firstPeakSize = buckets[x];
            firstPeak = x;
         }

         if (buckets[x] > maxBucketCount) {
            maxBucketCount = buckets[x];
         }
      }

      int secondPeak = 0;
      int secondPeakScore = 0;

      for(int x = 0; x < numBuckets; ++x) {
         int distance = x - firstPeak;
         // Weighting by squared distance favours a tall bucket far from the first peak over a
         // taller one next to it.
         int score = buckets[x] * distance * distance;
         if (score > secondPeakScore) {
            secondPeak = x;
            secondPeakScore = score;
         }
      }

      // firstPeak ends up as the higher index, secondPeak as the lower one
      if (firstPeak <= secondPeak) {
         int temp = firstPeak;
         firstPeak = secondPeak;
         secondPeak = temp;
      }

      // With 32 buckets the peaks must be more than 2 apart. An all-zero or empty histogram leaves
      // both peaks at 0 and throws here.
      if (firstPeak - secondPeak <= numBuckets / 16) {
         throw NotFoundException.getNotFoundInstance();
      }

      int x = firstPeak - 1;
      int bestValley = x;
      int bestValleyScore = -1;

      for(; x > secondPeak; --x) {
         int fromSecond = x - secondPeak;
         // Rewards low counts, closeness to the second peak's side, and distance from the first.
         // For example, peaks at 20 and 4 with the valley found at 12 return 96.
         int score = (maxBucketCount - buckets[x]) * ((firstPeak - x) * (fromSecond * fromSecond));
         if (score > bestValleyScore) {
            bestValley = x;
            bestValleyScore = score;
         }
      }

      return bestValley << 3;
   }

   public final void resetBuffers(int size) {
      // The buffer only grows and is never shrunk; a smaller size reuses the larger array.
      if (this.buffer.length < size) {
         this.buffer = new byte[size];
      }

      for(int i = 0; i < 32; ++i) {
         this.histogram[i] = 0;
      }

   }
}
