package com.a.a.bu;

/**
 * The part of a message that holds the recipient address.
 */
public interface Recipient extends Part
{
    /**
     * Set the recipient address.
     * 
     * @param address
     *            The recipient address.
     */
    void setRecipient(String address);

    /**
     * Get the recipient address.
     * 
     * @return The recipient address.
     */
    String getRecipient();
}
