// Stand-in for the engine (mojo), not the engine itself: a loaded sound, kept as the bytes of its
// file. The stand-in's audio is silent.
package com.RenveRex.ButtonTest;

class c_Sound{
	String m_path;
	byte[] m_data;
}
