// Stand-in for the engine (monkey.random), not the engine itself: a 32-bit linear congruential
// generator over g_Seed, so the same seed always gives the same numbers.
package com.RenveRex.ButtonTest;

class bb_random{
	static int g_Seed=1234;
	static float g_Rnd3(float t_range){
		g_Seed=g_Seed*22695477+1;
		return (float)((g_Seed>>>8)/16777216.0)*t_range;
	}
	static float g_Rnd2(float t_low,float t_high){
		return g_Rnd3(t_high-t_low)+t_low;
	}
}
