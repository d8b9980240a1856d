// Stand-in for the engine (mojo), not the engine itself: the listener type for finished HTTP
// requests. This program starts none, so no member of it is called.
package com.RenveRex.ButtonTest;

interface c_IOnHttpRequestComplete{
}
