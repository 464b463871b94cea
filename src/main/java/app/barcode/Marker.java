package app.barcode;

public final class Marker extends Point {

  public final Candidate candidate;
  public int count;

  /**
   * The arguments go straight to Point(x, y).
   */
  public Marker(int x, int y, Candidate candidate) {
    super(x, y);
    this.candidate = candidate;
  }
}
