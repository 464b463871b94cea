package app.barcode;

public final class Marker extends Point {

  public final Candidate candidate;
  public int count;

  /**
   * The arguments go straight to Point(x, y), so y is stored as x.
   */
  public Marker(int y, int x, Candidate candidate) {
    super(y, x);
    this.candidate = candidate;
  }
}
