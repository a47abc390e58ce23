/**
 * Pixel position of a checker slot, as returned by positionOf.
 */
public final class Point {
   public int screenX;
   public int screenY;
}
