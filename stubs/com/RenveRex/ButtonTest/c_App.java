// Stand-in for the engine (mojo), not the engine itself: the application class that a program
// extends. Creating one hands it to bb_app, which calls p_OnCreate and then runs the frames.
package com.RenveRex.ButtonTest;

class c_App{
	public final c_App m_App_new(){
		bb_app.g_Start(this);
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnSuspend(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
