/*
 * Element (x, y) of the block sits at offset + y * scanw + x in the data array. For example,
 * offset 5 and scanw 10 put (2, 1) at index 27.
 */
package app.jpeg2000;

/**
 * A rectangular block of image data: its upper-left corner and size within the tile, and where
 * its first element and each next row start in the data array, which subclasses hold in their
 * own element type.
 */
public abstract class DataBlk {
    public int ulx;

    public int uly;

    public int w;

    public int h;

    public int offset;

    /**
     * scanw can exceed w when the block is a window into a wider array.
     */
    public int scanw;

    public abstract int getDataType();

    public abstract Object getData();

    public abstract void setData(Object data);

    @Override
    public String toString() {
        return "DataBlk: upper-left(" + ulx + "," + uly + "), width=" + w + ", height=" + h
                + ", offset=" + offset + ", scanw=" + scanw;
    }
}
