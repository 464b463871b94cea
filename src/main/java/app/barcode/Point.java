/*
 * An integer coordinate compared by x and y. Its equals and hashCode are final, so a Marker also
 * compares by position alone and ignores its candidate. The points (1,2) and (2,1) share hash 3.
 */
package app.barcode;

public class Point {
  public final int x;
  public final int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof Point)) {
      return false;
    } else {
      Point other = (Point) obj;
      return x == other.x && y == other.y;
    }
  }

  @Override
  public final int hashCode() {
    return x ^ y;
  }

  @Override
  public final String toString() {
    return x + "(" + y + ")";
  }

}
