/*
 * Runs the game's frame loop on its own thread and owns the background music and sound effects.
 * The constructor calls init, which stores the view size in GameUtils, installs a MainMenu as the
 * current scene, preloads six effect players, sets running, starts the thread and then starts the
 * music. On each unpaused pass the loop calls the scene's run, sleeps out the rest of the DELAY
 * budget and repaints. paint draws the scene first and then the Midlet overlay. Other code swaps
 * what is shown through setScene, and showNotify and hideNotify flip GameUtils.paused, which the
 * loop reads, while starting or stopping sound.
 */
package me.gall.main;

import javax.microedition.lcdui.Graphics;
import com.game.pause.MainMenu;
import com.game.render.GameUtils;
import com.ui.widget.ScreenPanel;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.enhance.MIDPHelper;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** 主绘图类，实现游戏主循环。
 * <p>
 * 1、主循环（更新和绘图一起的），包括菜单部分，负责了游戏的执行。
 * <p>
 * 2、实现playEffect()等控制音乐和声效的方法
 * */
public class GameScreen extends ScreenPanel implements Runnable{
	/**
	 * Background music player; it is null until playMusic succeeds and is replaced by each later
	 * playMusic call.
	 */
	Player player ;				//音乐播放器
	//常量
    public static final int FIRE = 0;
    public static final int GOLD = 1;
    public static final int ACHIE = 2;
	public  static final int EVERYINDEX = 3;
    public static final int REFLASHJILU = 4;
    public static final int PRESSED = 5;
    /** 显示计数器*/
	public int frameCount=0;									 
	/**加载效果的玩家 */
	public Player[]  effectPlayers = null;
	/** 效果播放状态数组*/
	public boolean[] effectPlaying = null;
	
	
	
	/**
     * 重写showNotify方法，加入切换到游戏时的操作
     */
	@Override
	public void showNotify() throws IOException {
		GameUtils.paused = false;
		if(GameUtils.musicOn){
			playMusic();
		}
	}
	/**
	 * 重写hideNotify方法，切换出游戏时暂停并停止声音
	 */
	@Override
	public void hideNotify() {
		GameUtils.paused = true;
		stopMusic();
		stopAllEffects();
	}
	
	/**
	 * Frame budget in milliseconds for run: a pass that took 15 ms sleeps 25 ms, and one that took
	 * 50 ms does not sleep, so the loop makes at most about 25 passes per second.
	 */
	public static byte DELAY = 40;

	/**
	 * 游戏是否执行为，false为没有执行
	 */
	public static boolean running = false;


	@Override
	public void paint(Graphics g) {
		g.setFont(GameUtils.largeFont);
		
		if (getScene() != null) {
			getScene().paint(g);
		}
		// The overlay is drawn after the scene so it sits on top; Midlet.instance must already be
		// set when this runs.
		me.gall.main.Midlet.instance.overlay.draw(g);
	}

	/**
	 * 对按键事件的响应，游戏中没有作用
	 */
	@Override
	public void keyPressed(int keyCode) {
		
	}
	
	/**
	 * 对按键事件的响应，游戏中没有作用
	 */
	@Override
	public void keyReleased(int keyCode) {
		
	}
	
	@Override
	public void activate() {
		
	}
	
	@Override
	public void deactivate() {
		
	}
	/**
	 * Written only by run: startTime is the start of the pass in milliseconds, and frameTime is
	 * how long the scene update took.
	 */
	long startTime; 
	private long frameTime;
	long lastTime;
	@Override
	public void run() {
		GameUtils.refreshSoundState(true);
		while (running) {
			if(!GameUtils.paused){
				startTime = System.currentTimeMillis();
				if (getScene() != null) {
					getScene().run();
				}
			 
				// The && short-circuits, so frameCount advances only while a music player exists;
				// when it reaches 10001 it is reset to 0.
				if(player!=null && ++frameCount>10000){
					frameCount=0;
				}
		
				frameTime = System.currentTimeMillis() - startTime;
		      
				if (frameTime < DELAY) {
					try {
						Thread.sleep(DELAY - frameTime);
					}
					catch (Exception e) {}
				}
				// The repaint comes after the sleep, so each pass draws the state its own update
				// reached.
				repaintScreen();
			}
		}
		
	}

	private Scene scene;

	/**
	 * 构造方法
	 * @throws IOException
	 */
	public GameScreen() throws IOException {
		

		init();
	}


	 /**
	  * Music and effects share this field, so a volume change made through it reaches only the
	  * player built most recently.
	  */
	 public VolumeControl volume; 

	 
	   
