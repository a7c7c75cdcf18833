/*
 * Passes CastController queries about image size, components and tiles, and tile moves, straight
 * on to the wrapped source, so a subclass need only override what it changes. Its only state of
 * its own is currentTile, which nextTile and setTile refresh from getTileIdx after the source has
 * moved. It starts at 0 whatever tile the source is on, and no other call here touches it.
 */
package app.jpeg2000;

/** Skeletal implementation that implements the {@link CastController} interface by forwarding method calls
 * to the source given in the constructor.
 * */
public abstract class ForwardingImageSource implements CastController {

  /** The source of the image data. */
  public CastController source;

  /** The current tile index */
  public int currentTile = 0;

  /** Create a new instance, forwarding the source
   *
   * @param source source to forward to
   */
  public ForwardingImageSource(CastController source) {
    // The source is stored without a null check, so a null source fails with a
    // NullPointerException at the first forwarded call.
    this.source = source;
  }

  @Override
  public int getImgWidth() {
    return source.getImgWidth();
  }

  @Override
  public int getImgHeight() {
    return source.getImgHeight();
  }

  @Override
  public int getNomTileWidth() {
    return source.getNomTileWidth();
  }

  @Override
  public int getNomTileHeight() {
    return source.getNomTileHeight();
  }

  @Override
  public int getImgULX() {
    return source.getImgULX();
  }

  @Override
  public int getImgULY() {
    return source.getImgULY();
  }

  @Override
  public int getNumComps() {
    return source.getNumComps();
  }

  @Override
  public int getCompImgWidth(int componentIdx) {
    return source.getCompImgWidth(componentIdx);
  }

  @Override
  public int getCompImgHeight(int componentIdx) {
    return source.getCompImgHeight(componentIdx);
  }

  @Override
  public int getNomRangeBits(int componentIdx) {
    return source.getNomRangeBits(componentIdx);
  }

  @Override
  public int getCompSubsX(int componentIdx) {
    return source.getCompSubsX(componentIdx);
  }

  @Override
  public int getCompSubsY(int componentIdx) {
    return source.getCompSubsY(componentIdx);
  }

  @Override
  public int getNumTiles() {
    return source.getNumTiles();
  }

  @Override
  public IntPoint getNumTiles(IntPoint intPoint) {
    return source.getNumTiles(intPoint);
  }

  @Override
  public int getTileIdx() {
    return source.getTileIdx();
  }

  @Override
  public int getTilePartULX() {
    return source.getTilePartULX();
  }

  @Override
  public int getTilePartULY() {
    return source.getTilePartULY();
  }

  @Override
  public IntPoint getTile(IntPoint intPoint) {
    return source.getTile(intPoint);
  }

  @Override
  public void nextTile() {
    // The source must move first; reading getTileIdx afterwards keeps currentTile in step with the
    // tile the source is now on.
    source.nextTile();
    currentTile = getTileIdx();
  }

  @Override
  public void setTile(int x, int y) {
    // Same order as nextTile: move the source, then read the new index back into currentTile.
    source.setTile(x, y);
    currentTile = getTileIdx();
  }

  @Override
  public int getTileCompWidth(int t, int c) {
    return source.getTileCompWidth(t, c);
  }

  @Override
  public int getTileCompHeight(int t, int c) {
    return source.getTileCompHeight(t, c);
  }

  @Override
  public int getCompULX(int c) {
    return source.getCompULX(c);
  }

  @Override
  public int getCompULY(int c) {
    return source.getCompULY(c);
  }

}
