package app.barcode;

import ya.s_2;

/**
 * Equality and hash use id alone. counts keeps the caller's array, so later writes to that array
 * show here.
 */
public final class Candidate {
  public final int[] counts;
  public final int id;
  public final s_2[] ranges;

  public Candidate(final int id, int[] counts, int blackPixels, int whitePixels, int length) {
    this.id = id;
    this.counts = counts;
    // The black range comes first, then the white one.
    ranges = new s_2[]{
        new s_2(blackPixels, (float) length),
        new s_2(whitePixels, (float) length)};
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Candidate)) {
      return false;
    } else {
      Candidate c = (Candidate) obj;
      return id == c.id;
    }
  }

  @Override
  public int hashCode() {
    return id;
  }
}
