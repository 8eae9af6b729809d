/*
 * Plain holder for a stage's lives, time left, stars and name; create does nothing.
 */
package com.game.core.play;

public class Stage {

	public int lives=0;
	public int timeLeft=0;
	public int stars=0;
	public String name="";

	public void create(){
	}

}
