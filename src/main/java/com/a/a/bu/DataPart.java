package com.a.a.bu;

/**
 * A part that carries raw data.
 */
public interface DataPart extends Part
{
    /**
     * Return the raw content of the data.
     * 
     * @return Raw data.
     */
    byte[] getData();

    /**
     * Set the content of the data.
     * 
     * @param data Raw data.
     */
    void setData(byte[] data);
}