	   /**
	    * Closes and rebuilds the slot's player so the effect starts from the beginning. The index
	    * must be 0 to 5, and a loop count of -1 repeats it indefinitely. Nothing happens when
	    * soundEffectsOn is off. volume then points at this effect's control.
	    */
	   public void playEffect(int effectIndex_, int loopCount_){
			System.out.println("startSoundEff()index =  "+effectIndex_);
				if (GameUtils.soundEffectsOn) {
					try {
						if(effectPlayers[effectIndex_] !=null){
							effectPlayers[effectIndex_].stop();
							effectPlayers[effectIndex_].close();
							effectPlayers[effectIndex_] = null;
						}
		  				// The slot number picks the file; for example, index 2 opens
		  				// /soundEffect/effect2.mp3. Any exception below is printed and swallowed.
		  				InputStream is = MIDPHelper.c(this.getClass(), "/soundEffect/effect"+effectIndex_+".mp3");
		  				effectPlayers[effectIndex_] = Manager.createPlayer(is,"audio/mpeg"); 
			  	    	effectPlayers[effectIndex_].realize(); 
			  	    	effectPlayers[effectIndex_].prefetch();
			  	    	effectPlayers[effectIndex_].setLoopCount(loopCount_);
			  	    	volume = (VolumeControl) effectPlayers[effectIndex_].getControl("VolumeControl");
			  	    	effectPlayers[effectIndex_].start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
	   
	   public void setScene(Scene scene_) {
			this.scene = scene_;
		}
	   
		public void stopEffect(int effectIndex_) {
			System.out.println("stopSoundEff()index =  "+effectIndex_);
				if (GameUtils.soundEffectsOn) {
					try {
						// Only a started player is stopped, and it stays open, so the next
						// playEffect still closes and rebuilds it.
						if(effectPlayers[effectIndex_] !=null && effectPlayers[effectIndex_].getState()== Player.STARTED){
							effectPlayers[effectIndex_].stop();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (MediaException e) {
						e.printStackTrace();
					}
				}
		}
	   


	
	/**
	 * 初始化：记录屏幕尺寸，创建主菜单，加载音效，启动主循环线程并播放背景音乐
	 * @throws IOException
	 */
	public void init() throws IOException {
		int width = this.getWidth();
		int height = this.getHeight();
		GameUtils.viewWidth = width;
		GameUtils.viewHeight = height;
		this.mainMenu = new MainMenu();
		this.setScene(mainMenu);
		
		// Six slots, matching loadEffects, which walks effectPlayers.length and loads effect0 to
		// effect5.
		effectPlayers = new Player[6];
		loadEffects();
		// This must be set before the thread starts, or the while test in run fails at once and
		// the thread ends.
		running = true;
		new Thread(this).start(); 
		// Unlike showNotify, this call doesn't check GameUtils.musicOn.
		playMusic();
	}

	public Scene getScene() {
		return this.scene;
	}

	public void loadEffects() {
		// A slot whose file fails to load stays null; stopAllEffects and playEffect both check a
		// slot for null before using it.
		for(int i = 0; i < effectPlayers.length; i++) {
			try {
				System.out.println("initsound effect()");
				InputStream is = MIDPHelper.c(this.getClass(), "/soundEffect/effect"+i+".mp3");
				effectPlayers[i] = Manager.createPlayer(is,"audio/mpeg"); 
				effectPlayers[i].realize(); 
				effectPlayers[i].prefetch();
	  	    	
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
	
	// 停止所有特效
	public void stopAllEffects() {
		System.out.println("stopAllSoundEff()---------");
		// This ignores soundEffectsOn, unlike stopEffect, so a hide silences any started effect.
		for (int i = 0; i < effectPlayers.length; i++) {
			if (effectPlayers[i] != null) {
				if(effectPlayers[i].getState() == Player.STARTED){
					try {
						effectPlayers[i].stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (MediaException e) {
						e.printStackTrace();
					}
				}
			}	   
		}
		
	}
	public MainMenu mainMenu;
	
	
	/**
	 * The previous player is stopped and closed. The new one loops indefinitely, and volume is
	 * left pointing at the music control.
	 */
	public void playMusic() throws IOException{
				if(player!=null){
					try {
						player.stop();
						player.close();
						player = null;
					} catch (MediaException e) {
						e.printStackTrace();
					}
				}
				InputStream   is = MIDPHelper.c(this.getClass(), "/music.mp3");
				try {
					player = Manager.createPlayer(is, "audio/mpeg"); 
					player.setLoopCount(-1);
					player.realize();  
					player.prefetch();
					volume = (VolumeControl) player.getControl("VolumeControl");
					player.start();  
				} catch (Exception e) {
					e.printStackTrace();
				} 
	}
	   //结束音乐播放  
	public void stopMusic() {
		 
				try {
					if(this.player!=null){
						if(this.player.getState()== Player.STARTED){
							this.player.stop();
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (MediaException e) {
					e.printStackTrace();
				}
		 
	}
	
	/**
	 * 对触击事件的响应，调用当前场景的触击事件。
	 */
	@Override
	public void pointerPressed(int x, int y) {
			// Forwards the touch to whatever scene setScene last installed.
			getScene().pointerPressed(x,y);
	}

	/**
	 * 对拖动事件的响应，不做处理
	 */
	@Override
	public void pointerDragged(int x, int y) {
		
	}

	/**
	 * 对触击事件的点击事情处理
	 */
	@Override
	public void pointerReleased(int x, int y) throws IOException {
		
		getScene().pointerReleased(x, y);
		
	}
	
}
