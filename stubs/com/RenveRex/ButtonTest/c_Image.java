// Stand-in for the engine (mojo), not the engine itself: a loaded image, cut into its frames.
package com.RenveRex.ButtonTest;

import java.awt.image.BufferedImage;

class c_Image{
	BufferedImage[] m_frames;
	float m_handleX;
	float m_handleY;
}
