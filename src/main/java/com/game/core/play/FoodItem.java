/*
 * Drives one heat source that raises the hp of the Food attached to it and shows its state through
 * a fire sprite and overlay sprites. run is the per-tick step: while a host is set and not moving,
 * it adds hp, picks which overlays show by comparing host hp with the host's own thresholds, and
 * advances tickActive while finishing is set. render picks the fire action from the shared
 * gameState shake timer and the active and finishing flags, then draws the overlays through
 * paintEffects. Per-level hp amounts come from the data string given to the constructor.
 */
package com.game.core.play;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import com.game.render.Sprite;

import me.gall.main.Midlet;

public class FoodItem {

	Food host;

	public byte state=BAD;

	public  boolean active=false;

	public boolean finishing=false;

	public  static final  byte BAD    =0;
	public  static final  byte SMALL  =1;
	public  static final  byte CENTER =2;
	public  static final  byte BIG    =3;
	public  static final  byte SHEN   =4;
	public  static final  byte XIU   =5;


	/**
	 * Action that each effect sprite is switched to when it is spawned.
	 */
	public byte idleAction=BAD;

	Sprite[] effects =new Sprite[10];

	/**
	 * Hp added to the host per run call, indexed by level 1 to 3; slot 0 stays 0.
	 */
	int[] thresholds=new int[5];

	public int duration;
	public int elapsed;

	Sprite fireSprite;
	public byte level;//带有的能量 1 2 3
	Sprite shuSprite;
	Sprite tooOldSprite;
	public FoodItem(String  data,Image fireImg,byte startLevel,Image shuImage,Image tooOldImage){
		thresholds[0]=0  ;

		thresholds[SMALL]=GameUtils.parseIntValue(data, "SMALL");
		thresholds[CENTER]=GameUtils.parseIntValue(data, "CENTER");

		thresholds[BIG]=GameUtils.parseIntValue(data, "BIG");

		thresholds[SHEN]=GameUtils.parseIntValue(data, "SHEN");
		duration=GameUtils.parseIntValue(data, "XIU");//持续多长时间
		elapsed=0;


		fireSprite=new Sprite("/game/fire.sprite",fireImg);
		level=startLevel;

		// Only values above 3 are clamped; the level also picks the fire sprite's action.
		if(level>=3)level=3;
		fireSprite.setAction(level);
		Image effectImage=GameUtils.loadImage("food/effect");
		for(int i=0;i<effects.length;i++){
			effects[i]=new Sprite("/food/effect.sprite",effectImage);
			effects[i].setVisible(false);
		}

		shuSprite=new Sprite("/food/shu.sprite",shuImage);
		shuSprite.setVisible(false);
		tooOldSprite=new Sprite("/food/tooooldEffect.sprite",tooOldImage);
		tooOldSprite.setVisible(false);
	}
	public void render(Graphics gr,int x,int y){
		// A running shake timer overrides every other flag and shows action SHEN, which run then
		// treats as the fixed 300-hp heat.
		if(Midlet.instance.gameState.shakeTimer>0){
			if(fireSprite.getAction()!=SHEN){
				fireSprite.setAction(SHEN);
			}
		}else{
			if(!finishing){
				if(active&&fireSprite.getAction()!=BAD){
					fireSprite.setAction(BAD);
				}
			}
			if(finishing){
				if(fireSprite.getAction()!=XIU){
					fireSprite.setAction(XIU);
				}
			}
			if(!active)
				if(fireSprite.getAction()!=level){
					fireSprite.setAction(level);
				}
		}

		fireSprite.draw(gr, x, y);
		gr.setClip(0, 0, GameUtils.viewWidth, GameUtils.viewHeight);
		paintEffects(gr);


	}
	public void setHost(Food v){
		host=v;
	}
	public void paintEffects(Graphics gr){

		if(shuSprite.isVisible()){
			shuSprite.paint(gr);
		}
		if(tooOldSprite.isVisible()){
			tooOldSprite.paint(gr);
		}
		for(int i=0;i<effects.length;i++){
			if(effects[i].isVisible()){
				effects[i].paint(gr);
				// An effect on its last frame jumps to a random point 10 px inside the fire's box:
				// a fire at x 100 with width 60 gives x between 110 and 150.
				if(effects[i].getFrame()==effects[i].getFrameCount()-1){
					int nX=GameUtils.randomInRange(fireSprite.getX()+10, fireSprite.getX()+fireSprite.getWidth()-10);
					int nY=GameUtils.randomInRange(fireSprite.getY()+10, fireSprite.getY()+fireSprite.getHeight()-10);
					effects[i].setPosition(nX, nY);
				}
			}
		}
	}
	public int getX(){
		return fireSprite.getX();
	}
	public int getY(){
		return fireSprite.getY();
	}
	public boolean isActive(){
		return active;
	}
	/**
	 * Reached only from run while finishing. After duration ticks the fire deactivates and drops
	 * one lock on every entity of group 5, unless the guide runs.
	 */
	public void tickActive(){
		if (active) {
			// elapsed counts ticks: with duration 3, calls one to three raise it to 3 and the
			// fourth call deactivates.
			if (elapsed < duration) {
				elapsed++;
			} else {
				active=false;
				elapsed=0;
				finishing=false;

				if(!GameUtils.guideMode){
					for(int i=0;i<Midlet.instance.achievementManager.getByType(AchievementManager.STOVE).length;i++){
						Midlet.instance.achievementManager.getByType(AchievementManager.STOVE)[i].consumeTarget();
					}
				}
				fireSprite.setAction(level);
			}

		}
	}

