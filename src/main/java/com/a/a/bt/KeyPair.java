package com.a.a.bt;

/**
 * Key and IV shared between {@link Connector} connected peers.
 */
public class KeyPair
{
    public KeyPair(byte[] key, byte[] iv)
    {
        this.key = key;
        this.iv = iv;
    }

    /**
     * Get the key of this pair.
     * 
     * @return The key.
     */
    public byte[] getKey()
    {
        // Returns the held array itself, not a copy. The same holds for getIv.
        return key;
    }

    /**
     * Get the initialization vector of this pair.
     * 
     * @return The IV.
     */
    public byte[] getIv()
    {
        return iv;
    }

    private byte[] key;
    private byte[] iv;
}
