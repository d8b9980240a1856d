package com.RenveRex.ButtonTest;

/**
 * The music player. It plays one tune at a time, over and over, from music/ in the data folder,
 * on a channel of its own apart from the effect channels 0 to 23. p_JM_Alive_U is told each update
 * whether the game is paused and whether the sound mode has music, and p_JM_Alive_R then starts,
 * pauses or resumes the channel to match. Until p_JM_Init gives it a channel it plays nothing.
 */
class c_JMPlayer{
	int m_Channel;
	c_Sound m_Tune;
	int m_Volume;
	int m_Wanted;
	public final c_JMPlayer m_JMPlayer_new(){
		m_Channel=-1;
		return this;
	}
	public final int p_JM_Init(int t_fchannel,int t_fa,int t_fb,int t_fc,int t_fd){
		// A tune played from a file needs only the channel; the other four numbers are not used.
		m_Channel=t_fchannel;
		return 0;
	}
	public final int p_JM_StartTune(String t_fname,int t_fid,int t_fvolume){
		// The volume is a percentage. The id is not needed to find the file.
		p_JM_Stop(1);
		m_Tune=bb_audio.g_LoadSound("music/"+t_fname+".wav");
		m_Volume=t_fvolume;
		return 0;
	}
	public final int p_JM_Alive_U(int t_fpaused,int t_fmusic){
		m_Wanted=0;
		if(m_Tune!=null && t_fpaused==0 && t_fmusic==1){
			m_Wanted=1;
		}
		return 0;
	}
	public final int p_JM_Alive_R(){
		if(m_Channel<0){
			return 0;
		}
		int t_state=bb_audio.g_ChannelState(m_Channel);
		if(m_Wanted==1 && t_state==0){
			bb_audio.g_PlaySound(m_Tune,m_Channel,1);
			bb_audio.g_SetChannelVolume(m_Channel,m_Volume/100.0f);
		}
		if(m_Wanted==1 && t_state==2){
			bb_audio.g_ResumeChannel(m_Channel);
		}
		if(m_Wanted==0 && t_state==1){
			bb_audio.g_PauseChannel(m_Channel);
		}
		return 0;
	}
	public final int p_JM_Stop(int t_fn){
		if(m_Channel>-1){
			bb_audio.g_StopChannel(m_Channel);
		}
		m_Tune=null;
		m_Wanted=0;
		return 0;
	}
}
