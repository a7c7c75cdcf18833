/*
 * Methods that take a component index c or a tile index t query one component of one tile. The
 * no-argument forms apply to the whole image or to the current tile, which nextTile and setTile
 * change.
 */
package app.jpeg2000;

/**
 * The image and tile geometry of a JPEG 2000 image source: image, tile and component sizes and
 * origins, and moving between tiles (tiles are counted in {@link IntPoint}s).
 */
public interface CastController {
  int getImgWidth();

  int getImgHeight();

  int getNomTileWidth();

  int getNomTileHeight();

  int getImgULX();

  int getImgULY();

  int getNumComps();

  int getCompImgWidth(int componentIdx);

  int getCompImgHeight(int componentIdx);

  int getNomRangeBits(int componentIdx);

  int getCompSubsX(int componentIdx);

  int getCompSubsY(int componentIdx);

  int getNumTiles();

  IntPoint getNumTiles(IntPoint intPoint);

  int getTileIdx();

  int getTilePartULX();

  int getTilePartULY();

  IntPoint getTile(IntPoint intPoint);

  void nextTile();

  /**
   * x and y are tile coordinates, counted in tiles rather than pixels.
   */
  void setTile(int x, int y);

  int getTileCompWidth(int t, int c);

  int getTileCompHeight(int t, int c);

  int getCompULX(int c);

  int getCompULY(int c);
}
