package com.a.a.bt;

/**
 * Set on a Channel through setConnector. filter and open are the hooks it supplies to that
 * channel.
 */
public interface Connector
{
    /**
     * Filters the given channel data.
     * 
     * @param data
     *            The raw data.
     * @return Filtered data.
     */
    byte[] filter(byte[] data);

    /**
     * Opens the channel to the given peer and returns its {@link KeyPair}.
     * 
     * @param id
     *            The id of peer.
     * @param encrypt
     *            First option flag.
     * @param sticky
     *            Second option flag.
     * @return The <code>KeyPair</code> of the channel.
     */
    KeyPair open(String id, boolean encrypt, boolean sticky);
}
