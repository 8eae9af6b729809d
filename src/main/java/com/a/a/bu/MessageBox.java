package com.a.a.bu;

import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

/**
 * A box of message parts.
 */
public interface MessageBox extends Connection
{
    /**
     * Text message type.
     */
    String TEXT_MESSAGE = "text";

    /**
     * Binary message type.
     */
    String BINARY_MESSAGE = "binary";

    /**
     * Multipart message type.
     */
    String MULTIPART_MESSAGE = "multipart";

    /**
     * Get the index of the specified <code>Part</code>.
     * 
     * @param part
     *            <code>Part</code> to look up.
     * @return <code>Part</code> index.
     */
    int indexOfPart(Part part);

    /**
     * Add the specified <code>Part</code>.
     * 
     * @param part
     *            <code>Part</code> object.
     * @exception InterruptedIOException
     *                If the operation is interrupted.
     */
    void addPart(Part part) throws InterruptedIOException;

    /**
     * Create a new part for the specified type.
     * 
     * @param mimeType
     *            The mime type of the part.
     * @return An object implements the <code>Part</code>.
     */
    Part createPartFor(String mimeType);

    /**
     * Create a new part.
     * 
     * @return An object implements the <code>Part</code>.
     * @exception InterruptedIOException
     *                If the operation is interrupted.
     */
    Part createPart() throws InterruptedIOException;

    /**
     * Create a new part with specific type and sub type.
     * 
     * @param type
     *            The type of the part.
     * @param subType
     *            The sub type of the part.
     * @return An object implements the <code>Part</code>.
     */
    Part createTypedPart(String type, String subType);

    /**
     * Set the listener of this messagebox.
     * 
     * @param listener
     *            Implementation of the <code>MessageListener</code> interface.
     */
    void setListener(MessageListener listener);
}
