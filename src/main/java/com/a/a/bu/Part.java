/*
 * Declares an address that a message part can set and read.
 */
package com.a.a.bu;

/**
 * A part of a message, sent to an address.
 */
public interface Part
{
    void setAddress(String address);

    String getAddress();
}
