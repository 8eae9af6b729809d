/*
 * Callback that receives a single value of any type.
 */
package com.a.a.bv;

public interface ValueListener extends Listener
{
    void onValue(Object value);
}