	/**
	 * Steps 1, 2, 3, then back to 1, and only while inactive.
	 */
	public void cycleLevel(){
		if(!isActive()){
			if(level==3){
				level=1;
			}else{
				level++;
			}
			fireSprite.setAction(level);
		}

	}
	public void spawnEffects(){
		for(int i=0;i<effects.length;i++){
			if(!effects[i].isVisible()){
				if(effects[i].getAction()!=idleAction){
					effects[i].setAction(idleAction);
				}
				int nX=GameUtils.randomInRange(fireSprite.getX()+10, fireSprite.getX()+fireSprite.getWidth()-10);
				int nY=GameUtils.randomInRange(fireSprite.getY()+10, fireSprite.getY()+fireSprite.getHeight()-10);
				effects[i].setPosition(nX, nY);
				// A random start frame keeps the effects from animating in step.
				effects[i].setFrame((byte)GameUtils.randomInRange(0, effects[i].getFrameCount()-1));
				effects[i].setVisible(true);
			}
		}
	}
	public void hideEffects(){
		for(int i=0;i<effects.length;i++){
			if(effects[i].isVisible())
				effects[i].setVisible(false);
		}
	}
	public int getWidth(){
		return fireSprite.getWidth();
	}
	public int getHeight(){
		return fireSprite.getHeight();
	}
	public Food getHost(){
		return host;
	}
	public void clearHost(){
		host=null;
	}
	public void reset(){
		state=BAD;
		fireSprite.setAction(state);
		active=true;

		hideEffects();
		tooOldSprite.setVisible(false);
		shuSprite.setVisible(false);
		// Restarts the shared game countdown from countdownStart.
		Midlet.instance.gameState.countdown=Midlet.instance.gameState.countdownStart;
	}
	public void pointerReleased(int x,int y){

	}
	public void run(){
		fireSprite.update();

		// Without a host, or while the host's sprite moves, no hp is added and all overlays hide.
		if(getHost()!=null&& !getHost().sprite.moving){
			if(fireSprite.getAction()==SHEN){
				host.addHp(300);
				// Under SHEN the hp is capped one above host.thresholds[1]: with thresholds[1] at
				// 500 and hp at 350, 650 becomes 501.
				if(host.hp>=host.thresholds[1]+1){
					host.hp=host.thresholds[1]+1;
				}
			}else{
				// Equivalent to heating unless the guide runs with wait not 0.
				if((GameUtils.guideMode&&Midlet.instance.gameState.wait==0) ||!GameUtils.guideMode )
					host.addHp(thresholds[level]);
			}

			if(host.dead){
				reset();
			}

			// The shu overlay shows for hp from thresholds[0]+1 up to just below thresholds[1],
			// centred under the fire.
			if(getHost().getHp()>=getHost().thresholds[0]+1&&getHost().getHp()<getHost().thresholds[1]){
				shuSprite.setVisible(true);
				shuSprite.setPosition(fireSprite.getX()+(fireSprite.getWidth()>>1), fireSprite.getY()+fireSprite.getHeight());
			}else{
				shuSprite.setVisible(false);
			}


			// Hp exactly equal to thresholds[1] matches neither branch, so the effects keep their
			// last state.
			if(getHost().getHp()>=getHost().thresholds[1]+1&&getHost().getHp()<getHost().thresholds[2]){
				shuSprite.setVisible(false);
				spawnEffects();
			}else if(getHost().getHp()>=getHost().thresholds[2]){
				shuSprite.setVisible(false);
				hideEffects();
			}

			if(getHost().getHp()>getHost().thresholds[3]){
				tooOldSprite.setVisible(true);
				tooOldSprite.setPosition(fireSprite.getX()+(fireSprite.getWidth()>>1), fireSprite.getY()+fireSprite.getHeight());
			}else{
				tooOldSprite.setVisible(false);
			}
		}else{
			hideEffects();
			tooOldSprite.setVisible(false);
			shuSprite.setVisible(false);
		}

		if(finishing){
			tickActive();
		}


		// Effects advance one frame per run; paintEffects moves each one when it reaches its last
		// frame.
		for(int i=0;i<effects.length;i++){
			if(effects[i].isVisible()){
				effects[i].nextFrame();

			}
		}

		if(shuSprite.isVisible()){
			shuSprite.update();
		}
		if(tooOldSprite.isVisible()){
			tooOldSprite.update();
		}
	}
}
