package com.a.a.bv;

/**
 * Base type of the listeners in this package.
 */
public interface Listener
{
}
