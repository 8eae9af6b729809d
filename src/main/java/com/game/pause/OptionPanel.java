/*
 * A pull-down options panel that slides in from above the screen and back out. It shows three
 * toggles (music, vibration, sound effects) on one row and three actions (reset, resume, to main
 * menu) on a second row, each button centred in a third of the view width. slideY is the panel's
 * top offset: -panelHeight when hidden and 0 when fully down. paint moves it by 70 pixels per call
 * in the direction set by closing, and clears GameUtils.optionsShown once the panel is hidden.
 * Taps act only while the panel rests at 0, and a confirm dialog for leaving to the menu takes
 * every tap while it shows.
 */
package com.game.pause;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.game.render.GameUtils;
import me.gall.main.Midlet;

public class OptionPanel{
	/**高度**/
	public  final int panelHeight=280;
	/**当前坐标**/
	int slideY=0;
	/**
	 * When true, paint slides the panel up toward hidden; when false, down toward 0. It starts
	 * true.
	 */
	boolean closing=true;
	Image optionAgImage;
	Image optionBgImage;
	Image closeMusicImage;
	Image openMusicImage;
	Image closeEffectImage;
	Image openEffectImage;
	Image closeVirImage;
	Image openVirImage;
	Image toGameImage;
	Image toMenuImage;
	Image resetGameImage;
	public OptionPanel()
	{
		optionAgImage=GameUtils.loadImage("option/optionAg");
		optionBgImage=GameUtils.loadImage("option/optionBg");
		// Start fully hidden, so the first paint fills a rectangle of height 0.
		slideY=-panelHeight;

		closeMusicImage=GameUtils.loadImage("option/closeMusic");
		openMusicImage=GameUtils.loadImage("option/openMusic");
		closeEffectImage=GameUtils.loadImage("option/closeEffect");
		openEffectImage=GameUtils.loadImage("option/openEffect");
		closeVirImage=GameUtils.loadImage("option/closeVir");
		openVirImage=GameUtils.loadImage("option/openVir");
		toGameImage=GameUtils.loadImage("option/togame");
		toMenuImage=GameUtils.loadImage("option/tomenu");
		resetGameImage=GameUtils.loadImage("option/resetgame");
	}

	public void run()
	{

	}

	public void close()
	{
		closing=true;
	}

	public void paint(Graphics g)
	{
		g.setColor(0x74481D);
		// The fill height grows with the slide: 0 when hidden, 280 when fully down.
		g.fillRect(0, 0, GameUtils.viewWidth,
				slideY+panelHeight);
		// Anchor 17 is HCENTER|TOP: the top image hangs from the panel's top edge and the bottom
		// image from its bottom edge.
		g.drawImage(optionAgImage, GameUtils.viewWidth>>1, slideY, 17);
		g.drawImage(optionBgImage, GameUtils.viewWidth>>1, slideY+panelHeight, 17);
		if(GameUtils.musicOn)
		{
			// Each column is centred in its third of the width: with viewWidth 480 the third is
			// 160, so the centre is 80, minus half the icon width. The icon shown is the opposite
			// of the current state.
			g.drawImage(closeMusicImage, (GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1),slideY+80,0);
		}
		else
		{
			g.drawImage(openMusicImage, (GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1),slideY+80,0);
		}
		if(GameUtils.vibrationOn)
		{
			g.drawImage(closeVirImage, (GameUtils.viewWidth/3)*1+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80, 0);
		}
		else
		{
			g.drawImage(openVirImage, (GameUtils.viewWidth/3)*1+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80, 0);
		}
		if(GameUtils.soundEffectsOn)
		{
			g.drawImage(closeEffectImage, (GameUtils.viewWidth/3)*2+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80, 0);

		}
		else
		{
			g.drawImage(openEffectImage, (GameUtils.viewWidth/3)*2+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80, 0);
		}
		// The second row sits one icon height plus 20 pixels below the first row, which starts at
		// slideY+80.
		g.drawImage(resetGameImage, (GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1),slideY+80+closeMusicImage.getHeight()+20,0);
		g.drawImage(toGameImage, (GameUtils.viewWidth/3)*1+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80+closeMusicImage.getHeight()+20, 0);
		g.drawImage(toMenuImage, (GameUtils.viewWidth/3)*2+(GameUtils.viewWidth/3>>1)-(closeVirImage.getWidth()>>1), slideY+80+closeMusicImage.getHeight()+20, 0);
		if(showConfirm)
		{
			g.setColor(0X000000);
			// The 200×100 dialog is centred on the screen, not on the panel. Anchor 65 is
			// HCENTER|BOTTOM.
			g.fillRoundRect((GameUtils.viewWidth >> 1)-100, (GameUtils.viewHeight>>1)-50, 200, 100, 10, 10);
			g.setColor(0xffffff);
			g.drawString("你确定要返回主菜单吗？", (GameUtils.viewWidth >> 1), (GameUtils.viewHeight>>1)-30, 65);
			// The two choice characters sit 75 pixels either side of centre, inside the hit boxes
			// that pointerReleased checks.
			g.drawChar('是', (GameUtils.viewWidth >> 1)-75, (GameUtils.viewHeight>>1)+25, 65);
			g.drawChar('否', (GameUtils.viewWidth >> 1)+75, (GameUtils.viewHeight>>1)+25, 65);
		}
		if(!closing)
		{
			// With a step of 70, opening from -280 takes four paints: -210, -140, -70, 0.
			if(slideY<0)
			{
				slideY+=70;
			}
		}
		else
		{
			if(slideY>-panelHeight)
			{
				slideY-=70;
			}
			// optionsShown is cleared once the panel rests on -panelHeight, so the step must keep
			// dividing panelHeight.
			if(slideY==-panelHeight)
			{
				GameUtils.optionsShown=false;
			}
		}
	}

