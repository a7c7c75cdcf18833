package app.jpeg2000;

/**
 * This class implements a DataBlk with the integer type for the data
 * arrays. This class represents always an array of int data values in
 * the form of a 1D linear array as opposed to a 2D array of rows. This
 * reflects the way images are stored internally.
 */
public class IntDataBlk extends DataBlk {
    /**
	 * The data contained by the data block 
	 */
    public int[] data;
    
    /**
     * Creates a IntDataBlk object with uninitialized data array.
     */
    public IntDataBlk() {
    }

    /**
     * Creates a IntDataBlk object with uninitialized data array with
     * the specified location and dimensions. The offset of the data
     * block is set to 0 and scanw corresponds to the width.
     *
     * <p>The data array that is contstructed is a 1D linear array and
     * has a width and height equal to those of the data block. The
     * line stride of this array (i.e. the number of array elements
     * between consecutive rows) is equal to w.</p>
     *
     * @param ulx
     *            The horizontal index of the upper-left corner of the
     *            block, with respect to the current tile.
     *
     * @param uly
     *            The vertical index of the upper-left corner of the
     *            block, with respect to the current tile.
     *
     * @param w
     *            The width of the desired block
     *
     * @param h
     *            The height of the desired block
     *
     */
    public IntDataBlk(int ulx, int uly, int w, int h) {
        this.ulx = ulx;
        this.uly = uly;
        this.w = w;
        this.h = h;
        // A fresh block starts at index 0 with rows packed back to back, so element (x,y) is at
        // y*w+x; with w=4, (1,2) is at 9.
        this.offset = 0;
        this.scanw = w;
        // Create data array
        this.data = new int[w * h];
    }

    /**
     * Returns the instance of the data array for this object. The returned
     * type is always an array of int.
     *
     * @return The int array with the data.  This is always a 1D array
     */
    @Override
    public Object getData() {
        // Returns the live array, not a copy; writes through it change this block.
        return this.data;
    }

    /**
     * Returns the int data type of this DataBlk.
     *
     * @return 3, the int data type of this DataBlk.
     *
     */
    @Override
    public int getDataType() {
        // 3 marks int data; FloatDataBlk uses 4, so the codes must stay distinct.
        return 3;
    }

    /**
     * Sets the data array for this object. `data' must be of type
     * in[], otherwise a ClassCastException is thrown.
     *
     * @param data
     *            The int[] data to hold image data
     *
     */
    @Override
    public void setData(Object data) {
        // A non-int array fails with ClassCastException; null passes the cast and clears data.
        this.data = (int []) data;
    }

    /**
     * Returns the class info of this data block, useful for debugging purposes
     */
    @Override
    public String toString(){
        String out = super.toString();
        // data.length counts ints; when data is null the data part is left out.
        if(this.data != null)
            out += ",data=" + this.data.length + " bytes";
        return out;
    }
}
