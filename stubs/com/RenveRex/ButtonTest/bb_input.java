// Stand-in for the engine's input (mojo.input), not the engine itself. One state holds every key:
// 1-3 the mouse buttons, 8-255 the keyboard, 256+unit*32+button the joypads, 384+n touch point n,
// 416 back and 432 close. The mouse is also touch point 0. The window's listeners, or a test,
// feed it through g_Key, g_Touch and g_Char; bb_app clears the hit counts after each update. This
// machine has no joypad or tilt sensor, so their axes stay 0 unless something sets them.
package com.RenveRex.ButtonTest;

import java.util.ArrayDeque;

class bb_input{
	static int[] g_down=new int[512];
	static int[] g_hits=new int[512];
	static float[] g_touchX=new float[32];
	static float[] g_touchY=new float[32];
	static float[][] g_joyX=new float[4][2];
	static float[][] g_joyY=new float[4][2];
	static float[][] g_joyZ=new float[4][2];
	static float g_accelX;
	static float g_accelY;
	static int g_keyboard;
	static ArrayDeque<Integer> g_chars=new ArrayDeque<Integer>();
	static int g_Key(int t_key,int t_down){
		if(t_down!=0 && g_down[t_key]==0){
			g_hits[t_key]+=1;
		}
		g_down[t_key]=t_down;
		return 0;
	}
	static int g_Touch(int t_index,int t_down,float t_x,float t_y){
		g_touchX[t_index]=t_x;
		g_touchY[t_index]=t_y;
		g_Key(384+t_index,t_down);
		if(t_index==0){
			g_Key(1,t_down);
		}
		return 0;
	}
	static int g_Char(int t_char){
		// Typed characters queue only while the keyboard is enabled.
		if(g_keyboard==1){
			g_chars.add(t_char);
		}
		return 0;
	}
	static int g_KeyDown(int t_key){
		return g_down[t_key];
	}
	static int g_KeyHit(int t_key){
		return g_hits[t_key];
	}
	static int g_JoyDown(int t_button,int t_unit){
		return g_down[256+t_unit*32+t_button];
	}
	static float g_JoyX(int t_index,int t_unit){
		return g_joyX[t_unit][t_index];
	}
	static float g_JoyY(int t_index,int t_unit){
		return g_joyY[t_unit][t_index];
	}
	static float g_JoyZ(int t_index,int t_unit){
		return g_joyZ[t_unit][t_index];
	}
	static float g_MouseX(){
		return g_touchX[0];
	}
	static float g_MouseY(){
		return g_touchY[0];
	}
	static int g_MouseDown(int t_button){
		return g_down[1+t_button];
	}
	static int g_MouseHit(int t_button){
		return g_hits[1+t_button];
	}
	static int g_TouchDown(int t_index){
		return g_down[384+t_index];
	}
	static float g_TouchX(int t_index){
		return g_touchX[t_index];
	}
	static float g_TouchY(int t_index){
		return g_touchY[t_index];
	}
	static float g_AccelX(){
		return g_accelX;
	}
	static float g_AccelY(){
		return g_accelY;
	}
	static int g_EnableKeyboard(){
		g_keyboard=1;
		return 0;
	}
	static int g_DisableKeyboard(){
		g_keyboard=0;
		g_chars.clear();
		return 0;
	}
	static int g_GetChar(){
		Integer t_char=g_chars.poll();
		return t_char==null?0:t_char;
	}
}
