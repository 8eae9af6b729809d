/*
 * Declares an empty public class with no members.
 */
package com.game.render;

public class Marker {
}
