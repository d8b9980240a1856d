// Stand-in for the engine (mojo), not the engine itself: the pump for finished asynchronous
// operations. The stand-in starts none, so there is never anything to hand on.
package com.RenveRex.ButtonTest;

class bb_asyncevent{
	static int g_UpdateAsyncEvents(){
		return 0;
	}
}
