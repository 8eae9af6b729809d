/*
 * Application entry point: it builds the shared services, shows the single me.gall.main.GameScreen
 * and keeps a small save record. startApp creates that screen once, hands it to ScreenHost and
 * loads saved values into GameUtils; save writes them back in the same order. startGuide and
 * startLevel release the main menu's images and install a fresh com.game.pause.GameScreen as the
 * screen's scene. pauseEngine and resumeEngine show or hide the on-screen buttons.
 */
package me.gall.main;

import com.game.core.play.AchievementManager;
import javax.microedition.lcdui.Display;
import com.game.core.payment.PaymentManager;
import com.game.pause.GameScreen;
import com.game.pause.LoadingScreen;
import com.game.render.GameUtils;
import com.game.render.GraphicsUtil;
import com.game.render.SmsPrompt;
import com.game.render.Toast;
import javax.microedition.rms.RecordStore;
import com.ui.widget.ButtonPanel;
import com.ui.widget.ScreenHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

/**
 * Entry point. The constructor stores this object in the static instance, which vibrate and
 * GameScreen.paint use to reach the device and the overlay.
 */
public class Midlet extends MIDlet {
	public static Midlet instance;
	/**
	 * Set only by pauseEngine and resumeEngine. It is separate from GameUtils.paused, which is the
	 * flag GameScreen.run checks.
	 */
	public  static boolean paused =false;
	public static me.gall.main.GameScreen gameScreen;
	public Toast overlay;
	public SmsPrompt dataStore;
	public PaymentManager settings;
	/**
	 * This is the imported com.game.pause GameScreen, a different class from the static
	 * gameScreen; here it is used as a Scene.
	 */
	public GameScreen gameState;

	public static String resourceRoot = "";
	public boolean started = false;
	public AchievementManager achievementManager;

	public Midlet() {
		instance = this;
		// Takes the second line of /look.bin and appends a slash.
		resourceRoot = new StringBuilder().append(GraphicsUtil.readLines("/look.bin")[1]).append("/").toString();
		
		this.achievementManager = new AchievementManager();
		this.overlay = new Toast();
		this.dataStore = new SmsPrompt();
		try {
			this.settings = PaymentManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void pauseEngine() {
		try {
			// Pause and resume both do nothing while scrollFromBottom is set, so the button panel
			// and paused keep their state.
			if (!GameUtils.scrollFromBottom) {
				ScreenHost.getInstance().showButtons();
				paused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void resumeEngine() {
		try {
			if(!GameUtils.scrollFromBottom) {
				ScreenHost.getInstance().hideButtons();
				paused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setButtonPanel(ButtonPanel view) {
		ScreenHost.getInstance().setButtonPanel(view);
	}

	public void showLoading(int index) {
		// Needs gameScreen, which startApp creates.
		gameScreen.setScene(new LoadingScreen(index));
	}

	@Override
	protected void destroyApp(boolean unconditional) {
	}

	@Override
	protected void pauseApp() {
		// This method stops sound but does not itself set GameUtils.paused.
		if (gameScreen != null) {
			gameScreen.stopAllEffects();
			gameScreen.stopMusic();
		}
	}

	@Override
	protected void startApp() throws IOException {
		ScreenHost.start(Display.getDisplay(this));
		// When the first line of /look.bin equals this fixed word, scrollFromBottom is set, and
		// that disables pauseEngine and resumeEngine.
		if (GraphicsUtil.readLines("/look.bin")[0].equals("nimei")) {
			GameUtils.scrollFromBottom = true;
		} else {
			GameUtils.scrollFromBottom= false;
		}
		// startApp can run again after pauseApp; in that case the existing screen, its loop thread
		// and its scene are kept.
		if (gameScreen == null) {
			gameScreen = new me.gall.main.GameScreen();
		}
		
		
		try {
			ScreenHost.getInstance().showContent(gameScreen);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the screen is built, so the loop and music are already going when the
		// saved values arrive; the return value is ignored.
		load();
	}

	public boolean load() {
		boolean loaded = false;
		try {
			RecordStore rs = RecordStore.openRecordStore("sb", true);
			// Record 1 holds, in order, a UTF string, a boolean and one int per lifeCounts entry.
			// With four entries that is 2 length bytes plus the string bytes, then 1 byte, then 16
			// bytes. Reads must follow the order save writes in.
			if (rs.getNumRecords() != 0) {
				byte[] data = rs.getRecord(1);
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(data));
				GameUtils.startScoreText = dis.readUTF();
				GameUtils.keyHeld = dis.readBoolean();
	
		        for (int i = 0; i < GameUtils.lifeCounts .length; i++) {
	            	GameUtils.lifeCounts[i] = dis.readInt();
	            }
				
				dis.close();
				rs.closeRecordStore();
				System.gc();
				loaded = true;
			} else {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		
		return loaded;
	}

	public void save() {
		try {
			RecordStore rs = RecordStore.openRecordStore("sb", true);
			ByteArrayOutputStream bstrm = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bstrm);
			dos.writeUTF(GameUtils.startScoreText);
			dos.writeBoolean(GameUtils.keyHeld);
            for (int i = 0; i < GameUtils.lifeCounts.length; i++) {
            		dos.writeInt(GameUtils.lifeCounts[i]);
            }
			byte[] data = bstrm.toByteArray();
			// The first record added to a new store gets ID 1, which is the ID load reads and
			// later saves overwrite.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			bstrm.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Image references are dropped before System.gc() so the old menu can be freed before the new
	 * scene is built. achievementManager is built anew, so the title's achievements screen has it after the
	 * guide, and level is 0.
	 */
	public void startGuide() {
		GameUtils.optionsShown = false;
		GameUtils.pauseScreenShown = false;
		if(gameScreen.mainMenu != null){
			gameScreen.mainMenu.bgImage = null;
			gameScreen.mainMenu.startImage = null;
			gameScreen.mainMenu = null;
		}
		System.gc();
		resumeEngine();
		this.achievementManager = new AchievementManager();
		GameUtils.level = 0;

		GameUtils.guideMode = true;

		// The old scene's screens are dropped before the new scene is built.
		if (this.gameState != null) {
			this.gameState.pauseScreen = null;
			this.gameState.optionsScreen = null;
			this.gameState = null;
		}
		this.gameState = new GameScreen();
		gameScreen.setScene(this.gameState);
	}

	/**
	 * Starts play with four zeroed slotCounts, a new achievementManager, level 2 and a new gameState scene.
	 */
	public void startLevel() {
		if(gameScreen.mainMenu != null){
			gameScreen.mainMenu.bgImage = null;
			gameScreen.mainMenu.startImage = null;
			gameScreen.mainMenu = null;
		}
		GameUtils.slotCounts = new int[4];

		System.gc();
		GameUtils.optionsShown = false;
		GameUtils.pauseScreenShown = false;

		// guideMode is false here, while startGuide sets it true.
		GameUtils.guideMode =false;
		resumeEngine();
		if(gameState != null){
			gameState = null;
		}
		achievementManager = null;
		if(gameState != null){
			gameState.optionsScreen = null;
			gameState.pauseScreen = null;
			gameState.optionsScreen = null;
			gameState = null;
		}
	
		this.achievementManager = new AchievementManager();

		GameUtils.level = 2;

		this.gameState = new GameScreen();
		gameScreen.setScene(this.gameState);
	}

	/**
	 * Vibrates only while vibrationOn is set. Needs instance to have been constructed.
	 */
	public static void vibrate() {
		if(GameUtils.vibrationOn){
			// The duration argument is in milliseconds.
			Display.getDisplay(instance).vibrate(100);
		}
	}
}
