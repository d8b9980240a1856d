// Stand-in for the engine's audio (mojo.audio), not the engine itself: a silent audio device. It
// reads sound files from the data folder and keeps each channel's state, sound, rate, volume and
// pan, but sounds nothing; a sound stays playing until its channel is stopped.
package com.RenveRex.ButtonTest;

import java.io.IOException;
import java.io.InputStream;

class bb_audio{
	static c_Sound[] g_sound=new c_Sound[33];
	// 0 stopped, 1 playing, 2 paused
	static int[] g_state=new int[33];
	static float[] g_rate=new float[33];
	static float[] g_volume=new float[33];
	static float[] g_pan=new float[33];
	static c_Sound g_LoadSound(String t_path){
		try(InputStream t_in=bb_audio.class.getResourceAsStream("/data/"+t_path)){
			if(t_in==null){
				return null;
			}
			c_Sound t_sound=new c_Sound();
			t_sound.m_path=t_path;
			t_sound.m_data=t_in.readAllBytes();
			return t_sound;
		}catch(IOException t_e){
			return null;
		}
	}
	static int g_PlaySound(c_Sound t_sound,int t_channel,int t_flags){
		if(t_sound!=null){
			g_sound[t_channel]=t_sound;
			g_state[t_channel]=1;
			g_rate[t_channel]=1.0f;
			g_volume[t_channel]=1.0f;
			g_pan[t_channel]=0.0f;
		}
		return 0;
	}
	static int g_StopChannel(int t_channel){
		g_state[t_channel]=0;
		return 0;
	}
	static int g_PauseChannel(int t_channel){
		if(g_state[t_channel]==1){
			g_state[t_channel]=2;
		}
		return 0;
	}
	static int g_ResumeChannel(int t_channel){
		if(g_state[t_channel]==2){
			g_state[t_channel]=1;
		}
		return 0;
	}
	static int g_ChannelState(int t_channel){
		return g_state[t_channel];
	}
	static int g_SetChannelRate(int t_channel,float t_rate){
		g_rate[t_channel]=t_rate;
		return 0;
	}
	static int g_SetChannelVolume(int t_channel,float t_volume){
		g_volume[t_channel]=t_volume;
		return 0;
	}
	static int g_SetChannelPan(int t_channel,float t_pan){
		g_pan[t_channel]=t_pan;
		return 0;
	}
}
