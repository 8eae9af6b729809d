/*
 * Static helpers for a MIDP canvas: framing the screen, drawing wrapped text one character at a
 * time, reading UTF-8 resources as text or lines, and converting dates to and from dash-separated
 * text. Callers set the static skipLines before drawWrappedText and read lineCount after it, for
 * example to scroll. Both readers share the lazily filled classCache.
 */
package com.game.render;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.enhance.MIDPHelper;

public class GraphicsUtil {
	
	/**
	 * Holds java.lang.Class after the first read looks it up, so later reads skip Class.forName.
	 */
	static Class classCache;
	
	public static void drawBackground(Canvas canvas, Graphics g){
		g.setColor(255,255,255);
		g.fillRect(0,0, canvas.getWidth(), canvas.getHeight());
	}  
	
	public static int skipLines=0;
	/**
	 * Set by drawWrappedText's measuring pass to the total wrapped line count, at least 1.
	 */
	public static int lineCount=0 ;
	
	/**
	 * Draws text character by character, wrapping at width; '_' forces a line break.
	 * The first skipLines lines are not drawn, and lineCount receives the total number of lines.
	 */
	public static void drawWrappedText(Graphics g, String text, int x, int y, int width, int height) { 
		g.reset();
		Font font=Font.getDefaultFont();
		g.setFont(font);
		
		int textHeight=font.getHeight(); 
		
		// Rows that fit: height 60 with a 15-pixel font gives 4.
		int linesOfText=height/textHeight;
		
		int charWidth=0;
		int line=0;
		
		lineCount=1;
		int xx=x;
	    for(int i = 0; i < text.length(); i++) {
	    	charWidth=font.charWidth(text.charAt(i));
	    	if(xx+charWidth>width) {
	    		lineCount++;
	    		xx=x;
	    	}
	    	 
	    	// A '_' counts as a break, and the extra i++ steps over the character after it.
	    	if(text.charAt(i)=='_'){
	    		i++; 
	    		lineCount++;	
    			xx=x;
	    	}
	    	xx+=charWidth;
	    }
		
	    xx=x;
	    for(int i = 0; i < text.length(); i++) {
	    	charWidth=font.charWidth(text.charAt(i));
	    	if(xx+charWidth>width || text.charAt(i)=='_') { 
	    		charWidth=font.charWidth('啊');
	    		
	    		line++;
	    		
	    		if((line-skipLines)>=linesOfText){
	    			return;
	    		}
	    		
	    		if(text.charAt(i)=='_'){
	    			i++;
	    			// a break at the very end leaves nothing to draw
	    			if(i==text.length()){
	    				return;
	    			}
	    		}
	    		
	    		xx=x;	 
	    	}
	    	 
	    	// Skipped lines are walked but not drawn; anchor 20 is TOP|LEFT.
	    	if((line-skipLines)>=0){
	    		g.drawChar(text.charAt(i), xx, (line-skipLines)*textHeight+y, 20); 
	    	} 
	    	xx+=charWidth; 
	    }
	}
		
	public static void drawScreenFrame(Graphics g, int w, int h){
		g.setColor(0,0,0);
		g.fillRect(0,0,w,h);
		
		drawBorder(g, 0, 0, w, h);
		
		// drawBorder leaves the clip on the bottom-right corner, so it is widened back to the
		// whole frame.
		g.setClip(0,0,w,h);
		g.setColor(255,255,255);
	}
	
