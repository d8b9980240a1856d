// Stand-in for the engine's graphics (mojo.graphics), not the engine itself: Java2D drawing on an
// image the size of the device, which the window shows after each frame. Colours run 0-255. A
// colour tint on images is left out.
package com.RenveRex.ButtonTest;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

class bb_graphics{
	static BufferedImage g_canvas;
	static Graphics2D g_gc;
	static{
		g_Resize(960,540);
	}
	static int g_Resize(int t_width,int t_height){
		g_canvas=new BufferedImage(t_width,t_height,BufferedImage.TYPE_INT_RGB);
		g_gc=g_canvas.createGraphics();
		g_gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		return 0;
	}
	static float g_Clamp(float t_value,float t_max){
		return Math.max(0.0f,Math.min(t_max,t_value));
	}
	static Color g_Colour(float t_r,float t_g,float t_b){
		return new Color((int)g_Clamp(t_r,255.0f),(int)g_Clamp(t_g,255.0f),(int)g_Clamp(t_b,255.0f));
	}
	static c_Image g_LoadImage2(String t_path,int t_frameWidth,int t_frameHeight,int t_frameCount,int t_flags){
		// Frames are read left to right, wrapping to the next row where the file is narrower.
		BufferedImage t_src;
		try(InputStream t_in=bb_graphics.class.getResourceAsStream("/data/"+t_path)){
			if(t_in==null){
				return null;
			}
			t_src=ImageIO.read(t_in);
		}catch(IOException t_e){
			return null;
		}
		if(t_src==null){
			return null;
		}
		// Java2D draws its own premultiplied format much faster than the decoder's.
		BufferedImage t_pre=new BufferedImage(t_src.getWidth(),t_src.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D t_gc=t_pre.createGraphics();
		t_gc.drawImage(t_src,0,0,null);
		t_gc.dispose();
		t_src=t_pre;
		c_Image t_image=new c_Image();
		t_image.m_frames=new BufferedImage[t_frameCount];
		int t_columns=Math.max(1,t_src.getWidth()/t_frameWidth);
		for(int t_f=0;t_f<t_frameCount;t_f=t_f+1){
			int t_x=(t_f%t_columns)*t_frameWidth;
			int t_y=(t_f/t_columns)*t_frameHeight;
			if(t_x+t_frameWidth<=t_src.getWidth() && t_y+t_frameHeight<=t_src.getHeight()){
				t_image.m_frames[t_f]=t_src.getSubimage(t_x,t_y,t_frameWidth,t_frameHeight);
			}
		}
		// Flag 1 puts the handle in the middle of the frame.
		if((t_flags&1)!=0){
			t_image.m_handleX=t_frameWidth/2.0f;
			t_image.m_handleY=t_frameHeight/2.0f;
		}
		return t_image;
	}
	static int g_DeviceWidth(){
		return g_canvas.getWidth();
	}
	static int g_DeviceHeight(){
		return g_canvas.getHeight();
	}
	static int g_Cls(float t_r,float t_g,float t_b){
		Graphics2D t_gc=g_canvas.createGraphics();
		t_gc.setColor(g_Colour(t_r,t_g,t_b));
		t_gc.fillRect(0,0,g_canvas.getWidth(),g_canvas.getHeight());
		t_gc.dispose();
		return 0;
	}
	static int g_SetColor(float t_r,float t_g,float t_b){
		g_gc.setColor(g_Colour(t_r,t_g,t_b));
		return 0;
	}
	static int g_SetAlpha(float t_alpha){
		g_gc.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,g_Clamp(t_alpha,1.0f)));
		return 0;
	}
	static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_gc.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	static int g_DrawEllipse(float t_x,float t_y,float t_xr,float t_yr){
		// Centred on x,y with the two radii.
		g_gc.fill(new Ellipse2D.Float(t_x-t_xr,t_y-t_yr,t_xr*2.0f,t_yr*2.0f));
		return 0;
	}
	static int g_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		g_gc.draw(new Line2D.Float(t_x1,t_y1,t_x2,t_y2));
		return 0;
	}
	static int g_DrawImage(c_Image t_image,float t_x,float t_y,int t_frame){
		return g_DrawImage2(t_image,t_x,t_y,0.0f,1.0f,1.0f,t_frame);
	}
	static int g_DrawImage2(c_Image t_image,float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		if(t_image==null || t_frame<0 || t_frame>=t_image.m_frames.length || t_image.m_frames[t_frame]==null){
			return 0;
		}
		// The rotation is in degrees and turns anticlockwise on screen.
		AffineTransform t_old=g_gc.getTransform();
		g_gc.translate(t_x,t_y);
		g_gc.rotate(-t_rotation*bb_std_lang.D2R);
		g_gc.scale(t_scaleX,t_scaleY);
		g_gc.translate(-t_image.m_handleX,-t_image.m_handleY);
		g_gc.drawImage(t_image.m_frames[t_frame],0,0,null);
		g_gc.setTransform(t_old);
		return 0;
	}
	static int g_ReadPixels(int[] t_pixels,int t_x,int t_y,int t_width,int t_height,int t_offset,int t_pitch){
		g_canvas.getRGB(t_x,t_y,t_width,t_height,t_pixels,t_offset,t_pitch>0?t_pitch:t_width);
		return 0;
	}
}
