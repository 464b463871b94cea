/*
 * Holds a candidate's id, its counts array as passed in, and two ResultPoints that pair the black
 * and white pixel figures with one shared length.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

public final class Candidate {
  public final int[] counts;
  public final int id;
  public final ResultPoint[] ranges;

  public Candidate(final int id, int[] counts, int blackPixels, int whitePixels, int length) {
    this.id = id;
    this.counts = counts;
    ranges = new ResultPoint[]{
        new ResultPoint(blackPixels, (float) length),
        new ResultPoint(whitePixels, (float) length)};
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Candidate)) {
      return false;
    } else {
      Candidate c = (Candidate) obj;
      // Equality and the hash use only the id, so counts and ranges are ignored.
      return id == c.id;
    }
  }

  @Override
  public int hashCode() {
    return id;
  }
}