	public void pointerPressed(int x, int y)
	{

	}
	/**
	 * Set by the menu button and cleared by either dialog choice. While true, paint draws the
	 * dialog.
	 */
	boolean showConfirm;
	public void pointerDragged(int x, int y)
	{
	}
	public void pointerReleased(int x, int y) throws IOException
	{
		if(!closing)
		{
			// Taps during the slide are ignored; the hit tests below use unshifted y ranges and
			// rely on slideY being 0.
			if(slideY==0)
			{
				if(showConfirm)
				{
					// Left box: x from centre-100 to centre-50, y from centre to centre+50. It
					// covers the left character drawn at centre-75.
					if(x>(GameUtils.viewWidth >> 1)-100 && x<(GameUtils.viewWidth >> 1)-50&& y>GameUtils.viewHeight>>1 && y<(GameUtils.viewHeight>>1)+50)
					{
						Midlet.gameScreen.setScene(new MainMenu());
						GameUtils.optionsShown=false;
						showConfirm=false;
					}
					else if(x>(GameUtils.viewWidth >> 1)+50 && x<(GameUtils.viewWidth >> 1)+100&& y>GameUtils.viewHeight>>1 && y<(GameUtils.viewHeight>>1)+50)
					{
						showConfirm=false;
					}
					// While the dialog shows, a tap goes to it alone.
					return;
				}
				else
				{
					loopCheck:
					for(int i=0;i<3;i++)
					{
						// The x span is the icon's drawn column. The y range 60 to icon height+80
						// does not overlap the action row, so one tap hits at most one button.
						if(x>GameUtils.viewWidth/3*i+(GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1) && x<GameUtils.viewWidth/3*i+(GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1)+closeMusicImage.getWidth()
						   && y>60 && y<closeMusicImage.getHeight()+80)
						{
							if(i==0)
							{
								// musicOn drives the background music, so start or stop it
								// together with the flag.
								GameUtils.musicOn=!GameUtils.musicOn;
								if(GameUtils.musicOn)
								{
									// Effect 5 is the button click, played in both branches.
									Midlet.gameScreen.playMusic();
									Midlet.gameScreen.playEffect(5,1);
								}
								else
								{
									Midlet.gameScreen.stopMusic();
									Midlet.gameScreen.playEffect(5,1);
								}
								break loopCheck;
							}
							else if(i==1)
							{
								GameUtils.vibrationOn=!GameUtils.vibrationOn;
								break loopCheck;
							}
							else if(i==2)
							{
								GameUtils.soundEffectsOn=!GameUtils.soundEffectsOn;
								// Turning effects off also stops the ones already playing.
								if(!GameUtils.soundEffectsOn)
								{
									Midlet.gameScreen.stopAllEffects();
								}
								else
								{
									Midlet.gameScreen.playEffect(5,1);
								}
								break loopCheck;
							}
													
						}
					}
				}
				// Reached only when the confirm dialog is not showing.
				for(int i=0;i<3;i++)
				{
					if(x>GameUtils.viewWidth/3*i+(GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1) && x<GameUtils.viewWidth/3*i+(GameUtils.viewWidth/3>>1)-(openMusicImage.getWidth()>>1)+closeMusicImage.getWidth()
					   && y>slideY+80+closeMusicImage.getHeight()+20 && y<slideY+80+closeMusicImage.getHeight()+20+closeMusicImage.getHeight())
					{
						if(i==0)
						{
							Midlet.gameScreen.playEffect(5,1);
							// Reset hides the panel at once instead of sliding it away, then shows
							// the loading screen.
							GameUtils.optionsShown=false;
							Midlet.instance.showLoading(1);
							return;
						}
						else if(i==1)
						{
							Midlet.gameScreen.playEffect(5,1);
							// Resume starts the slide-up; paint clears optionsShown once the panel
							// is hidden.
							closing=true;
							return;
						}
						else if(i==2)
						{
							Midlet.gameScreen.playEffect(5,1);
							// Shows the confirm dialog; the scene changes only if the left choice
							// is tapped next.
							showConfirm=true;
							return;
						}
						
					}
				}
			}
		}
	}
}
