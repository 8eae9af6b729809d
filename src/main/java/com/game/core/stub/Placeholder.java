/*
 * Declares an empty public class with no members.
 */
package com.game.core.stub;

public class Placeholder {
}
