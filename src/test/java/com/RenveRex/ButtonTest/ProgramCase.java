package com.RenveRex.ButtonTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its users do, through bb_.bbMain(), headless, with its state file in a
 * temporary folder, and drives it frame by frame through the engine stand-in's input calls.
 */
abstract class ProgramCase{
	@TempDir
	Path dir;
	c_MyApp app;

	c_MyApp start(){
		System.setProperty("buttontest.state",dir.resolve("state").toString());
		bb_input.g_down=new int[512];
		bb_input.g_hits=new int[512];
		bb_input.g_touchX=new float[32];
		bb_input.g_touchY=new float[32];
		bb_input.g_joyX=new float[4][2];
		bb_input.g_joyY=new float[4][2];
		bb_input.g_joyZ=new float[4][2];
		bb_input.g_accelX=0.0f;
		bb_input.g_accelY=0.0f;
		bb_input.g_DisableKeyboard();
		Arrays.fill(bb_audio.g_state,0);
		bb_.g_iCadeControls=0;
		bb_.g_DebugMode=0;
		bb_graphics.g_Resize(960,540);
		bb_.bbMain();
		app=(c_MyApp)bb_app.g_app;
		return app;
	}
	/** The menu, once loading has finished and it has slid in. */
	c_MyApp menu(){
		start();
		frames(50);
		assertEquals(0,app.m_MenuIn);
		return app;
	}
	/** Play of the given game type, chosen with its button on the menu. */
	c_MyApp play(int t_type){
		menu();
		click(192*t_type,378);
		frames(1);
		assertEquals(10,app.m_GameMode);
		return app;
	}
	void frames(int t_n){
		for(int t_i=0;t_i<t_n;t_i=t_i+1){
			assertEquals(1,bb_app.g_Frame(),"the program ended");
		}
	}
	void press(int t_key){
		bb_input.g_Key(t_key,1);
		frames(1);
		bb_input.g_Key(t_key,0);
		frames(1);
	}
	void click(float t_x,float t_y){
		bb_input.g_Touch(0,1,t_x,t_y);
		frames(1);
		bb_input.g_Touch(0,0,t_x,t_y);
		frames(1);
	}
	void pauseWithEscape(){
		press(27);
		assertEquals(1,app.m_Paused);
		frames(15);
	}
	void quit(){
		pauseWithEscape();
		press(37);
		press(13);
		assertEquals(1,app.m_EndofGame);
	}
	/** The characters that the draw queue writes with the font; spaces are not drawn. */
	String text(){
		StringBuilder t_s=new StringBuilder();
		for(int t_i=0;t_i+15<=app.m_sprtup;t_i+=15){
			if(app.spriteData[t_i]==app.m_J_Font){
				t_s.append((char)(app.spriteData[t_i+6]+32));
			}
		}
		return t_s.toString();
	}
	/** How many queued draws use this image slot, or this shape (-3717 rect, -3716 oval). */
	int queued(float t_slot){
		int t_n=0;
		for(int t_i=0;t_i+15<=app.m_sprtup;t_i+=15){
			if(app.spriteData[t_i]==t_slot){
				t_n+=1;
			}
		}
		return t_n;
	}
	boolean queuedAt(float t_slot,float t_x,float t_y){
		for(int t_i=0;t_i+15<=app.m_sprtup;t_i+=15){
			if(app.spriteData[t_i]==t_slot && Math.abs(app.spriteData[t_i+1]-t_x)<0.01f && Math.abs(app.spriteData[t_i+2]-t_y)<0.01f){
				return true;
			}
		}
		return false;
	}
	String[] saved() throws Exception{
		return Files.readString(dir.resolve("state")).split("\\|",-1);
	}
	void save(String[] t_fields) throws Exception{
		Files.writeString(dir.resolve("state"),String.join("|",t_fields));
	}
}
