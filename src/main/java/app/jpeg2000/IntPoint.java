package app.jpeg2000;

/**
 * Used to represent integer-valued elements in 2D space.
 */
public class IntPoint {

  /** The X coordinate of the point. */
  public int posX;

  /** The Y coordinate of the point. */
  public int posY;

  /**
   * Creates a new instance of point.
   */
  public IntPoint(){}

  /**
   * Creates a new IntPoint object with the specified coordinates.
   * @param posX The X coordinate of the point.
   * @param posY The Y coordinate of the point.
   */
  public IntPoint(int posX, int posY){
    // Fields stay public and mutable; the no-arg constructor leaves both at 0.
    this.posX = posX;
    this.posY = posY;
  }

  /**
   * Returns a string representation of the point <tt>(x,y)</tt>.
   * Used mainly for debugging purposes.
   *
   * @return The string representation of the point.
   */
  @Override
  public String toString() {
    // Builds "(x,y)"; for example posX 3 and posY -1 give "(3,-1)".
    StringBuilder sb = new StringBuilder();
    sb.append('(');
    sb.append(posX);
    sb.append(',');
    sb.append(posY);
    sb.append(')');
    return sb.toString();
  }

}
