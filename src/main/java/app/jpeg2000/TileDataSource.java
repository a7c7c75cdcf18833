package app.jpeg2000;

/**
 * Adds per-component block reads to the tile and image queries of CastController.
 */
public interface TileDataSource extends CastController {

  /**
   * Returns the data for specified components.
   *
   * @param data  Container for acquired data.
   * @param compIdx index of the component for which the data is requested.
   * @return Reference to {@link DataBlk} from which the data can be acquired.
   */
  DataBlk getCompData(DataBlk data, int compIdx);

  /**
   * Returns the data for specified components.
   *
   * @param data  Container for acquired data.
   * @param compIdx index of the component for which the data is requested.
   * @return Reference to {@link DataBlk} from which the data can be acquired.
   */
  DataBlk getInternCompData(DataBlk data, int compIdx);

  /**
   * Takes the same component index as the two block readers above.
   */
  int getFixedPoint(int compIdx);

}
