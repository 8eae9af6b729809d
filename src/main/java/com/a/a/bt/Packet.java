package com.a.a.bt;

/**
 * A unit of data that a {@link Channel} carries.
 */
public interface Packet
{
}
