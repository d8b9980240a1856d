package com.RenveRex.ButtonTest;

/**
 * The main module: the globals that c_MyApp shares, and the program's start. g_rawscrw and
 * g_rawscrh are the design size that p_OnRender scales from; it sets g_jscrw and g_jscrh to the
 * virtual screen. p_CreditBox scrolls g_CreditText, all but its last entry, which is left empty.
 */
public class bb_{
	static int g_DebugMode=0;
	static int g_HasMusic=1;
	static int g_rawscrw=960;
	static int g_rawscrh=640;
	static float g_jscrw=.0f;
	static float g_jscrh=.0f;
	static int g_iCadeControls=0;
	static int g_OnScreenControls=1;
	static int g_AccelerometerControls=1;
	static String[] g_CreditText={"Button Test","A test of every control","Keys, mouse and touch","Joypads and arcade sticks","The on-screen pad","Tilt","Thanks for testing",""};
	public static int bbMain(){
		// Creating the app starts the engine, which calls p_OnCreate and then runs the frames.
		(new c_MyApp()).m_MyApp_new();
		return 0;
	}
	public static void main(String[] args){
		bbMain();
	}
}
