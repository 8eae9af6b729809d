/*
 * Holds a byte body together with four metadata strings: MIME type, file name, description and
 * encoding. Every constructor ends in copyData, which allocates an array that belongs to the part,
 * so the caller's array or stream is not kept. The body is then read either directly through
 * getData or as a fresh ByteArrayInputStream from openStream, and getLength reports the array's
 * size.
 */
package com.a.a.bu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MessagePart
{

    /**
     * Throws NullPointerException on null data, because data.length is read first. The offset form
     * accepts null and gives a zero-filled body.
     */
    public MessagePart(byte[] data, String mimeType, String fileName, String description, String encoding)
    {
        this(data, 0, data.length, mimeType, fileName, description, encoding);
    }

    /**
     * Reads the stream byte by byte up to its end. The stream is left open for the caller to
     * close.
     */
    public MessagePart(InputStream is, String mimeType, String fileName, String description, String encoding)
            throws IOException
    {
        int ch;
        // Collects the bytes in memory until read returns -1; copyData then copies them once more
        // into the part's own array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (true)
        {
            ch = is.read();
            // An empty stream ends the loop at once and gives a body of length 0.
            if (ch == -1)
            {
                break;
            }
            bos.write(ch);
        }
        bos.flush();
        byte[] data = bos.toByteArray();

        copyData(data, 0, data.length);
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.description = description;
        this.encoding = encoding;
    }

    public MessagePart(byte[] data, int offset, int length, String mimeType, String fileName, String description,
            String encoding)
    {
        copyData(data, offset, length);
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.description = description;
        this.encoding = encoding;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public String getDescription()
    {
        return description;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getEncoding()
    {
        return encoding;
    }

    /**
     * Returns the internal array. openStream reads these same bytes, so changes made through
     * either are visible to both.
     */
    public byte[] getData()
    {
        return data;
    }

    public InputStream openStream()
    {
        // Each call gives a new stream starting at position 0, so several readers do not share a
        // position.
        return new ByteArrayInputStream(data);
    }

    public int getLength()
    {
        return data.length;
    }

    /**
     * Always allocates a fresh array of length bytes, which stays zero-filled when data is null.
     * offset plus length must fit inside data.
     */
    private void copyData(byte data[], int offset, int length)
    {
        this.data = new byte[length];
        if (data != null)
        {
            System.arraycopy(data, offset, this.data, 0, length);
        }
    }

    /**
     * Never null once a constructor returns; with null input it is a zero-filled array of the
     * requested length.
     */
    private byte[] data;
    private String fileName;
    private String mimeType;
    private String description;
    private String encoding;
}