	/**
	 * Reloads /border.png on each call and only prints a load failure; the edge lines start 11
	 * pixels in so they meet the corner pieces.
	 */
	public static void drawBorder(Graphics g, int x, int y, int width, int height){
		Image border=null;
		try { 
			border= Image.createImage("/border.png");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		g.setColor(85,68,34);
		g.fillRect(x+1,y+1,width-2,height-2);
		
		g.setColor(51,34,0);
		g.drawLine(x+11,y  ,x+width   ,y        );
		g.drawLine(x+11,y+2,x+width   ,y+2      );
		g.drawLine(x+11,y+height-1,x+width   ,y+height-1);
		g.drawLine(x+11,y+height-3,x+width   ,y+height-3);
		g.drawLine(x  ,y+11,x         ,y+height  );
		g.drawLine(x+2,y+11,x+2       ,y+height  );
		g.drawLine(x+width-1,y+11,x+width-1 ,y+height  );
		g.drawLine(x+width-3,y+11,x+width-3 ,y+height  );		

		g.setColor(187,187,102);
		g.drawLine(x+11,y+1,x+width   ,y+1);
		g.drawLine(x+11,y+height-2,x+width   ,y+height-2);
		g.drawLine(x+1,y+11,x+1,y+height );
		g.drawLine(x+width-2,y+11,x+width-2  ,y+height);
		
		// corners: clip to each 11x11 corner and shift the border image so the matching piece shows
		g.setClip(x,y,11,11);
		g.drawImage(border, x, y,0);
		
		g.setClip(x+width-11,y,11,11);
		// Drawing the image 22 pixels left of the right edge puts its columns 11 to 21 in the
		// clip, so right corners come from its second 11 columns; bottom corners use its second 11
		// rows the same way.
		g.drawImage(border, x+width-11-11, y,0);
		
		g.setClip(x,y+height-11,11,11);
		g.drawImage(border, x, y+height-11-11,0);
		
		g.setClip(x+width-11,y+height-11,11,11);
		g.drawImage(border, x+width-11-11, y+height-11-11,0);
	}
	
	static Class classForName(final String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Sizes the array by the '\r' count plus one and splits on '\n', so it expects CRLF line ends:
	 * "a\r\nb" gives one '\r', the text "a\nb" and {"a","b"}. Returns null if reading fails.
	 */
	public static String[] readLines(String filename){
		String[] text=null;
		try {
			Class c=null; 
			if(classCache==null){
				c=classForName("java.lang.Class");
				classCache=c;
			}else{
				c=classCache;
			}
			
			InputStream is = MIDPHelper.c(c, filename);
					
			InputStreamReader iReader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			// lines are counted by '\r', which is dropped from the text
			int lineCount=0;
			while(true){
				int c2 = iReader.read();
				if (c2 == -1)
					break;
				
				if((char)c2!='\r'){
					sb.append((char)c2);
				}else{
					lineCount++;
				}
			}
			iReader.close();
			lineCount++;
			text=new String[lineCount];
			
			StringBuffer buffer=new StringBuffer();
			char[] chars=sb.toString().toCharArray();
			int j=0;
			for(int i=0;i<chars.length;i++){
				if(chars[i]=='\n'){
					text[j]=buffer.toString();
					j++;
					buffer=new StringBuffer();
				}else{
					buffer.append(chars[i]);
				}
			}
			text[j]=buffer.toString();

		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Returns the resource with every '\r' removed, or "" if reading fails.
	 */
	public static String readText(String filename){
		String text="";
		try { 
			Class c=null; 
			if(classCache==null){
				c=classForName("java.lang.Class");
				classCache=c;
			}else{
				c=classCache;
			}
			
			InputStream is = MIDPHelper.c(c.getClass(), filename);
					
			InputStreamReader iReader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int lineCount=0;
			while(true){
				int c2 = iReader.read();
				if (c2 == -1)
					break;
				
				if((char)c2!='\r'){
					sb.append((char)c2);
				}else{
					lineCount++;
				}
			}
			iReader.close();
			
			return sb.toString();

		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return text;
	}
	
	/** Parses a date in the form yyyy-MM-dd; returns null for a blank string. */
	public static Date parseDate(String date){
		Date d=null;
		
		if(date.trim().length()==0) return d; 
		
		Calendar c=Calendar.getInstance(); 
		
		// Fields are cut at fixed positions 0-3, 5-6 and 8-9, so separators are never checked; the
		// month is then shifted because Calendar months start at 0.
		String year=date.substring(0, 4);
		String month=date.substring(5, 7);
		String day=date.substring(8, 10);
		 
		c.set(Calendar.YEAR, Integer.valueOf(year).intValue());
		c.set(Calendar.MONTH, Integer.valueOf(month).intValue()-1);
		c.set(Calendar.DATE, Integer.valueOf(day).intValue());
		
		// Only the date fields are set, so the time of day stays as Calendar.getInstance() took
		// it.
		d=c.getTime();
		
		return d;
	}
	
	public static String formatDate(Date date){
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		
		String year=String.valueOf(c.get(Calendar.YEAR));
		
		// Calendar months start at 0, so month index 2 becomes "3" and then "03" after padding.
		String month=String.valueOf(c.get(Calendar.MONTH)+1);
		if(month.length()==1){
			month="0"+month;
		}
		year=year+"-"+month;
		
		String day=String.valueOf(c.get(Calendar.DATE));
		if(day.length()==1){
			day="0"+day;
		}
		
		return year+"-"+day;
	}
	
	/**
	 * Same padding as formatDate, but returns only MM-dd.
	 */
	public static String formatShortDate(Date date){
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		
		String year=String.valueOf(c.get(Calendar.YEAR));
		
		String month=String.valueOf(c.get(Calendar.MONTH)+1);
		if(month.length()==1){
			month="0"+month;
		} 
		
		String day=String.valueOf(c.get(Calendar.DATE));
		if(day.length()==1){
			day="0"+day;
		}
		
		return month+"-"+day;
	}
}
