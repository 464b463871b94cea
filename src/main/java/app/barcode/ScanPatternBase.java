/*
 * A base for a one-dimensional reader that gives each instance working arrays for counts, errors
 * and weights. It also offers static helpers that match counters against a pattern table, change
 * by one the count whose error is smallest or largest, and check the shape of a four-count
 * pattern.
 */
package app.barcode;

import com.google.zxing.oned.OneDReader;

import com.google.zxing.NotFoundException;

public abstract class ScanPatternBase extends OneDReader {

  public final int[] quadCounts;
  public final int[] counts;
  public final float[] errors;
  public final float[] weights;
  public final int[] oddCounts;
  public final int[] evenCounts;

  /**
   * The arrays are sized once: quad counts, errors and weights hold four entries each, counts
   * holds eight, and the odd and even arrays hold half of counts, four each.
   */
  public ScanPatternBase() {
    this.quadCounts = new int[4];
    this.counts = new int[8];
    this.errors = new float[4];
    this.weights = new float[4];
    this.oddCounts = new int[counts.length / 2];
    this.evenCounts = new int[counts.length / 2];
  }

  /**
   * Returns the first row whose patternMatchVariance against counters, called with 0.45f, is below
   * 0.2. Throws NotFoundException when no row passes, including when the table is empty.
   */
  public static int findMatchingIndex(int[] counters, int[][] patterns) throws NotFoundException {
    for (int i = 0; i < patterns.length; i++) {
      if (OneDReader.patternMatchVariance(counters, patterns[i], 0.45f) < 0.2f) {
        return i;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Picks the first index with the smallest error and scans only toBeModified.length entries;
   * errors {0.2, 0.1, 0.1, 0.3} decrement index 1. There must be at least one entry, because
   * errors[0] is read first.
   */
  public static void decrementSmallestError(int[] toBeModified, float[] errors) {
    int index = 0;
    float minError = errors[0];

    for (int i = 1; i < toBeModified.length; i++) {
      if (errors[i] < minError) {
        minError = errors[i];
        index = i;
      }
    }
    toBeModified[index] -= 1;
  }

  /**
   * The mirror of decrementSmallestError: one is added at the first index that holds the largest
   * error, so ties go to the lower index.
   */
  public static void incrementLargestError(int[] toBeModified, float[] errors) {
    int index = 0;
    float maxError = errors[0];

    for (int i = 1; i < toBeModified.length; i++) {
      if (errors[i] > maxError) {
        maxError = errors[i];
        index = i;
      }
    }
    toBeModified[index] += 1;
  }

  public static boolean isValidPattern(int[] src) {
    int moduleSize = src[0] + src[1];
    // The ratio is (src[0]+src[1]) over the sum of all four entries: {4, 4, 1, 1} gives 8/10 =
    // 0.8, which is inside the band, while {3, 3, 1, 1} gives 0.75 and is rejected.
    float patternSize = (float) moduleSize / (src[2] + moduleSize + src[3]);

    if (patternSize < 0.7916667f) {
      return false;
    } else if (patternSize > 0.89285713f) {
      return false;
    }

    int max = Integer.MIN_VALUE;
    int min = Integer.MAX_VALUE;

    for (int j : src) {
      if (j > max) {
        max = j;
      }
      if (j < min) {
        min = j;
      }
    }
    // The largest entry must stay under ten times the smallest, so {4, 4, 1, 1} passes because 4 <
    // 10. Any zero entry next to a positive one fails.
    return max < (min * 10);
  }
}
