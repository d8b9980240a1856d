/*
 * Runs a demo app that tests the game framework's buttons and controls. Update calls only queue
 * draw requests into spriteData, and p_OnRender replays that queue scaled from virtual units to
 * device pixels. p_OnUpdate polls input, merges keys, joystick, touch, iCade letters and on-screen
 * pads into m_but and p_PlayKey, then runs the handler for the current m_GameMode. Assets load one
 * per update through the m_J_Loader steps. Settings, badges and score tables go to the saved state
 * as one "|"-separated string with checksums. Many methods share scratch fields such as loopIndex,
 * cursorX and m_e, so a method that loops on one must not call another that writes it.
 */
package com.RenveRex.ButtonTest;

class c_MyApp extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * Modes used below: 1 menu, 2 record the score and go back to the menu, 5 wait for a tap, 10
	 * playing, 11 start a game. Values of 10 and above count as in-game when the app is suspended
	 * or resumed.
	 */
	int m_GameMode;
	/**
	 * Compared with the device size on every render; a change sets m_J_Loader to 1 so every asset
	 * is loaded again.
	 */
	int windowWidth;
	int windowHeight;
	c_JMPlayer m_MusicPlayer;
	/**
	 * Accelerometer reading stored as neutral by the calibrate button; p_OnUpdate reports tilt
	 * relative to it.
	 */
	float m_J_AX_Level;
	float m_J_AY_Level;
	/**
	 * Colour of the full-screen rectangle that p_OnRender paints first each frame; only p_CLS2D
	 * and p_Reload set it.
	 */
	float clearRed;
	float clearGreen;
	float clearBlue;
	float clearAlpha;
	/**
	 * Asset multiplier chosen from the device size: 1, 2 or 4. m_J_RetinaD holds its reciprocal,
	 * which shrinks the larger images back to virtual size when drawn or hit-tested.
	 */
	int m_J_Retina;
	float m_J_RetinaD;
	/**
	 * Images are addressed by slot number, and imageDims keeps three ints per slot (width, height,
	 * frames), so slot i uses imageDims[i*3] to imageDims[i*3+2].
	 */
	c_Image[] m_img;
	int[] imageDims;
	int m_J_Font;
	/**
	 * Zero means loading is done and the mode handlers run; a positive value is the next step
	 * p_Loader will perform.
	 */
	int m_J_Loader;
	c_MyApp(){
		m_GameMode=0;
		windowWidth=0;
		windowHeight=0;
		// Built here but only initialised in p_OnCreate when bb_.g_HasMusic is 1.
		m_MusicPlayer=(new c_JMPlayer()).m_JMPlayer_new();
		m_J_AX_Level=.0f;
		m_J_AY_Level=.0f;
		clearRed=0.0f;
		clearGreen=0.0f;
		clearBlue=0.0f;
		clearAlpha=0.0f;
		m_J_Retina=0;
		m_J_RetinaD=.0f;
		m_img=new c_Image[100];
		imageDims=new int[300];
		m_J_Font=0;
		m_J_Loader=0;
		m_GameType=0;
		m_MenuIn=0;
		m_ToSprites=0;
		m_Paused=0;
		m_PausedMove=0;
		m_PausedIn=0;
		loopIndex=0;
		m_BadgeGet=new int[15];
		m_BadgeTick=new int[15];
		// 256 flags, saved as 8 words of 32 bits each.
		m_Badge=new boolean[256];
		m_but=new int[20];
		m_Set=new int[25];
		// Load and save use indices 0 to 59: table*10+rank holds the top-ten list of a game type,
		// and 30 more holds its last-ten list.
		m_High=new int[150];
		parsePos=0;
		scratchValue=0;
		badgeGroup=0;
		bitIndex=0;
		tableIndex=0;
		entryIndex=0;
		m_chan=new int[33];
		wordListStep=0;
		cursorY=0;
		cursorX=0;
		m_WordBank=new int[5];
		m_wlbyte=0;
		m_DataGrab=0;
		m_DataGrabImg=0;
		scaleMode=0;
		// 64*64 pixels with 4 ints each, filled by p_GrabImageData.
		m_DataBuffer=new int[16384];
		// Room for 2500 draw entries of 15 floats each.
		spriteData=new float[37500];
		soundEffects=new c_Sound[100];
		// Ten touch slots; p_OnUpdate refills them on every update.
		touchDown=new int[10];
		touchX=new int[10];
		touchY=new int[10];
	}
	public final c_MyApp m_MyApp_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Appends a suffix for the retina level before ".png". With m_J_Retina 2,
	 * p_LoadImg(99,"menu",256,256,4,1) loads "menu-hd.png" as 512x512 frames and stores 512, 512,
	 * 4 in imageDims[297..299].
	 */
	public final int p_LoadImg(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		m_img[t_fi]=null;
		// The frame size is multiplied by the retina level here, so the dims stored below are in
		// loaded pixels and users multiply by m_J_RetinaD to get virtual units.
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*t_width,m_J_Retina*t_height,t_frames,t_flags);
		imageDims[t_fi*3+0]=m_J_Retina*t_width;
		imageDims[t_fi*3+1]=m_J_Retina*t_height;
		imageDims[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * Loads the font sheet as 128 square cells of 16*retina pixels. Unlike p_LoadImg, it stores
	 * the unscaled advance width and line height (t_fw, t_fh), which p_Text reads in virtual
	 * units.
	 */
	public final int p_LoadFont(int t_fi,String t_file,int t_fw,int t_fh){
		if(m_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(m_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,m_J_Retina*16,m_J_Retina*16,128,1);
		imageDims[t_fi*3+0]=t_fw;
		imageDims[t_fi*3+1]=t_fh;
		imageDims[t_fi*3+2]=128;
		// p_Text always draws from the slot recorded here.
		m_J_Font=t_fi;
		return 0;
	}
	/**
	 * Picks the retina level from the device size, then loads only the logo and font at once. A
	 * device 800 pixels wide gives level 2 with factor 0.5; one over 1230 pixels gives level 4
	 * with 0.25. Setting m_J_Loader to 1 makes later updates load the rest.
	 */
	public final int p_Reload(){
		clearRed=0.0f;
		clearGreen=0.0f;
		clearBlue=0.0f;
		clearAlpha=1.0f;
		m_J_Retina=1;
		m_J_RetinaD=1.0f;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			m_J_Retina=2;
			m_J_RetinaD=0.5f;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			m_J_Retina=4;
			m_J_RetinaD=0.25f;
		}
		p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		p_LoadFont(90,"fonts/editundo",7,10);
		m_J_Loader=1;
		return 0;
	}
	int m_GameType;
	int m_MenuIn;
	int m_ToSprites;
	int m_Paused;
	int m_PausedMove;
	int m_PausedIn;
	int loopIndex;
	int[] m_BadgeGet;
	int[] m_but;
	int[] m_Set;
	/**
	 * Parses the saved string in three sections: 25 settings plus a checksum, 8 badge words plus a
	 * checksum, and three score tables of 20 values plus a checksum each. parsePos walks the
	 * fields. Any section whose fields are missing is skipped and keeps its current values. A
	 * section whose checksum fails is reset to zeros.
	 */
	public final int p_Load(){
		String t_out=bb_app.g_LoadState();
		int t_sum=0;
		String[] t_bits=bb_std_lang.split(t_out,"|");
		parsePos=0;
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_out);
		}
		// More than 25 fields are needed so that index 25, the settings checksum, exists.
		if(t_bits.length>25){
			loopIndex=0;
			while(loopIndex<=24){
				m_Set[loopIndex]=Integer.parseInt(t_bits[loopIndex].trim());
				// Each setting is weighted by its index. With m_Set[5]=1 and m_Set[10]=64 and the
				// rest zero, the sum is 5+640=645.
				t_sum+=m_Set[loopIndex]*loopIndex;
				loopIndex=loopIndex+1;
			}
			parsePos+=25;
			scratchValue=Integer.parseInt(t_bits[parsePos].trim());
			parsePos+=1;
			if(t_sum==scratchValue){
				bb_std_lang.debugLog("Settings Loaded");
			}
			// A bad checksum restores the same defaults p_OnCreate sets: all zero except sound
			// mode m_Set[5]=1.
			if(t_sum!=scratchValue){
				bb_std_lang.debugLog("Settings Checksum Invalid");
				loopIndex=0;
				while(loopIndex<=24){
					m_Set[loopIndex]=0;
					loopIndex=loopIndex+1;
				}
				m_Set[5]=1;
			}
			scratchValue=0;
		}
		// These floors apply whether or not the settings loaded: on-screen pad position at least
		// 64, and a size below 8 becomes 10.
		if(m_Set[10]<64){
			m_Set[10]=64;
		}
		if(m_Set[11]<64){
			m_Set[11]=64;
		}
		if(m_Set[12]<8){
			m_Set[12]=10;
		}
		// The badge section needs eight words plus its checksum after parsePos.
		if(t_bits.length>parsePos+8){
			t_sum=0;
			badgeGroup=0;
			while(badgeGroup<=7){
				scratchValue=Integer.parseInt(t_bits[parsePos+badgeGroup].trim());
				bitIndex=0;
				while(bitIndex<=31){
					// Bit b of word g sets flag g*32+b, so a value of 5 in word 1 turns on
					// m_Badge[32] and m_Badge[34]. The checksum is the plain sum of the eight
					// words.
					m_Badge[bitIndex+badgeGroup*32]=((scratchValue>>bitIndex)&1)!=0;
					bitIndex=bitIndex+1;
				}
				t_sum+=scratchValue;
				badgeGroup=badgeGroup+1;
			}
			parsePos+=8;
			scratchValue=Integer.parseInt(t_bits[parsePos].trim());
			parsePos+=1;
			if(t_sum==scratchValue){
				bb_std_lang.debugLog("Badges Loaded");
			}
			if(t_sum!=scratchValue){
				bb_std_lang.debugLog("Badge Checksum Invalid");
				bitIndex=0;
				while(bitIndex<=255){
					m_Badge[bitIndex]=false;
					bitIndex=bitIndex+1;
				}
			}
		}
		// Each table is read only if its 20 values and checksum are present, so a short string can
		// load the first tables and leave the rest.
		tableIndex=0;
		while(tableIndex<=2){
			if(t_bits.length>parsePos+20){
				t_sum=0;
				entryIndex=0;
				while(entryIndex<=9){
					// Fields alternate: even offsets are the top-ten list, odd offsets the
					// last-ten list 30 entries further on.
					m_High[tableIndex*10+entryIndex]=Integer.parseInt(t_bits[parsePos+entryIndex*2].trim());
					// Top entries weigh rank+4 and last entries table+rank+3. For table 0 with
					// top[0]=100 and last[0]=50 and the rest zero, the sum is 100*4+50*3=550.
					t_sum+=m_High[tableIndex*10+entryIndex]*(entryIndex+4);
					m_High[tableIndex*10+entryIndex+30]=Integer.parseInt(t_bits[parsePos+entryIndex*2+1].trim());
					t_sum+=m_High[tableIndex*10+entryIndex+30]*(tableIndex+entryIndex+3);
					entryIndex=entryIndex+1;
				}
				parsePos+=20;
				scratchValue=Integer.parseInt(t_bits[parsePos].trim());
				parsePos+=1;
				if(t_sum==scratchValue){
					bb_std_lang.debugLog("Highscore "+String.valueOf(tableIndex)+" Loaded");
				}
				if(t_sum!=scratchValue){
					bb_std_lang.debugLog("Highscore "+String.valueOf(tableIndex)+" Checksum Invalid");
					entryIndex=0;
					while(entryIndex<=9){
						m_High[tableIndex*10+entryIndex]=0;
						m_High[tableIndex*10+entryIndex+30]=0;
						entryIndex=entryIndex+1;
					}
				}
			}
			tableIndex=tableIndex+1;
		}
		return 0;
	}
	/**
	 * Sets the app up: 60 updates a second, music init, retina choice and first assets, then
	 * defaults for menu, pause, badges, buttons, settings and scores. p_Load comes after the
	 * defaults, so saved values overwrite them and missing or failed sections keep them.
	 */
	@Override
	public final int p_OnCreate(){
		m_GameMode=1;
		bb_app.g_SetUpdateRate(60);
		windowWidth=bb_graphics.g_DeviceWidth();
		windowHeight=bb_graphics.g_DeviceHeight();
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Init(32,4,3,3,4);
		}
		m_J_AX_Level=0.0f;
		m_J_AY_Level=0.0f;
		p_Reload();
		m_GameType=2;
		// -32 puts the menu off its final place; p_Menu moves it back to 0 one step per update.
		m_MenuIn=-32;
		m_ToSprites=50;
		m_Paused=0;
		// Moving -1 with m_PausedIn -64 is the hidden state of the pause panel.
		m_PausedMove=-1;
		m_PausedIn=-64;
		loopIndex=0;
		while(loopIndex<=14){
			m_BadgeGet[loopIndex]=0;
			m_BadgeTick[loopIndex]=0;
			loopIndex=loopIndex+1;
		}
		loopIndex=0;
		while(loopIndex<=127){
			m_Badge[loopIndex]=false;
			loopIndex=loopIndex+1;
		}
		loopIndex=0;
		while(loopIndex<=18){
			m_but[loopIndex]=0;
			loopIndex=loopIndex+1;
		}
		loopIndex=0;
		while(loopIndex<=24){
			m_Set[loopIndex]=0;
			loopIndex=loopIndex+1;
		}
		m_Set[5]=1;
		loopIndex=0;
		while(loopIndex<=30){
			m_High[loopIndex]=0;
			loopIndex=loopIndex+1;
		}
		p_Load();
		loopIndex=0;
		while(loopIndex<=32){
			// Logical channel i plays on audio channel i; p_PlaySFX goes through this table.
			m_chan[loopIndex]=loopIndex;
			loopIndex=loopIndex+1;
		}
		return 0;
	}
	int wordListStep;
	int cursorY;
	int cursorX;
	int[] m_WordBank;
	int m_wlbyte;
	/**
	 * Draws frame wordListStep-1 of image slot 85 at 32,32, reads back a 64x64 block and packs
	 * each pair of pixels into one int in m_WordBank. The counter moves on, so each call reads the
	 * next frame. It reads what it just drew, so it needs a point where drawing is allowed.
	 */
	public final int p_Loader_WordList(){
		bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		int[] t_PixelArray=new int[4096];
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_std_lang.debugLog("Loading WordList "+String.valueOf(wordListStep));
		bb_graphics.g_DrawImage(m_img[85],32.0f,32.0f,wordListStep-1);
		wordListStep+=1;
		bb_graphics.g_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		cursorY=0;
		while(cursorY<=63){
			cursorX=0;
			while(cursorX<=31){
				int t_ba=t_PixelArray[cursorY*64+cursorX*2+0];
				int t_bb=t_PixelArray[cursorY*64+cursorX*2+1];
				scratchValue=0;
				badgeGroup=0;
				// Each colour byte is rounded to a fifth of its range: floor((c+4)/8), so 100
				// becomes 13 and 7 becomes 1. The six rounded bytes of the two pixels go into bit
				// positions 0, 5, 10, 15, 20 and 25.
				scratchValue=(int)(Math.floor((((t_ba&255)>>0)+4)/8.0f));
				badgeGroup+=scratchValue<<0;
				scratchValue=(int)(Math.floor((((t_ba&65280)>>8)+4)/8.0f));
				badgeGroup+=scratchValue<<5;
				scratchValue=(int)(Math.floor((((t_ba&16711680)>>16)+4)/8.0f));
				badgeGroup+=scratchValue<<10;
				scratchValue=(int)(Math.floor((((t_bb&255)>>0)+4)/8.0f));
				badgeGroup+=scratchValue<<15;
				scratchValue=(int)(Math.floor((((t_bb&65280)>>8)+4)/8.0f));
				badgeGroup+=scratchValue<<20;
				scratchValue=(int)(Math.floor((((t_bb&16711680)>>16)+4)/8.0f));
				badgeGroup+=scratchValue<<25;
				m_WordBank[m_wlbyte]=badgeGroup;
				m_wlbyte+=1;
				cursorX=cursorX+1;
			}
			cursorY=cursorY+1;
		}
		bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		return 0;
	}
	int m_DataGrab;
	int m_DataGrabImg;
	int scaleMode;
	int[] m_DataBuffer;
	/**
	 * Draws frame t_fframe-1 of an image over a red background and reads back 64x64 pixels. Each
	 * pixel's three colour bytes are rounded as floor((c+4)/8), giving 0 to 32 (255 gives 32), and
	 * stored in m_DataBuffer.
	 */
	public final int p_GrabImageData(int t_fimg,int t_fframe){
		int[] t_PixelArray=new int[4096];
		bb_std_lang.debugLog("Loading Image Data "+String.valueOf(t_fimg)+":"+String.valueOf(t_fframe));
		bb_graphics.g_Cls(1.0f,0.0f,0.0f);
		bb_graphics.g_SetAlpha(1.0f);
		bb_graphics.g_SetColor(1.0f,0.0f,0.0f);
		bb_graphics.g_DrawRect(0.0f,0.0f,64.0f,64.0f);
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_graphics.g_DrawImage(m_img[t_fimg],0.0f,0.0f,t_fframe-1);
		bb_graphics.g_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		for(int t_x=0;t_x<=63;t_x=t_x+1){
			for(int t_y=0;t_y<=63;t_y=t_y+1){
				int t_argb=t_PixelArray[t_y*64+t_x];
				scaleMode=(int)(Math.floor((((t_argb&16711680)>>16)+4)/8.0f));
				tableIndex=(int)(Math.floor((((t_argb&65280)>>8)+4)/8.0f));
				bitIndex=(int)(Math.floor(((t_argb&255)+4)/8.0f));
				// Stride 4 per pixel; the fourth int is not written here.
				m_DataBuffer[(t_y*64+t_x)*4]=scaleMode;
				m_DataBuffer[(t_y*64+t_x)*4+1]=tableIndex;
				m_DataBuffer[(t_y*64+t_x)*4+2]=bitIndex;
			}
		}
		bb_graphics.g_Cls(1.0f,0.0f,0.0f);
		return 0;
	}
	int lastMillisRender;
	int fpsRender;
	int fpsRenderAvg;
	float m_scaleX;
	float m_scaleY;
	int m_Orientation;
	int m_sprtup;
	float[] spriteData;
	/**
	 * Draws the frame: keeps music alive, runs any pending pixel grab, measures frame rate, paints
	 * the clear colour, works out the virtual screen, and replays the draw queue built during
	 * update.
	 */
	@Override
	public final int p_OnRender(){
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Alive_R();
		}
		// Grabs are requested by setting m_DataGrab to a 1-based frame number and run here, where
		// drawing happens. Zeroing both fields afterwards makes each request run once.
		if(m_DataGrab>0){
			p_GrabImageData(m_DataGrabImg,m_DataGrab);
			m_DataGrab=0;
			m_DataGrabImg=0;
		}
		// The guard skips the division when two renders land in the same millisecond.
		if(bb_app.g_Millisecs()-lastMillisRender>0){
			fpsRender=1000/(bb_app.g_Millisecs()-lastMillisRender);
		}
		// Integer running average that weights the old value nine to one. With an average of 50
		// and a new rate of 60 it becomes (450+60)/10 = 51.
		fpsRenderAvg=(fpsRenderAvg*9+fpsRender)/10;
		lastMillisRender=bb_app.g_Millisecs();
		bb_graphics.g_SetColor(clearRed,clearGreen,clearBlue);
		bb_graphics.g_SetAlpha(clearAlpha);
		// The rectangle is two pixels larger than the device so no edge is left unpainted.
		bb_graphics.g_DrawRect(-1.0f,-1.0f,bb_graphics.g_DeviceWidth()+2,bb_graphics.g_DeviceHeight()+2);
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_graphics.g_SetAlpha(1.0f);
		if(windowWidth!=bb_graphics.g_DeviceWidth() || windowHeight!=bb_graphics.g_DeviceHeight()){
			m_J_Loader=1;
			windowWidth=bb_graphics.g_DeviceWidth();
			windowHeight=bb_graphics.g_DeviceHeight();
		}
		// Fit the fixed design size to the device using the larger scale. A 1280x720 device with
		// design size 640x480 gives scales 2 and 1.5; X wins, both become 2, and the virtual
		// screen is 640x360.
		m_scaleX=(float)bb_graphics.g_DeviceWidth()/bb_.g_rawscrw;
		m_scaleY=(float)bb_graphics.g_DeviceHeight()/bb_.g_rawscrh;
		scaleMode=1;
		if(bb_math.g_Abs2(m_scaleY-1.0f)<bb_math.g_Abs2(m_scaleX-1.0f)){
			scaleMode=2;
		}
		// When the two scales differ, these two checks decide the mode and override the comparison
		// above.
		if(m_scaleX>m_scaleY){
			scaleMode=1;
		}
		if(m_scaleY>m_scaleX){
			scaleMode=2;
		}
		if(scaleMode==2){
			m_scaleX=m_scaleY;
			bb_.g_jscrw=bb_graphics.g_DeviceWidth()/m_scaleX;
			bb_.g_jscrh=bb_graphics.g_DeviceHeight()/m_scaleX;
		}
		if(scaleMode==1){
			m_scaleY=m_scaleX;
			bb_.g_jscrw=bb_graphics.g_DeviceWidth()/m_scaleX;
			bb_.g_jscrh=bb_graphics.g_DeviceHeight()/m_scaleX;
		}
		// 1 when the virtual screen is wider than tall or square, 0 when it is taller.
		m_Orientation=1;
		if(bb_.g_jscrh>bb_.g_jscrw){
			m_Orientation=0;
		}
		// each queued entry takes 15 floats; -3717, -3716 and -3715 mark a rect, an oval and a line
		if(m_sprtup>0){
			loopIndex=0;
			// Entries are replayed in queue order, so later entries cover earlier ones. Slot 7 is
			// alpha and slots 10 to 12 the colour.
			while(loopIndex<=m_sprtup-15){
				bb_graphics.g_SetAlpha(spriteData[loopIndex+7]);
				bb_graphics.g_SetColor(spriteData[loopIndex+10],spriteData[loopIndex+11],spriteData[loopIndex+12]);
				if(spriteData[loopIndex]==-3717.0f){
					// For shapes, slots 4 and 5 hold width and height, or the end point of a line,
					// and are scaled only by screen scale.
					bb_graphics.g_DrawRect(spriteData[loopIndex+1]*m_scaleX,spriteData[loopIndex+2]*m_scaleY,spriteData[loopIndex+4]*m_scaleX,spriteData[loopIndex+5]*m_scaleY);
				}else{
					if(spriteData[loopIndex]==-3716.0f){
						bb_graphics.g_DrawEllipse(spriteData[loopIndex+1]*m_scaleX,spriteData[loopIndex+2]*m_scaleY,spriteData[loopIndex+4]*m_scaleX,spriteData[loopIndex+5]*m_scaleY);
					}else{
						if(spriteData[loopIndex]==-3715.0f){
							bb_graphics.g_DrawLine(spriteData[loopIndex+1]*m_scaleX,spriteData[loopIndex+2]*m_scaleY,spriteData[loopIndex+4]*m_scaleX,spriteData[loopIndex+5]*m_scaleY);
						}else{
							// Image entries hold the slot number, so negative codes that aren't
							// shapes and empty slots draw nothing. Slot 3 is rotation, 6 the
							// frame, and the scale also takes m_J_RetinaD to undo the larger
							// retina assets.
							if(spriteData[loopIndex]>-1.0f && m_img[(int)spriteData[loopIndex]]!=null){
								bb_graphics.g_DrawImage2(m_img[(int)spriteData[loopIndex]],spriteData[loopIndex+1]*m_scaleX,spriteData[loopIndex+2]*m_scaleY,spriteData[loopIndex+3],spriteData[loopIndex+4]*m_scaleX*m_J_RetinaD,spriteData[loopIndex+5]*m_scaleY*m_J_RetinaD,(int)spriteData[loopIndex+6]);
							}
						}
					}
				}
				loopIndex+=15;
			}
		}
		bb_graphics.g_SetAlpha(0.5f);
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		return 0;
	}
	int lastChar;
	/**
	 * 1 turns on keyboard reading for an iCade and drains the characters already waiting, so old
	 * letters press no buttons. 0 turns it off and releases every button in m_but 0 to 18.
	 */
	public final int p_iCade(int t_fn){
		if(t_fn==1){
			bb_input.g_EnableKeyboard();
			bb_.g_iCadeControls=1;
			do{
				lastChar=bb_input.g_GetChar();
			}while(!(lastChar==0));
		}
		if(t_fn==0){
			bb_input.g_DisableKeyboard();
			bb_.g_iCadeControls=0;
			loopIndex=0;
			while(loopIndex<=18){
				m_but[loopIndex]=0;
				loopIndex=loopIndex+1;
			}
		}
		return 0;
	}
	/**
	 * Writes the same layout p_Load reads, with the same weights, so the two must change together.
	 * Every value is followed by "|", including the last checksum.
	 */
	public final int p_Save(){
		String t_out="";
		int t_sum=0;
		loopIndex=0;
		while(loopIndex<=24){
			t_out=t_out+String.valueOf(m_Set[loopIndex])+"|";
			t_sum+=m_Set[loopIndex]*loopIndex;
			loopIndex=loopIndex+1;
		}
		t_out=t_out+String.valueOf(t_sum)+"|";
		t_sum=0;
		badgeGroup=0;
		while(badgeGroup<=7){
			scratchValue=0;
			bitIndex=0;
			while(bitIndex<=31){
				// Packs 32 flags into one word: flag g*32+b becomes bit b of word g.
				scratchValue+=((m_Badge[bitIndex+badgeGroup*32])?1:0)<<bitIndex;
				bitIndex=bitIndex+1;
			}
			t_out=t_out+String.valueOf(scratchValue)+"|";
			t_sum+=scratchValue;
			badgeGroup=badgeGroup+1;
		}
		t_out=t_out+String.valueOf(t_sum)+"|";
		t_sum=0;
		tableIndex=0;
		while(tableIndex<=2){
			entryIndex=0;
			while(entryIndex<=9){
				t_out=t_out+String.valueOf(m_High[tableIndex*10+entryIndex])+"|";
				t_sum+=m_High[tableIndex*10+entryIndex]*(entryIndex+4);
				t_out=t_out+String.valueOf(m_High[tableIndex*10+entryIndex+30])+"|";
				t_sum+=m_High[tableIndex*10+entryIndex+30]*(tableIndex+entryIndex+3);
				entryIndex=entryIndex+1;
			}
			// The sum restarts for each table, so each table has its own checksum.
			t_out=t_out+String.valueOf(t_sum)+"|";
			t_sum=0;
			tableIndex=tableIndex+1;
		}
		if(bb_.g_DebugMode==1){
			bb_std_lang.debugLog(t_out);
		}
		bb_app.g_SaveState(t_out);
		return 0;
	}
	/**
	 * Turns iCade off. In-game modes come back paused with the panel already at mid-screen, and
	 * other modes are unpaused. The update rate drops to 5 and the state is saved.
	 */
	@Override
	public final int p_OnSuspend(){
		p_iCade(0);
		if(m_GameMode<10){
			m_Paused=0;
			m_PausedMove=0;
			m_PausedIn=0;
		}
		if(m_GameMode>9){
			m_Paused=1;
			m_PausedMove=1;
			m_PausedIn=(int)(bb_.g_jscrh/2.0f);
		}
		bb_app.g_SetUpdateRate(5);
		p_Save();
		return 0;
	}
	/**
	 * Sets the same pause state as p_OnSuspend, returns to 60 updates a second and keeps iCade
	 * off.
	 */
	@Override
	public final int p_OnResume(){
		if(m_GameMode<10){
			m_Paused=0;
			m_PausedMove=0;
			m_PausedIn=0;
		}
		if(m_GameMode>9){
			m_Paused=1;
			m_PausedMove=1;
			m_PausedIn=(int)(bb_.g_jscrh/2.0f);
		}
		bb_app.g_SetUpdateRate(60);
		p_iCade(0);
		return 0;
	}
	public final float p_StickY(int t_fStick,int t_fController){
		return bb_input.g_JoyY(t_fStick,t_fController);
	}
	public final float p_StickX(int t_fStick,int t_fController){
		return bb_input.g_JoyX(t_fStick,t_fController);
	}
	/**
	 * Returns 1 while a logical button is held. Ids 0, 3, 5 and 8 are the four directions, 10 to
	 * 15 the action buttons and 99 back. Each id also accepts a joystick button and its m_but
	 * slot. Ids not listed return 0.
	 */
	public final int p_PlayKey(int t_fn,int t_fController){
		if(bb_.g_iCadeControls==0){
			if(t_fn==0){
				// Directions also read stick 0, counting a deflection past 0.4 either way.
				if(bb_input.g_KeyDown(38)!=0 || bb_input.g_KeyDown(87)!=0 || bb_input.g_JoyDown(9,t_fController)!=0 || p_StickY(0,t_fController)<-0.4f || m_but[0]!=0){
					return 1;
				}else{
					return 0;
				}
			}else{
				if(t_fn==3){
					if(bb_input.g_KeyDown(37)!=0 || bb_input.g_KeyDown(65)!=0 || bb_input.g_JoyDown(8,t_fController)!=0 || p_StickX(0,t_fController)<-0.4f || m_but[3]!=0){
						return 1;
					}else{
						return 0;
					}
				}else{
					if(t_fn==5){
						if(bb_input.g_KeyDown(39)!=0 || bb_input.g_KeyDown(68)!=0 || bb_input.g_JoyDown(10,t_fController)!=0 || p_StickX(0,t_fController)>0.4f || m_but[5]!=0){
							return 1;
						}else{
							return 0;
						}
					}else{
						if(t_fn==8){
							if(bb_input.g_KeyDown(40)!=0 || bb_input.g_KeyDown(83)!=0 || bb_input.g_JoyDown(11,t_fController)!=0 || p_StickY(0,t_fController)>0.4f || m_but[8]!=0){
								return 1;
							}else{
								return 0;
							}
						}else{
							if(t_fn==10){
								if(bb_input.g_KeyDown(90)!=0 || bb_input.g_KeyDown(74)!=0 || bb_input.g_KeyDown(32)!=0 || bb_input.g_KeyDown(13)!=0 || bb_input.g_JoyDown(0,t_fController)!=0 || m_but[10]!=0){
									return 1;
								}else{
									return 0;
								}
							}else{
								if(t_fn==11){
									if(bb_input.g_KeyDown(88)!=0 || bb_input.g_KeyDown(75)!=0 || bb_input.g_KeyDown(17)!=0 || bb_input.g_JoyDown(1,t_fController)!=0 || m_but[11]!=0){
										return 1;
									}else{
										return 0;
									}
								}else{
									if(t_fn==12){
										if(bb_input.g_KeyDown(67)!=0 || bb_input.g_KeyDown(76)!=0 || bb_input.g_KeyDown(16)!=0 || bb_input.g_JoyDown(2,t_fController)!=0 || m_but[12]!=0){
											return 1;
										}else{
											return 0;
										}
									}else{
										if(t_fn==13){
											if(bb_input.g_KeyDown(86)!=0 || bb_input.g_KeyDown(73)!=0 || bb_input.g_JoyDown(3,t_fController)!=0 || m_but[13]!=0){
												return 1;
											}else{
												return 0;
											}
										}else{
											if(t_fn==14){
												if(bb_input.g_KeyDown(66)!=0 || bb_input.g_KeyDown(85)!=0 || bb_input.g_JoyDown(4,t_fController)!=0 || m_but[14]!=0){
													return 1;
												}else{
													return 0;
												}
											}else{
												if(t_fn==15){
													if(bb_input.g_KeyDown(78)!=0 || bb_input.g_KeyDown(79)!=0 || bb_input.g_JoyDown(5,t_fController)!=0 || m_but[15]!=0){
														return 1;
													}else{
														return 0;
													}
												}else{
													if(t_fn==99){
														if(bb_input.g_KeyDown(27)!=0 || bb_input.g_KeyDown(46)!=0 || bb_input.g_KeyDown(8)!=0 || bb_input.g_JoyDown(6,t_fController)!=0 || bb_input.g_JoyDown(7,t_fController)!=0 || m_but[16]!=0 || m_but[17]!=0 || m_but[19]!=0){
															return 1;
														}else{
															return 0;
														}
													}else{
														return 0;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// With iCade on, fewer key codes are checked and the stick isn't read, so the letters the
		// iCade types only act through m_but.
		if(bb_.g_iCadeControls==1){
			if(t_fn==0){
				if(bb_input.g_KeyDown(38)!=0 || bb_input.g_JoyDown(9,t_fController)!=0 || m_but[0]!=0){
					return 1;
				}else{
					return 0;
				}
			}else{
				if(t_fn==3){
					if(bb_input.g_KeyDown(37)!=0 || bb_input.g_JoyDown(8,t_fController)!=0 || m_but[3]!=0){
						return 1;
					}else{
						return 0;
					}
				}else{
					if(t_fn==5){
						if(bb_input.g_KeyDown(39)!=0 || bb_input.g_JoyDown(10,t_fController)!=0 || m_but[5]!=0){
							return 1;
						}else{
							return 0;
						}
					}else{
						if(t_fn==8){
							if(bb_input.g_KeyDown(40)!=0 || bb_input.g_JoyDown(11,t_fController)!=0 || m_but[8]!=0){
								return 1;
							}else{
								return 0;
							}
						}else{
							if(t_fn==10){
								if(bb_input.g_KeyDown(32)!=0 || bb_input.g_KeyDown(13)!=0 || bb_input.g_JoyDown(0,t_fController)!=0 || m_but[10]!=0){
									return 1;
								}else{
									return 0;
								}
							}else{
								if(t_fn==11){
									if(bb_input.g_KeyDown(17)!=0 || bb_input.g_JoyDown(1,t_fController)!=0 || m_but[11]!=0){
										return 1;
									}else{
										return 0;
									}
								}else{
									if(t_fn==12){
										if(bb_input.g_KeyDown(16)!=0 || bb_input.g_JoyDown(2,t_fController)!=0 || m_but[12]!=0){
											return 1;
										}else{
											return 0;
										}
									}else{
										if(t_fn==13){
											if(bb_input.g_JoyDown(3,t_fController)!=0 || m_but[13]!=0){
												return 1;
											}else{
												return 0;
											}
										}else{
											if(t_fn==14){
												if(bb_input.g_JoyDown(4,t_fController)!=0 || m_but[14]!=0){
													return 1;
												}else{
													return 0;
												}
											}else{
												if(t_fn==15){
													if(bb_input.g_JoyDown(5,t_fController)!=0 || m_but[15]!=0){
														return 1;
													}else{
														return 0;
													}
												}else{
													if(t_fn==99){
														if(bb_input.g_KeyDown(27)!=0 || bb_input.g_KeyDown(46)!=0 || bb_input.g_KeyDown(8)!=0 || bb_input.g_JoyDown(6,t_fController)!=0 || bb_input.g_JoyDown(7,t_fController)!=0 || m_but[16]!=0 || m_but[17]!=0 || m_but[19]!=0){
															return 1;
														}else{
															return 0;
														}
													}else{
														return 0;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	float m_J_Scale_X;
	float m_J_Scale_Y;
	float m_J_Rot;
	float drawRed;
	float drawGreen;
	float drawBlue;
	float drawAlpha;
	int m_J_Blend;
	/**
	 * Restores the defaults that later queued entries copy: scale 1, no rotation, white, full
	 * alpha, blend 1.
	 */
	public final int p_ResetDraw(){
		m_J_Scale_X=1.0f;
		m_J_Scale_Y=1.0f;
		m_J_Rot=0.0f;
		drawRed=255.0f;
		drawGreen=255.0f;
		drawBlue=255.0f;
		drawAlpha=1.0f;
		m_J_Blend=1;
		return 0;
	}
	/**
	 * Starts a frame's drawing: a red value of -3717 keeps the current clear colour, the draw
	 * state is reset and the queue is emptied. Each update that draws must call it first, or the
	 * queue keeps growing until it is full.
	 */
	public final int p_CLS2D(float t_fr,float t_fg,float t_fb,float t_fa){
		if(t_fr>-3717.0f){
			clearRed=t_fr;
			clearGreen=t_fg;
			clearBlue=t_fb;
			clearAlpha=t_fa;
		}
		p_ResetDraw();
		m_sprtup=0;
		return 0;
	}
	/**
	 * A second argument of -3717 gives uniform scaling: p_SetSize(2,-3717) sets both axes to 2.
	 */
	public final int p_SetSize(float t_fx,float t_fy){
		m_J_Scale_X=t_fx;
		m_J_Scale_Y=t_fx;
		if(t_fy>-3717.0f){
			m_J_Scale_Y=t_fy;
		}
		return 0;
	}
	/**
	 * Queues an image entry with the current scale, rotation, colour, alpha and blend. The limit
	 * 37485 is the last start that still fits 15 floats in 37500, so at most 2499 entries are kept
	 * and later calls in the frame are dropped.
	 */
	public final int p_DrawImg(int t_fi,float t_fx,float t_fy,float t_ff){
		if(m_sprtup<37485){
			spriteData[m_sprtup+0]=t_fi;
			spriteData[m_sprtup+1]=t_fx;
			spriteData[m_sprtup+2]=t_fy;
			spriteData[m_sprtup+6]=t_ff;
			spriteData[m_sprtup+4]=m_J_Scale_X;
			spriteData[m_sprtup+5]=m_J_Scale_Y;
			spriteData[m_sprtup+3]=m_J_Rot;
			spriteData[m_sprtup+7]=drawAlpha;
			spriteData[m_sprtup+10]=drawRed;
			spriteData[m_sprtup+11]=drawGreen;
			spriteData[m_sprtup+12]=drawBlue;
			spriteData[m_sprtup+13]=m_J_Blend;
			m_sprtup+=15;
		}
		return 0;
	}
	public final int p_Alpha(float t_fa){
		drawAlpha=t_fa;
		return 0;
	}
	/**
	 * An alpha of -3717 changes only the colour and keeps the current alpha.
	 */
	public final int p_SetCol(float t_fr,float t_fg,float t_fb,float t_fa){
		drawRed=t_fr;
		drawGreen=t_fg;
		drawBlue=t_fb;
		if(t_fa>-3717.0f){
			drawAlpha=t_fa;
		}
		return 0;
	}
	/**
	 * Queues a rectangle with the shape code in slot 0; frame is 0 because shapes have none.
	 */
	public final int p_Rect(float t_fx,float t_fy,float t_fw,float t_fh){
		if(m_sprtup<37485){
			spriteData[m_sprtup+0]=-3717.0f;
			spriteData[m_sprtup+1]=t_fx;
			spriteData[m_sprtup+2]=t_fy;
			spriteData[m_sprtup+6]=0.0f;
			spriteData[m_sprtup+4]=t_fw;
			spriteData[m_sprtup+5]=t_fh;
			spriteData[m_sprtup+3]=m_J_Rot;
			spriteData[m_sprtup+7]=drawAlpha;
			spriteData[m_sprtup+10]=drawRed;
			spriteData[m_sprtup+11]=drawGreen;
			spriteData[m_sprtup+12]=drawBlue;
			spriteData[m_sprtup+13]=m_J_Blend;
			m_sprtup+=15;
		}
		return 0;
	}
	int hitFlag;
	/**
	 * Queues the image and tests all ten touch slots against a box centred on the image.
	 * Half-width is width*RetinaD*scale*0.5: slot 97 (32 px, stored as 64 at retina 2) at scale 2
	 * gives 32, so a button at x=100 hits touches strictly between 68 and 132. It also needs
	 * m_mdAll, so nothing hits unless a mouse button or touch is down.
	 */
	public final int p_Button(int t_fi,float t_fx,float t_fy,int t_ff){
		p_DrawImg(t_fi,t_fx,t_fy,t_ff);
		hitFlag=0;
		for(int t_fn=0;t_fn<=9;t_fn=t_fn+1){
			if(touchX[t_fn]>t_fx-imageDims[t_fi*3+0]*m_J_RetinaD*m_J_Scale_X*0.5f && touchX[t_fn]<imageDims[t_fi*3+0]*m_J_RetinaD*m_J_Scale_X*0.5f+t_fx && touchY[t_fn]>t_fy-imageDims[t_fi*3+1]*m_J_RetinaD*m_J_Scale_Y*0.5f && touchY[t_fn]<imageDims[t_fi*3+1]*m_J_RetinaD*m_J_Scale_Y*0.5f+t_fy && m_mdAll>0){
				hitFlag=1;
			}
		}
		return hitFlag;
	}
	int m_LChan;
	c_Sound[] soundEffects;
	/**
	 * Plays only in sound modes 1 and 2. Voices rotate over channels 0 to 23 through m_chan: after
	 * channel 23 comes 0, and that channel is stopped before the new sound starts on it.
	 */
	public final int p_PlaySFX(int t_fs,float t_fpitch,float t_fvol,float t_fpan){
		if(m_Set[5]==1 || m_Set[5]==2){
			m_LChan=(m_LChan+1)%24;
			if(m_LChan<0){
				m_LChan=0;
			}
			if(m_LChan>31){
				m_LChan=0;
			}
			bb_audio.g_StopChannel(m_chan[m_LChan]);
			bb_audio.g_PlaySound(soundEffects[t_fs],m_chan[m_LChan],0);
			bb_audio.g_SetChannelRate(m_chan[m_LChan],t_fpitch);
			bb_audio.g_SetChannelVolume(m_chan[m_LChan],t_fvol);
			bb_audio.g_SetChannelPan(m_chan[m_LChan],t_fpan);
		}
		return 0;
	}
	/**
	 * Pads a number to t_fd characters: t_fd+1 copies of the filler, then the number, then a slice
	 * from -t_fd counted from the end. p_rstr(42,8,"0") builds "00000000042" and keeps "00000042".
	 * It writes loopIndex.
	 */
	public final String p_rstr(int t_fn,int t_fd,String t_ftxt){
		String t_fout=t_ftxt;
		loopIndex=1;
		while(loopIndex<=t_fd){
			t_fout=t_fout+t_ftxt;
			loopIndex=loopIndex+1;
		}
		t_fout=t_fout+String.valueOf(t_fn);
		return bb_std_lang.slice(t_fout,-t_fd);
	}
	/**
	 * Queues one font entry per character. t_fc shifts the start back along the line by t_fc/2 of
	 * its length, and t_fcy moves the line by (t_fcy-1)/2 of a line height across it. With font
	 * width 7, scale 2 and no rotation, "AB" with t_fc 1 starts 7 left of x and steps 14 per
	 * character, so the two characters sit at x-7 and x+7.
	 */
	public final int p_Text(float t_fx,float t_fy,String t_ftxt,float t_fc,float t_fcy){
		int t_fv=0;
		int t_fl=0;
		float t_fsx=0.0f;
		float t_fsy=0.0f;
		float t_xp=t_fcy-1.0f;
		t_fsx=t_fx+(float)Math.sin((-m_J_Rot-90.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+0]*m_J_Scale_X*(t_ftxt.length()-1))*(t_fc/2.0f);
		t_fsy=t_fy-(float)Math.cos((-m_J_Rot-90.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+0]*m_J_Scale_X*(t_ftxt.length()-1))*(t_fc/2.0f);
		float t_fsx2=t_fsx+(float)Math.sin((-m_J_Rot)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+1]*m_J_Scale_Y)*(t_xp/2.0f);
		float t_fsy2=t_fsy-(float)Math.cos((-m_J_Rot)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+1]*m_J_Scale_Y)*(t_xp/2.0f);
		// t_fsx/t_fsy keep the first line's start, t_fsx2/t_fsy2 are the current character position
		t_fsx=t_fsx2;
		t_fsy=t_fsy2;
		for(int t_fn=0;t_fn<=t_ftxt.length()-1;t_fn=t_fn+1){
			// Frames are character code minus 32, so a space is frame 0: it isn't drawn but still
			// moves the pen.
			t_fv=t_ftxt.charAt(t_fn)-32;
			// a literal backslash followed by 'n' starts a new line
			if(t_ftxt.charAt(t_fn)==92 && t_ftxt.charAt(t_fn+1)==110){
				// Skips the 'n', moves down one line height per line counted, and sets -32 so this
				// position neither draws nor moves the pen.
				t_fn+=1;
				t_fv=-32;
				t_fl+=1;
				t_fsx2=t_fsx+(float)Math.sin((-m_J_Rot+180.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+1]*m_J_Scale_Y*t_fl);
				t_fsy2=t_fsy-(float)Math.cos((-m_J_Rot+180.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+1]*m_J_Scale_Y*t_fl);
			}
			// Only frames 1 to 127 are drawn.
			if(t_fv>0 && t_fv<128){
				p_DrawImg(m_J_Font,t_fsx2,t_fsy2,t_fv);
			}
			if(t_fv>-32){
				t_fsx2+=(float)Math.sin((-m_J_Rot+90.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+0]*m_J_Scale_X);
				t_fsy2=t_fsy2-(float)Math.cos((-m_J_Rot+90.0f)*bb_std_lang.D2R)*(imageDims[m_J_Font*3+0]*m_J_Scale_X);
			}
		}
		return 0;
	}
	float m_BarWide;
	int buttonStyle;
	int m_kdis;
	int m_mdis;
	/**
	 * Runs one update of the main menu: slides parts in, sound toggle, score lists, game-type
	 * buttons, keyboard choice, iCade toggle and the credits button. m_mdis and m_kdis stop a held
	 * tap or key from firing again until p_OnUpdate sees everything released.
	 */
	public final int p_Menu(){
		p_CLS2D(0.0f,0.0f,80.0f,1.0f);
		if(m_MenuIn<0){
			// Casting truncates toward zero, so -32+0.25 becomes -31: the menu moves one step per
			// update until it reaches 0.
			m_MenuIn=(int)(m_MenuIn+0.25f);
		}
		m_BarWide=140.0f;
		// Back with both debounces clear calls the runtime's error with an empty message.
		if(m_kdis==0 && m_mdis==0 && p_PlayKey(99,0)!=0){
			bb_std_lang.error("");
		}
		p_ResetDraw();
		p_SetSize(3.0f,-3717.0f);
		p_DrawImg(99,bb_.g_jscrw/2.0f,bb_.g_jscrh/2.0f+m_MenuIn*16.0f,0.0f);
		p_SetSize(2.0f,-3717.0f);
		p_Alpha(1.0f);
		p_DrawImg(99,bb_.g_jscrw*0.4f+m_MenuIn*20.0f,bb_.g_jscrh*0.5f,2.0f);
		p_SetSize(3.0f,-3717.0f);
		p_Alpha(1.0f);
		p_DrawImg(99,bb_.g_jscrw/2.0f,bb_.g_jscrh*0.5f-m_MenuIn*24.0f,1.0f);
		p_SetSize(1.0f,-3717.0f);
		p_DrawImg(98,bb_.g_jscrw*0.4f,bb_.g_jscrh*0.2f+m_MenuIn*12.0f,0.0f);
		p_SetCol(0.0f,0.0f,0.0f,0.4f);
		p_Rect(bb_.g_jscrw-m_BarWide-m_MenuIn*4.0f,0.0f,m_BarWide,bb_.g_jscrh);
		p_ResetDraw();
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(50.0f,250.0f,50.0f,1.0f);
		// Frame 4 is the normal sound icon and frame 5 is used when sound mode is 0.
		buttonStyle=4;
		if(m_Set[5]==0){
			buttonStyle=5;
		}
		cursorX=(int)(m_MenuIn*4.0f+32.0f);
		cursorY=(int)(bb_.g_jscrh/2.0f);
		if(m_Orientation==0){
			cursorX=(int)(bb_.g_jscrw/2.0f);
			cursorY=(int)(m_MenuIn*4.0f+32.0f);
		}
		// With music the mode cycles 0, 1, 2, 3; without it the mode flips between 0 and 1, and
		// anything else becomes 0.
		if(p_Button(97,cursorX,cursorY,buttonStyle)!=0 && m_mdis==0){
			if(bb_.g_HasMusic==1){
				m_Set[5]=(m_Set[5]+1)%4;
			}
			if(bb_.g_HasMusic==0){
				m_Set[5]=1-m_Set[5];
				if(m_Set[5]<0 || m_Set[5]>1){
					m_Set[5]=0;
				}
			}
			m_mdis=1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		if(m_Set[5]>0 && m_Set[5]<4 && bb_.g_HasMusic==1){
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(180.0f,255.0f,255.0f,1.0f);
			p_DrawImg(97,cursorX+20,cursorY,m_Set[5]+7);
		}
		p_SetCol(255.0f,255.0f,255.0f,0.75f);
		p_SetSize(1.0f,-3717.0f);
		p_SetCol(255.0f,200.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
		// Game type 2 gives index 10, its top-ten list; adding 30 later gives 40, its last-ten
		// list.
		tableIndex=(m_GameType-1)*10;
		// Rows that fit under the midline. On a 480-high screen, 480-90-240=150 pixels divided by
		// a 15-pixel line (10 times scale 1.5) gives 10 rows, clamped to between 1 and 10.
		charHeight=(int)(imageDims[m_J_Font*3+1]*m_J_Scale_Y);
		buttonStyle=(int)(bb_.g_jscrh-90.0f-bb_.g_jscrh/2.0f);
		shownRows=buttonStyle/charHeight;
		if(shownRows<1){
			shownRows=1;
		}
		if(shownRows>10){
			shownRows=10;
		}
		String t_ftxto="Top "+String.valueOf(shownRows);
		if(shownRows==1){
			t_ftxto="Highscore";
		}
		rowLoop=0;
		while(rowLoop<=shownRows-1){
			// The Java string "\\n" is a backslash followed by n, which p_Text treats as a line
			// break.
			t_ftxto=t_ftxto+"\\n"+p_rstr(m_High[tableIndex+rowLoop],11," ");
			rowLoop=rowLoop+1;
		}
		if(m_CreditsOn==0 && m_BadgesOn==0){
			p_Text(20.0f+(bb_.g_jscrw-m_BarWide-m_MenuIn*4.0f),60.0f,t_ftxto,0.0f,0.0f);
		}
		p_SetCol(200.0f,255.0f,100.0f,1.0f);
		p_SetSize(1.5f,-3717.0f);
		tableIndex+=30;
		t_ftxto="Last "+String.valueOf(shownRows);
		if(shownRows==1){
			t_ftxto="Last";
		}
		rowLoop=0;
		while(rowLoop<=shownRows-1){
			t_ftxto=t_ftxto+"\\n"+p_rstr(m_High[tableIndex+rowLoop],11," ");
			rowLoop=rowLoop+1;
		}
		if(m_CreditsOn==0 && m_BadgesOn==0){
			p_Text(20.0f+(bb_.g_jscrw-m_BarWide-m_MenuIn*4.0f),20.0f+bb_.g_jscrh/2.0f,t_ftxto,0.0f,0.0f);
		}
		if(m_Orientation==1){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_Alpha(1.0f);
			// Three game-type buttons; a tap picks the type and sets mode 11, so the next update
			// runs p_LoadGame. The chosen type gets frame 15 drawn over it.
			if(p_Button(95,bb_.g_jscrw*0.2f,bb_.g_jscrh*0.7f-m_MenuIn*8.0f,0)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=1;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==1){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.2f,bb_.g_jscrh*0.7f-m_MenuIn*8.0f,15.0f);
			}
			p_Alpha(1.0f);
			if(p_Button(95,bb_.g_jscrw*0.4f,bb_.g_jscrh*0.7f-m_MenuIn*12.0f,1)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=2;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==2){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.4f,bb_.g_jscrh*0.7f-m_MenuIn*12.0f,15.0f);
			}
			p_Alpha(1.0f);
			if(p_Button(95,bb_.g_jscrw*0.6f,bb_.g_jscrh*0.7f-m_MenuIn*10.0f,2)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=3;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==3){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.6f,bb_.g_jscrh*0.7f-m_MenuIn*10.0f,15.0f);
			}
			p_ResetDraw();
		}
		if(m_Orientation==0){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_Alpha(1.0f);
			if(p_Button(95,bb_.g_jscrw*0.3f-m_MenuIn*8.0f,bb_.g_jscrh*0.45f,0)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=1;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==1){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.3f-m_MenuIn*8.0f,bb_.g_jscrh*0.45f,15.0f);
			}
			p_Alpha(1.0f);
			if(p_Button(95,bb_.g_jscrw*0.3f,bb_.g_jscrh*0.65f-m_MenuIn*12.0f,1)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=2;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==2){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.3f,bb_.g_jscrh*0.65f-m_MenuIn*12.0f,15.0f);
			}
			p_Alpha(1.0f);
			if(p_Button(95,bb_.g_jscrw*0.3f+m_MenuIn*8.0f,bb_.g_jscrh*0.85f,2)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
				m_GameMode=11;
				m_mdis=1;
				m_kdis=1;
				m_GameType=3;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if(m_GameType==3){
				p_Alpha(0.75f);
				p_DrawImg(95,bb_.g_jscrw*0.3f+m_MenuIn*8.0f,bb_.g_jscrh*0.85f,15.0f);
			}
			p_ResetDraw();
		}
		// Up or left picks the previous type and down or right the next, staying within 1 to 3.
		// m_kdis allows one step per press.
		if((p_PlayKey(0,0)!=0 || p_PlayKey(3,0)!=0) && m_GameType>1 && m_kdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
			m_kdis=1;
			m_GameType-=1;
			p_PlaySFX(98,0.8f,0.5f,0.0f);
		}
		if((p_PlayKey(8,0)!=0 || p_PlayKey(5,0)!=0) && m_GameType<3 && m_kdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
			m_kdis=1;
			m_GameType+=1;
			p_PlaySFX(98,1.2f,0.5f,0.0f);
		}
		// Any action button starts the current type. Ids 16 and 17 are passed to p_PlayKey as
		// well.
		if((p_PlayKey(10,0)!=0 || p_PlayKey(11,0)!=0 || p_PlayKey(12,0)!=0 || p_PlayKey(13,0)!=0 || p_PlayKey(14,0)!=0 || p_PlayKey(15,0)!=0 || p_PlayKey(16,0)!=0 || p_PlayKey(17,0)!=0) && m_kdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
			m_GameMode=11;
			m_mdis=1;
			m_kdis=1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		p_ResetDraw();
		// The frame shows the iCade state, and each tap flips it once because m_mdis is set.
		if(p_Button(92,bb_.g_jscrw-38.0f,m_MenuIn*4.0f+38.0f,bb_.g_iCadeControls)!=0 && m_CreditsOn==0 && m_BadgesOn==0){
			if(m_mdis==0 && bb_.g_iCadeControls==0){
				m_mdis=1;
				p_iCade(1);
				p_PlaySFX(99,1.0f,1.0f,0.0f);
			}
			if(m_mdis==0 && bb_.g_iCadeControls==1){
				m_mdis=1;
				p_iCade(0);
				p_PlaySFX(99,1.0f,1.0f,0.0f);
			}
		}
		p_SetSize(0.5f,-3717.0f);
		// The logo button opens the credits; p_OnUpdate then runs p_CreditBox.
		if(p_Button(93,bb_.g_jscrw-70.0f,bb_.g_jscrh-40.0f-m_MenuIn*4.0f,0)!=0 && m_mdis==0 && m_CreditsOn==0 && m_BadgesOn==0){
			m_mdis=1;
			p_PlaySFX(99,1.0f,1.0f,0.0f);
			m_CreditsOn=1;
		}
		return 0;
	}
	int[] m_High;
	int parsePos;
	int scratchValue;
	int badgeGroup;
	int bitIndex;
	int m_u;
	public final int p_GC_PostScore(int t_fn,int t_fs){
		return 0;
	}
	public final int p_GC_Badges(){
		return 0;
	}
	int tableIndex;
	int entryIndex;
	int m_Score;
	/**
	 * Inserts m_Score into the current type's top ten and pushes it onto the last-ten list, then
	 * saves. Top [50,40,30,0,…] with score 35 finds rank 2 and becomes [50,40,35,30,…]. A score
	 * must beat an entry strictly, so a tie goes below it, and a score that beats none is left
	 * out.
	 */
	public final int p_LoadMenu(){
		tableIndex=(m_GameType-1)*10;
		m_u=-1;
		loopIndex=0;
		while(loopIndex<=9){
			if(m_Score>m_High[tableIndex+loopIndex] && m_u==-1){
				m_u=loopIndex;
			}
			loopIndex=loopIndex+1;
		}
		if(m_u>-1){
			loopIndex=9;
			while(loopIndex>=m_u+1){
				m_High[tableIndex+loopIndex]=m_High[tableIndex+loopIndex-1];
				loopIndex=loopIndex-1;
			}
			m_High[tableIndex+m_u]=m_Score;
		}
		p_GC_PostScore(m_GameType,m_High[tableIndex]);
		p_GC_Badges();
		tableIndex+=30;
		// The last-ten list always shifts down one, dropping its oldest entry, and takes the new
		// score at the front.
		loopIndex=9;
		while(loopIndex>=1){
			m_High[tableIndex+loopIndex]=m_High[tableIndex+loopIndex-1];
			loopIndex=loopIndex-1;
		}
		m_High[tableIndex]=m_Score;
		p_Save();
		return 0;
	}
	/**
	 * Queues an ellipse entry; slots 4 and 5 are its width and height.
	 */
	public final int p_Oval(float t_fx,float t_fy,float t_fw,float t_fh){
		if(m_sprtup<37485){
			spriteData[m_sprtup+0]=-3716.0f;
			spriteData[m_sprtup+1]=t_fx;
			spriteData[m_sprtup+2]=t_fy;
			spriteData[m_sprtup+6]=0.0f;
			spriteData[m_sprtup+4]=t_fw;
			spriteData[m_sprtup+5]=t_fh;
			spriteData[m_sprtup+3]=m_J_Rot;
			spriteData[m_sprtup+7]=drawAlpha;
			spriteData[m_sprtup+10]=drawRed;
			spriteData[m_sprtup+11]=drawGreen;
			spriteData[m_sprtup+12]=drawBlue;
			spriteData[m_sprtup+13]=m_J_Blend;
			m_sprtup+=15;
		}
		return 0;
	}
	int spinPhase;
	int m_RandomSeed;
	/**
	 * Draws the loading or start screen: disc, band, logo and, for t_fn 1, two trails of 11 dots
	 * turning around the centre. For t_fn 0 it shows "Click to Start" and waits for a tap.
	 */
	public final int p_WaitStart(int t_fn){
		p_CLS2D(40.0f,40.0f,80.0f,1.0f);
		// m_u is the shorter side of the virtual screen, so the dot circle's radius of a quarter
		// of it fits either orientation.
		m_u=(int)bb_.g_jscrw;
		if(bb_.g_jscrh<bb_.g_jscrw){
			m_u=(int)bb_.g_jscrh;
		}
		// The trail turns 16 degrees per call; its dots are 16 degrees apart with alpha rising
		// from 0 to 1.
		spinPhase+=16;
		if(t_fn==1){
			loopIndex=0;
			while(loopIndex<=10){
				p_SetCol(250.0f,250.0f,250.0f,loopIndex/10.0f);
				p_Oval(bb_.g_jscrw*0.5f+(float)Math.sin((spinPhase+180+loopIndex*16)*bb_std_lang.D2R)*m_u*0.25f,bb_.g_jscrh*0.5f-(float)Math.cos((spinPhase+180+loopIndex*16)*bb_std_lang.D2R)*m_u*0.25f,8.0f,8.0f);
				loopIndex=loopIndex+1;
			}
		}
		p_SetCol(255.0f,255.0f,0.0f,0.8f);
		p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.5f,m_u*0.3f,m_u*0.3f);
		p_SetCol(250.0f,160.0f,60.0f,0.7f);
		p_Rect(0.0f,bb_.g_jscrh*0.4f,bb_.g_jscrw,bb_.g_jscrh*0.2f);
		p_ResetDraw();
		p_DrawImg(93,bb_.g_jscrw*0.5f,bb_.g_jscrh*0.48f,0.0f);
		if(t_fn==1){
			loopIndex=0;
			while(loopIndex<=10){
				p_SetCol(50.0f,50.0f,50.0f,loopIndex/10.0f);
				p_Oval(bb_.g_jscrw*0.5f+(float)Math.sin((spinPhase+loopIndex*16)*bb_std_lang.D2R)*m_u*0.25f,bb_.g_jscrh*0.5f-(float)Math.cos((spinPhase+loopIndex*16)*bb_std_lang.D2R)*m_u*0.25f,8.0f,8.0f);
				loopIndex=loopIndex+1;
			}
		}
		if(t_fn==0){
			p_SetSize(1.0f,-3717.0f);
			p_SetCol(0.0f,0.0f,0.0f,0.2f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,136.0f,24.0f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,132.0f,20.0f);
			p_Oval(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f,128.0f,16.0f);
			p_SetSize(2.0f,-3717.0f);
			p_SetCol(255.0f,255.0f,255.0f,1.0f);
			p_Text(bb_.g_jscrw*0.5f,bb_.g_jscrh*0.7f," Click to Start",1.0f,0.8f);
		}
		// A tap inside the middle half of the screen enters the menu and calls p_Reload, which
		// also starts the stepwise loader again.
		if(t_fn==0 && m_mdAll2>0 && mouseX>bb_.g_jscrw*0.25f && mouseY>bb_.g_jscrh*0.25f && mouseX<bb_.g_jscrw*0.75f && mouseY<bb_.g_jscrh*0.75f){
			m_mdis=1;
			m_GameMode=1;
			p_Reload();
			bb_app.g_SetUpdateRate(60);
		}
		return 0;
	}
	public final int p_SetRot(float t_fr){
		// The stored angle is negated; p_Text works its offsets from this stored value.
		m_J_Rot=-t_fr;
		return 0;
	}
	public final int p_Line(float t_fx,float t_fy,float t_fw,float t_fh){
		if(m_sprtup<37485){
			spriteData[m_sprtup+0]=-3715.0f;
			spriteData[m_sprtup+1]=t_fx;
			spriteData[m_sprtup+2]=t_fy;
			spriteData[m_sprtup+6]=0.0f;
			spriteData[m_sprtup+4]=t_fw;
			spriteData[m_sprtup+5]=t_fh;
			spriteData[m_sprtup+3]=m_J_Rot;
			spriteData[m_sprtup+7]=drawAlpha;
			spriteData[m_sprtup+10]=drawRed;
			spriteData[m_sprtup+11]=drawGreen;
			spriteData[m_sprtup+12]=drawBlue;
			spriteData[m_sprtup+13]=m_J_Blend;
			m_sprtup+=15;
		}
		return 0;
	}
	public final float p_Trigger(int t_fTrigger,int t_fController){
		return bb_input.g_JoyZ(t_fTrigger,t_fController);
	}
	int rowLoop;
	/**
	 * Test scene: a number of random sprites, buttons that change that number, the sprite count as
	 * the score, crosses at touches and a picture of both sticks, triggers and buttons.
	 */
	public final int p_Game(){
		p_CLS2D(0.0f,0.0f,80.0f,1.0f);
		// The generator is reseeded from m_RandomSeed every update. While running, the seed takes
		// the clock, so the next update gets a new layout; while paused it doesn't change and the
		// layout stays the same.
		bb_random.g_Seed=m_RandomSeed;
		if(m_Paused==0){
			m_RandomSeed=bb_app.g_Millisecs();
		}
		rowLoop=1;
		while(rowLoop<=m_ToSprites){
			p_SetRot(bb_random.g_Rnd3(360.0f));
			p_SetSize(bb_random.g_Rnd2(-2.0f,2.0f),bb_random.g_Rnd2(-2.0f,2.0f));
			cursorX=(int)bb_random.g_Rnd3(bb_.g_jscrw);
			cursorY=(int)bb_random.g_Rnd3(bb_.g_jscrh);
			p_Alpha(bb_random.g_Rnd2(0.5f,0.75f));
			// Rnd2(98,110) gives 98, 99 or 96 once values above 99 are mapped to 96. Sprites after
			// the tenth always use 96, and game types 2 and 3 force 98 and 99.
			lastChar=(int)bb_random.g_Rnd2(98.0f,110.0f);
			bitIndex=0;
			if(lastChar>99){
				lastChar=96;
			}
			if(rowLoop>10){
				lastChar=96;
			}
			if(m_GameType==3){
				lastChar=99;
			}
			if(m_GameType==2){
				lastChar=98;
			}
			if(lastChar==99 || lastChar==96){
				bitIndex=(int)bb_random.g_Rnd2(0.0f,3.0f);
			}
			p_DrawImg(lastChar,cursorX,cursorY,bitIndex);
			rowLoop=rowLoop+1;
		}
		p_ResetDraw();
		// The left button takes 10 sprites away while the count is above 0, and the right adds 10
		// while it is below 2480.
		if(p_Button(95,bb_.g_jscrw*0.2f,bb_.g_jscrh*0.5f,0)!=0 && m_mdis==0 && m_ToSprites>0){
			m_mdis=1;
			m_ToSprites-=10;
			p_PlaySFX(99,0.8f,0.5f,0.0f);
		}
		if(p_Button(95,bb_.g_jscrw*0.8f,bb_.g_jscrh*0.5f,2)!=0 && m_mdis==0 && m_ToSprites<2480){
			m_mdis=1;
			m_ToSprites+=10;
			p_PlaySFX(99,1.2f,0.5f,0.0f);
		}
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(100.0f,255.0f,100.0f,0.75f);
		p_Text(bb_.g_jscrw/2.0f,100.0f,String.valueOf(m_ToSprites),1.0f,1.0f);
		p_ResetDraw();
		p_DrawImg(98,bb_.g_jscrw/2.0f,bb_.g_jscrh/2.0f,0.0f);
		p_SetRot(0.0f);
		p_SetSize(1.0f,-3717.0f);
		// The score is the sprite count; p_LoadMenu records it when the game ends.
		m_Score=m_ToSprites;
		p_ResetDraw();
		loopIndex=0;
		while(loopIndex<=9){
			if(touchDown[loopIndex]!=0){
				p_Line(touchX[loopIndex]-50,touchY[loopIndex]-50,touchX[loopIndex]+50,touchY[loopIndex]+50);
				p_Line(touchX[loopIndex]-50,touchY[loopIndex]+50,touchX[loopIndex]+50,touchY[loopIndex]-50);
			}
			loopIndex=loopIndex+1;
		}
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		// Each direction or action button shows yellow while p_PlayKey reports it held and red
		// otherwise.
		if(p_PlayKey(3,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.3f-64.0f,bb_.g_jscrh*0.75f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(5,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.3f+64.0f,bb_.g_jscrh*0.75f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(0,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.75f-64.0f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(8,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.75f+64.0f,32.0f,32.0f);
		p_SetCol(80.0f,155.0f,80.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.75f,16.0f,16.0f);
		p_SetCol(150.0f,255.0f,150.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.3f+p_StickX(0,0)*64.0f,bb_.g_jscrh*0.75f+p_StickY(0,0)*64.0f,24.0f,24.0f);
		p_SetCol(80.0f,155.0f,80.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.3f,16.0f,16.0f);
		p_SetCol(150.0f,255.0f,150.0f,0.5f);
		if(p_PlayKey(14,0)!=0){
			// Alpha -3717 keeps the 0.5 set just before; only the colour changes while the button
			// is held.
			p_SetCol(80.0f,255.0f,255.0f,-3717.0f);
		}
		p_Oval(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.3f+p_Trigger(0,0)*64.0f,24.0f,24.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(12,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.7f-64.0f,bb_.g_jscrh*0.75f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(11,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.7f+64.0f,bb_.g_jscrh*0.75f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(13,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.7f,bb_.g_jscrh*0.75f-64.0f,32.0f,32.0f);
		p_SetCol(255.0f,0.0f,0.0f,0.5f);
		if(p_PlayKey(10,0)!=0){
			p_SetCol(255.0f,255.0f,0.0f,0.8f);
		}
		p_Oval(bb_.g_jscrw*0.7f,bb_.g_jscrh*0.75f+64.0f,32.0f,32.0f);
		p_SetCol(80.0f,155.0f,80.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.7f,bb_.g_jscrh*0.75f,16.0f,16.0f);
		p_SetCol(150.0f,255.0f,150.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.7f+p_StickX(1,0)*64.0f,bb_.g_jscrh*0.75f+p_StickY(1,0)*64.0f,24.0f,24.0f);
		p_SetCol(80.0f,155.0f,80.0f,0.5f);
		p_Oval(bb_.g_jscrw*0.7f,bb_.g_jscrh*0.3f,16.0f,16.0f);
		p_SetCol(150.0f,255.0f,150.0f,0.5f);
		if(p_PlayKey(15,0)!=0){
			p_SetCol(80.0f,255.0f,255.0f,-3717.0f);
		}
		p_Oval(bb_.g_jscrw*0.7f,bb_.g_jscrh*0.3f+p_Trigger(1,0)*64.0f,24.0f,24.0f);
		// The shown score closes a sixth of the gap per update in integer steps and jumps to the
		// target once within 6. From 0 to 100 it shows 16, 30, 42 and so on.
		m_ShowScore-=(m_ShowScore-m_Score)/6;
		if(bb_math.g_Abs(m_ShowScore-m_Score)<6){
			m_ShowScore=m_Score;
		}
		p_SetCol(100.0f,255.0f,100.0f,0.8f);
		p_SetSize(2.0f,-3717.0f);
		p_Text(bb_.g_jscrw/2.0f,32.0f,p_rstr(m_ShowScore,8,"0"),1.0f,1.0f);
		return 0;
	}
	int m_ShowScore;
	int m_PausedMenu;
	/**
	 * Runs the pause panel: dims the screen by how far it has slid, moves it 24 per update, and
	 * handles resume, quit and sound by touch or by keyboard through m_PausedMenu.
	 */
	public final int p_PauseMenu(){
		p_ResetDraw();
		// Alpha is |m_PausedIn| divided by 0.8 of the screen height, so the dimming grows as the
		// panel slides down.
		p_SetCol(0.0f,0.0f,0.0f,bb_math.g_Abs(m_PausedIn)/(bb_.g_jscrh*0.8f));
		p_Rect(0.0f,0.0f,bb_.g_jscrw,bb_.g_jscrh);
		// From -64 the panel reaches a 360-high screen's middle (180) in 11 steps of 24.
		if(m_PausedMove==1 && m_PausedIn<bb_.g_jscrh/2.0f){
			m_PausedIn+=24;
		}
		if(m_PausedMove==-1 && m_PausedIn>-64){
			m_PausedIn-=24;
		}
		// Once the panel is back above -32 the pause ends; m_PausedIn keeps falling to about -64.
		if(m_PausedMove==-1 && m_PausedIn<-32){
			m_Paused=0;
		}
		p_ResetDraw();
		if(m_Orientation==1){
			p_SetCol(255.0f,255.0f,10.0f,0.6f);
			p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn-64,256.0f,8.0f);
			p_SetCol(255.0f,150.0f,10.0f,0.7f);
			p_Rect(bb_.g_jscrw/2.0f-140.0f,m_PausedIn-52,280.0f,104.0f);
			p_SetCol(10.0f,150.0f,255.0f,0.6f);
			p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn+56,256.0f,8.0f);
		}
		if(m_Orientation==0){
			p_SetCol(255.0f,255.0f,10.0f,0.6f);
			p_Rect(bb_.g_jscrw/2.0f-96.0f,m_PausedIn-92,192.0f,8.0f);
			p_SetCol(255.0f,150.0f,10.0f,0.7f);
			p_Rect(bb_.g_jscrw/2.0f-128.0f,m_PausedIn-80,256.0f,160.0f);
			p_SetCol(10.0f,150.0f,255.0f,0.6f);
			p_Rect(bb_.g_jscrw/2.0f-96.0f,m_PausedIn+84,192.0f,8.0f);
		}
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(50.0f,50.0f,250.0f,1.0f);
		// Resume keeps m_Paused at 1 but sets the move to -1, so the panel slides away before the
		// pause ends.
		if(p_Button(97,bb_.g_jscrw/2.0f,m_PausedIn,3)!=0 && m_mdis==0){
			m_Paused=1;
			m_PausedMove=-1;
			m_mdis=1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		// Keyboard focus: 0 resume, -1 quit, 1 sound. Action activates it, and directions move
		// between the three.
		if(m_PausedMenu==0){
			p_SetSize(2.5f,-3717.0f);
			p_SetCol(255.0f,255.0f,100.0f,1.0f);
			p_DrawImg(97,bb_.g_jscrw/2.0f,m_PausedIn,6.0f);
			if(p_PlayKey(10,0)!=0 && m_kdis==0){
				m_Paused=1;
				m_PausedMove=-1;
				m_kdis=1;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if((p_PlayKey(3,0)!=0 || p_PlayKey(0,0)!=0) && m_kdis==0){
				m_PausedMenu=-1;
				m_kdis=1;
				p_PlaySFX(98,0.8f,0.5f,0.0f);
			}
			if(p_PlayKey(5,0)!=0 && m_kdis==0){
				m_PausedMenu=1;
				m_kdis=1;
				p_PlaySFX(98,1.2f,0.5f,0.0f);
			}
		}
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(255.0f,50.0f,50.0f,1.0f);
		cursorX=(int)(bb_.g_jscrw/2.0f-140.0f);
		cursorY=m_PausedIn-64;
		if(m_Orientation==0){
			cursorX=(int)(bb_.g_jscrw/2.0f-96.0f);
			cursorY=m_PausedIn-96;
		}
		// Quit hides the panel at once and sets m_EndofGame, which makes p_OnUpdate run
		// p_GameOver.
		if(p_Button(97,cursorX,cursorY,1)!=0 && m_mdis==0){
			m_Paused=0;
			m_PausedMove=-1;
			m_PausedIn=-64;
			m_EndofGame=1;
			m_mdis=1;
			p_PlaySFX(98,0.5f,0.5f,0.0f);
		}
		if(m_PausedMenu==-1){
			p_SetSize(2.5f,-3717.0f);
			p_SetCol(255.0f,255.0f,100.0f,1.0f);
			p_DrawImg(97,cursorX,cursorY,6.0f);
			if(p_PlayKey(10,0)!=0 && m_kdis==0){
				m_Paused=0;
				m_PausedMove=-1;
				m_PausedIn=-64;
				m_EndofGame=1;
				m_mdis=1;
				m_kdis=1;
				p_PlaySFX(98,0.5f,0.5f,0.0f);
			}
			if((p_PlayKey(5,0)!=0 || p_PlayKey(8,0)!=0) && m_kdis==0){
				m_PausedMenu=0;
				m_kdis=1;
				p_PlaySFX(98,0.8f,0.5f,0.0f);
			}
		}
		p_SetSize(2.0f,-3717.0f);
		p_SetCol(50.0f,250.0f,50.0f,1.0f);
		buttonStyle=4;
		if(m_Set[5]==0){
			buttonStyle=5;
		}
		cursorX=(int)(bb_.g_jscrw/2.0f+140.0f);
		cursorY=m_PausedIn-64;
		if(m_Orientation==0){
			cursorX=(int)(bb_.g_jscrw/2.0f+96.0f);
			cursorY=m_PausedIn-96;
		}
		if(p_Button(97,cursorX,cursorY,buttonStyle)!=0 && m_mdis==0){
			if(bb_.g_HasMusic==1){
				m_Set[5]=(m_Set[5]+1)%4;
			}
			if(bb_.g_HasMusic==0){
				m_Set[5]=1-m_Set[5];
				if(m_Set[5]<0 || m_Set[5]>1){
					m_Set[5]=0;
				}
			}
			m_mdis=1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		if(m_Set[5]>0 && m_Set[5]<4 && bb_.g_HasMusic==1){
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(180.0f,255.0f,255.0f,1.0f);
			p_DrawImg(97,cursorX+20,cursorY,m_Set[5]+7);
		}
		if(m_PausedMenu==1){
			p_SetSize(2.5f,-3717.0f);
			p_SetCol(255.0f,255.0f,100.0f,1.0f);
			p_DrawImg(97,cursorX,cursorY,6.0f);
			if(p_PlayKey(10,0)!=0 && m_kdis==0){
				// Without music, a mode above 1 wraps to 0, so the keyboard path also stays within
				// 0 and 1.
				m_Set[5]=(m_Set[5]+1)%4;
				if(bb_.g_HasMusic==0 && m_Set[5]>1){
					m_Set[5]=0;
				}
				m_kdis=1;
				p_PlaySFX(98,1.0f,0.5f,0.0f);
			}
			if((p_PlayKey(3,0)!=0 || p_PlayKey(8,0)!=0) && m_kdis==0){
				m_PausedMenu=0;
				m_kdis=1;
				p_PlaySFX(98,0.8f,0.5f,0.0f);
			}
		}
		// Back while paused slides the panel away as resume does.
		if(p_PlayKey(99,0)!=0 && m_kdis==0){
			m_kdis=1;
			m_Paused=1;
			m_PausedMove=-1;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		return 0;
	}
	int m_EndofGame;
	/**
	 * Runs after p_Game each update: back or the corner button opens the pause panel, and
	 * p_PauseMenu draws over the game while paused.
	 */
	public final int p_InGame(){
		p_ResetDraw();
		// Keeps the menu slid out, so it slides in again after the game.
		m_MenuIn=-32;
		if(p_PlayKey(99,0)!=0 && m_Paused==0 && m_kdis==0){
			m_kdis=1;
			m_Paused=1;
			m_PausedMove=1;
			m_PausedMenu=0;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		if(p_Button(97,16.0f,16.0f,0)!=0 && m_Paused==0){
			m_Paused=1;
			m_PausedMove=1;
			m_mdis=1;
			m_PausedMenu=0;
			p_PlaySFX(98,1.0f,0.5f,0.0f);
		}
		if(m_Paused==1){
			p_PauseMenu();
		}
		return 0;
	}
	/**
	 * Resets game state, enters mode 10 and starts the tune chosen by the game type.
	 */
	public final int p_LoadGame(){
		m_Paused=0;
		m_Score=0;
		m_EndofGame=0;
		m_Ending=0;
		m_GameMode=10;
		if(m_GameType==1){
			m_MusicPlayer.p_JM_StartTune("Sheep Goes Left/Tune_12",37171650,100);
		}
		if(m_GameType==2){
			m_MusicPlayer.p_JM_StartTune("Retro/Manic Miner",37171650,100);
		}
		if(m_GameType==3){
			m_MusicPlayer.p_JM_StartTune("Retro/MarioEsque",37171650,100);
		}
		return 0;
	}
	/**
	 * Returns the 1-based rank the score would take in the current top ten ("1st!", "2nd" …
	 * "10th"), or "" when it ranks nowhere. It leaves the rank in loopIndex, which p_GameOver
	 * reads. A tie takes the tied entry's place since >= is used.
	 */
	public final String p_MyNth(){
		String t_fout="";
		loopIndex=0;
		rowLoop=0;
		while(rowLoop<=9){
			if(m_Score>=m_High[(m_GameType-1)*10+rowLoop] && loopIndex==0){
				loopIndex=rowLoop+1;
			}
			rowLoop=rowLoop+1;
		}
		if(loopIndex==1){
			t_fout="1st!";
		}else{
			if(loopIndex==2){
				t_fout="2nd";
			}else{
				if(loopIndex==3){
					t_fout="3rd";
				}else{
					if(loopIndex==4){
						t_fout="4th";
					}else{
						if(loopIndex==5){
							t_fout="5th";
						}else{
							if(loopIndex==6){
								t_fout="6th";
							}else{
								if(loopIndex==7){
									t_fout="7th";
								}else{
									if(loopIndex==8){
										t_fout="8th";
									}else{
										if(loopIndex==9){
											t_fout="9th";
										}else{
											if(loopIndex==10){
												t_fout="10th";
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return t_fout;
	}
	/**
	 * Counts m_Ending up by one per update while playing and down by two in the menu. At 90 it
	 * switches to mode 2 and sets m_Ending to 75, so the overlay fades out over the menu for about
	 * 38 updates.
	 */
	public final int p_GameOver(){
		float t_alpha=0.0f;
		if(m_Ending>0){
			// Darkness grows 1/40 per update and stops at 0.7, reached at 28.
			t_alpha=m_Ending/40.0f;
			if(t_alpha>0.7f){
				t_alpha=0.7f;
			}
			p_SetCol(0.0f,0.0f,0.0f,t_alpha);
			p_Rect(-1.0f,-1.0f,bb_.g_jscrw+2.0f,bb_.g_jscrh+2.0f);
			// Bars and words move in 12 pixels per update and stop at 45% of the screen height.
			cursorY=m_Ending*12;
			if(cursorY>bb_.g_jscrh*0.45f){
				cursorY=(int)(bb_.g_jscrh*0.45f);
			}
			p_ResetDraw();
			p_SetCol(255.0f,255.0f,0.0f,0.5f);
			p_Rect(-1.0f,bb_.g_jscrh*0.45f-8.0f,cursorY*2,16.0f);
			p_SetCol(255.0f,128.0f,0.0f,0.5f);
			p_Rect(bb_.g_jscrw-cursorY*2,bb_.g_jscrh*0.55f-8.0f,cursorY*2+1,16.0f);
			p_ResetDraw();
			p_SetSize(4.0f,-3717.0f);
			p_SetCol(255.0f,180.0f,180.0f,1.0f);
			p_Text(0.35f*bb_.g_jscrw,cursorY,"GAME",1.0f,1.0f);
			p_Text(0.65f*bb_.g_jscrw,bb_.g_jscrh-cursorY,"OVER",1.0f,1.0f);
			// Called for its effect on loopIndex: a nonzero rank adds the "New Highscore" box.
			p_MyNth();
			if(loopIndex>0){
				p_SetSize(1.0f,-3717.0f);
				p_SetCol(0.0f,125.0f,255.0f,0.5f);
				p_Rect(bb_.g_jscrw*0.35f,bb_.g_jscrh-cursorY/1.5f-16.0f,bb_.g_jscrw*0.3f,32.0f);
				p_SetSize(2.0f,-3717.0f);
				p_SetCol(100.0f,255.0f,100.0f,1.0f);
				p_Text(bb_.g_jscrw*0.5f,bb_.g_jscrh-cursorY/1.5f,"New Highscore\\n           "+p_MyNth(),0.5f,2.0f);
			}
		}
		if(m_GameMode==10){
			m_Ending+=1;
			if(m_Ending==90){
				m_GameMode=2;
				m_Ending=75;
				m_MusicPlayer.p_JM_Stop(1);
				if(bb_.g_HasMusic==1){
					m_MusicPlayer.p_JM_Stop(1);
				}
			}
		}
		if(m_GameMode<10){
			m_Ending-=2;
			if(m_Ending<0){
				m_Ending=0;
			}
		}
		return 0;
	}
	int m_Ending;
	int m_credx;
	int m_credy;
	int m_CreditsIn;
	int m_d;
	int creditPhase;
	int m_e;
	int m_f;
	int pickIndex;
	int creditDimension;
	float m_credscrA;
	int m_credscrB;
	/**
	 * Credits screen: a grid of square tiles that fly in from the centre as m_CreditsIn rises to
	 * 30, with coloured edges, scrolling text, a logo, and corner discs showing device size,
	 * virtual size and both frame rates. Any press closes it.
	 */
	public final int p_CreditBox(){
		float t_dx=0.0f;
		float t_dy=0.0f;
		p_ResetDraw();
		m_credx=9;
		m_credy=9;
		float t_gz=0.0f;
		// Tiles are square with a side of the larger of width/12 and height/12. On 640x360 that is
		// 53.3, giving 12 columns and 6 rows, and t_cx, t_cy centre the grid.
		float t_gw=bb_.g_jscrw/12.0f;
		float t_gh=bb_.g_jscrh/12.0f;
		if(t_gh>t_gw){
			t_gw=t_gh;
		}
		if(t_gw>t_gh){
			t_gh=t_gw;
		}
		m_credx=(int)(bb_.g_jscrw/t_gw);
		m_credy=(int)(bb_.g_jscrh/t_gh);
		float t_cx=bb_.g_jscrw/2.0f-m_credx*t_gw*0.5f;
		float t_cy=bb_.g_jscrh/2.0f-m_credy*t_gh*0.5f;
		// creditPhase is 30 when the credits are hidden and 0 when fully in; tiles grow to full
		// size over the first 20 steps.
		creditPhase=30-m_CreditsIn;
		p_Alpha(m_CreditsIn/30.0f);
		t_gz=t_gw;
		if(m_CreditsIn<20){
			t_gz=t_gw*(m_CreditsIn/20.0f);
		}
		cursorX=0;
		while(cursorX<=m_credx){
			cursorY=0;
			while(cursorY<=m_credy){
				// Distance from the centre column, with zero and below shifted one lower so the
				// centre splits cleanly: with 12 columns, column 6 gives -1 and column 7 gives 1.
				pickIndex=cursorX-m_credx/2;
				if(pickIndex<1){
					pickIndex-=1;
				}
				// The offset grows with the square of that distance: with creditPhase 30, column
				// 12 (distance 6) is pushed 30*36 = 1080 pixels out.
				t_dx=cursorX*t_gw+creditPhase*pickIndex*bb_math.g_Abs(pickIndex)+t_cx;
				t_dx-=t_gz/2.0f;
				pickIndex=cursorY-m_credy/2;
				if(pickIndex<1){
					pickIndex-=1;
				}
				t_dy=cursorY*t_gh+creditPhase*pickIndex*bb_math.g_Abs(pickIndex)+t_cy;
				t_dy-=t_gz/2.0f;
				p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
				if(cursorX==0 || cursorY==0 || cursorX==m_credx || cursorY==m_credy){
					p_SetCol(0.0f,0.0f,0.0f,-3717.0f);
				}
				p_Rect(t_dx,t_dy,1.0f+t_gz,1.0f+t_gz);
				if(cursorX>0 && cursorY>0 && cursorX<m_credx && cursorY<m_credy){
					p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
					pickIndex=2;
					badgeGroup=2;
					m_e=4;
					scaleMode=4;
					// The inner row above the bottom edge draws a longer strip over the middle
					// columns.
					if(cursorY==m_credy-1){
						if(cursorX>3 && cursorX<m_credx-2){
							pickIndex=-6;
							m_e=-24;
						}
						if(cursorX==m_credx-3){
							m_e=-4;
						}
					}
					p_Rect(pickIndex+t_dx,badgeGroup+t_dy,t_gz-m_e,t_gz-scaleMode);
				}
				if(cursorX==0 || cursorY==0 || cursorX==m_credx || cursorY==m_credy){
					p_SetCol(255.0f,0.0f,0.0f,-3717.0f);
					// Gradients across the edges, clamped to 0 to 255: with 12 columns, column 1
					// gives 0 and 512, and column 6 gives 255 and 307 before clamping.
					bitIndex=(int)(512.0f/(m_credx-2)*(cursorX-1));
					if(bitIndex<0){
						bitIndex=0;
					}
					if(bitIndex>255){
						bitIndex=255;
					}
					m_d=(int)(512.0f-512.0f/(m_credx-2)*(cursorX-1));
					if(m_d<0){
						m_d=0;
					}
					if(m_d>255){
						m_d=255;
					}
					parsePos=(int)(512.0f/(m_credy-2)*(cursorY-1));
					if(parsePos<0){
						parsePos=0;
					}
					if(parsePos>255){
						parsePos=255;
					}
					m_e=(int)(512.0f-512.0f/(m_credy-2)*(cursorY-1));
					if(m_e<0){
						m_e=0;
					}
					if(m_e>255){
						m_e=255;
					}
					m_f=(int)(255.0f/(m_credx-2)*(cursorX-1));
					if(m_f<0){
						m_f=0;
					}
					if(m_f>255){
						m_f=255;
					}
					if(cursorY==0){
						p_SetCol(bitIndex,m_d,0.0f,-3717.0f);
					}
					if(cursorX==0){
						p_SetCol(0.0f,m_e,parsePos,-3717.0f);
					}
					if(cursorX==m_credx){
						p_SetCol(m_e,0.0f,parsePos,-3717.0f);
					}
					if(cursorY==m_credy){
						p_SetCol(m_f,m_f,m_f,-3717.0f);
					}
					pickIndex=8;
					badgeGroup=8;
					m_e=16;
					scaleMode=16;
					if(cursorX==0 || cursorX==m_credx){
						pickIndex=0;
						m_e=0;
					}
					if(cursorY==0 || cursorY==m_credy){
						badgeGroup=0;
						scaleMode=0;
					}
					parsePos=1;
					// Corner tiles get no coloured rectangle on top and stay black.
					if((cursorX==0 && cursorY==0) || (cursorX==m_credx && cursorY==0)){
						parsePos=0;
					}
					if((cursorX==0 && cursorY==m_credy) || (cursorX==m_credx && cursorY==m_credy)){
						parsePos=0;
					}
					if(parsePos==1){
						p_Rect(pickIndex+t_dx,badgeGroup+t_dy,t_gz-m_e,t_gz-scaleMode);
					}
				}
				cursorY=cursorY+1;
			}
			cursorX=cursorX+1;
		}
		creditDimension=m_credx;
		if(m_Orientation==0){
			creditDimension=m_credy;
		}
		p_Alpha(m_CreditsIn/30.0f);
		p_SetSize(1.0f,-3717.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_DrawImg(91,bb_.g_jscrw/2.0f,bb_.g_jscrh/2.0f-creditPhase*24,0.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		// The text scrolls 0.3 pixels per update; each time it passes 16 pixels, the offset is
		// rewound and the line index moves on one.
		m_credscrA-=0.3f;
		if(m_credscrA<-16.0f){
			m_credscrA+=16.0f;
			m_credscrB+=1;
		}
		charHeight=bb_.g_CreditText.length-1;
		loopIndex=-3;
		while(loopIndex<=4){
			// Lines fade as they get further from the middle and are fully hidden at 52 pixels.
			float t_fp=bb_math.g_Abs2((loopIndex*16+m_credscrA)/40.0f)-0.3f;
			if(t_fp<0.0f){
				t_fp=0.0f;
			}
			if(t_fp>1.0f){
				t_fp=1.0f;
			}
			p_Alpha(1.0f-t_fp);
			// The index is kept within 0 to length-2; a negative remainder is wrapped, so -3 with
			// 10 lines becomes 6.
			rowLoop=(loopIndex+m_credscrB)%charHeight;
			if(rowLoop<0){
				rowLoop=charHeight+rowLoop;
			}
			p_Text(bb_.g_jscrw/2.0f+24.0f,m_credscrA+(bb_.g_jscrh/2.0f-creditPhase*24+loopIndex*16),bb_.g_CreditText[rowLoop],0.8f,0.8f);
			loopIndex=loopIndex+1;
		}
		p_Alpha(m_CreditsIn/30.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_SetSize(0.4f,-3717.0f);
		t_dy=(m_credy-1)*t_gh+creditPhase*4+t_cy;
		p_DrawImg(98,bb_.g_jscrw/2.0f,t_dy,0.0f);
		p_ResetDraw();
		p_Alpha(m_CreditsIn/30.0f);
		t_dx=1.5f*t_gw+t_cx-creditPhase*6;
		t_dy=1.5f*t_gh+t_cy-creditPhase*3;
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz,t_gz);
		p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz-3.0f,t_gz-3.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Text(t_dx,t_dy-16.0f," "+String.valueOf(bb_graphics.g_DeviceWidth()),0.8f,0.8f);
		p_Text(t_dx,t_dy," "+String.valueOf(bb_graphics.g_DeviceHeight()),0.8f,0.8f);
		p_Text(t_dx,t_dy+16.0f," "+String.valueOf(fpsUpdateAvg),0.8f,0.8f);
		t_dx=(m_credx-1.5f)*t_gw+t_cx+creditPhase*6;
		t_dy=1.5f*t_gh+t_cy-creditPhase*3;
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz,t_gz);
		p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz-3.0f,t_gz-3.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Text(t_dx,t_dy-16.0f," "+String.valueOf((int)(Math.floor(bb_.g_jscrw))),0.8f,0.8f);
		p_Text(t_dx,t_dy," "+String.valueOf((int)(Math.floor(bb_.g_jscrh))),0.8f,0.8f);
		p_Text(t_dx,t_dy+16.0f," "+String.valueOf(fpsRenderAvg),0.8f,0.8f);
		t_dx=1.5f*t_gw+t_cx-creditPhase*6;
		t_dy=(m_credy-1.5f)*t_gh+t_cy+creditPhase*3;
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz,t_gz);
		p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz-3.0f,t_gz-3.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_SetSize(1.0f,-3717.0f);
		p_DrawImg(95,t_dx,t_dy,12.0f);
		t_dx=(m_credx-1.5f)*t_gw+t_cx+creditPhase*6;
		t_dy=(m_credy-1.5f)*t_gh+t_cy+creditPhase*3;
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz,t_gz);
		p_SetCol(128.0f,128.0f,128.0f,-3717.0f);
		p_Oval(t_dx,t_dy,t_gz-3.0f,t_gz-3.0f);
		p_SetCol(255.0f,255.0f,255.0f,-3717.0f);
		p_SetSize(0.3f,-3717.0f);
		p_DrawImg(93,t_dx,t_dy,0.0f);
		// Any press with m_mdis clear closes the credits; m_CreditsIn then counts down and the
		// tiles fly out.
		if(m_mdAll>0 && m_mdis==0){
			m_mdis=1;
			m_CreditsOn=0;
			p_PlaySFX(99,1.0f,1.0f,0.0f);
		}
		return 0;
	}
	/**
	 * A badge's text is "name|detail"; only id 0 has text, and others return "".
	 */
	public final String p_BadgeID(int t_fn){
		if(t_fn==0){
			return "Test Badge|This is a Test Badge which has no purpose.";
		}else{
			return "";
		}
	}
	public final String p_BadgeName(int t_fn){
		return bb_std_lang.split(p_BadgeID(t_fn),"|")[0];
	}
	public final String p_BadgeDetail(int t_fn){
		return bb_std_lang.split(p_BadgeID(t_fn),"|")[1];
	}
	float m_BadgesScr;
	float m_BadgesAimScr;
	int charHeight;
	boolean[] m_Badge;
	int shownRows;
	/**
	 * Badge list panel: the view eases toward a target scroll set by up, down or a drag, and a
	 * picked badge gets an enlarged detail view.
	 */
	public final int p_BadgesBox(){
		p_ResetDraw();
		p_SetCol(255.0f,125.0f,0.0f,0.8f);
		p_Rect(bb_.g_jscrw*0.1f,-1.0f,bb_.g_jscrw*0.8f,bb_.g_jscrh+2.0f);
		p_SetCol(100.0f,0.0f,0.0f,0.8f);
		p_Rect(bb_.g_jscrw*0.12f,-1.0f,bb_.g_jscrw*0.76f,bb_.g_jscrh+2.0f);
		p_SetCol(255.0f,255.0f,255.0f,1.0f);
		cursorY=(int)m_BadgesScr;
		pickIndex=-1;
		if(p_PlayKey(0,0)!=0){
			m_BadgesAimScr-=16.0f;
		}
		if(p_PlayKey(8,0)!=0){
			m_BadgesAimScr+=16.0f;
		}
		// The target can't go above 0, so the list can't scroll past its top.
		if(m_BadgesAimScr>0.0f){
			m_BadgesAimScr=0.0f;
		}
		if(mouseDown>0 && mouseX>bb_.g_jscrw*0.12f){
			// A drag moves the list by 1.5 times the finger's movement since the last update.
			m_d=prevMouseY-mouseY;
			m_BadgesAimScr=m_BadgesAimScr-m_d*1.5f;
		}
		// Eases a sixth of the way per update and snaps within 6 pixels.
		m_BadgesScr-=(m_BadgesScr-m_BadgesAimScr)/6.0f;
		if(bb_math.g_Abs2(m_BadgesScr-m_BadgesAimScr)<6.0f){
			m_BadgesScr=m_BadgesAimScr;
		}
		bitIndex=0;
		while(bitIndex<=-1){
			if(cursorY>-72.0f && cursorY<bb_.g_jscrh+72.0f){
				p_SetSize(2.0f,-3717.0f);
				p_Alpha(0.5f);
				if(m_Badge[bitIndex]){
					p_Alpha(1.0f);
				}
				p_Text(0.18f*bb_.g_jscrw,cursorY+16,p_BadgeName(bitIndex),0.0f,0.0f);
				if(m_Badge[bitIndex]){
					p_SetSize(1.0f,-3717.0f);
					if(p_Button(80,bb_.g_jscrw*0.8f,cursorY+32,bitIndex)!=0){
						pickIndex=bitIndex;
					}
				}
			}
			cursorY+=72;
			bitIndex=bitIndex+1;
		}
		if(pickIndex>-1){
			p_SetCol(0.0f,40.0f,80.0f,0.7f);
			p_Rect(-1.0f,bb_.g_jscrh*0.5f-120.0f,bb_.g_jscrw+2.0f,320.0f);
			p_SetCol(255.0f,255.0f,255.0f,1.0f);
			p_SetSize(3.0f,-3717.0f);
			p_DrawImg(80,bb_.g_jscrw*0.5f,bb_.g_jscrh*0.5f,pickIndex);
			p_SetSize(1.5f,-3717.0f);
			p_Text(0.15f*bb_.g_jscrw,120.0f+bb_.g_jscrh*0.5f,p_BadgeDetail(pickIndex),0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Loads exactly the given file and size, without the retina suffix or scaling that p_LoadImg
	 * adds.
	 */
	public final int p_LoadImgRaw(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		t_file=t_file+".png";
		m_img[t_fi]=null;
		m_img[t_fi]=bb_graphics.g_LoadImage2(t_file,t_width,t_height,t_frames,t_flags);
		imageDims[t_fi*3+0]=t_width;
		imageDims[t_fi*3+1]=t_height;
		imageDims[t_fi*3+2]=t_frames;
		return 0;
	}
	int m_mdAll2;
	/**
	 * Numbers are zero-padded to three digits: 5 loads "sfx/005.wav" and 95 loads "sfx/095.wav".
	 */
	public final int p_LoadSFX(int t_fs){
		if(t_fs<10){
			soundEffects[t_fs]=bb_audio.g_LoadSound("sfx/00"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>9 && t_fs<100){
			soundEffects[t_fs]=bb_audio.g_LoadSound("sfx/0"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>99){
			soundEffects[t_fs]=bb_audio.g_LoadSound("sfx/"+String.valueOf(t_fs)+".wav");
		}
		return 0;
	}
	/**
	 * Loads one asset per update so the spinner keeps moving. Step 1 loads the icons, through 14
	 * for the badge sheet. It recalculates the retina level the same way p_Reload does, since a
	 * resize also restarts it.
	 */
	public final int p_Loader(){
		m_J_Retina=1;
		m_J_RetinaD=1.0f;
		if(bb_graphics.g_DeviceWidth()>630 || bb_graphics.g_DeviceHeight()>630){
			m_J_Retina=2;
			m_J_RetinaD=0.5f;
		}
		if(bb_graphics.g_DeviceWidth()>1230 || bb_graphics.g_DeviceHeight()>1230){
			m_J_Retina=4;
			m_J_RetinaD=0.25f;
		}
		if(m_J_Loader==1){
			p_LoadImg(97,"common/icons",32,32,16,1);
		}else{
			if(m_J_Loader==2){
				p_LoadImg(95,"common/Buttons",64,64,16,1);
			}else{
				if(m_J_Loader==3){
					p_LoadImg(94,"common/dpad",32,32,16,1);
				}else{
					if(m_J_Loader==4){
						p_LoadImg(92,"common/icade",64,64,2,1);
					}else{
						if(m_J_Loader==5){
							p_LoadImg(93,"common/AGAWLogo",256,256,1,1);
							p_LoadImg(91,"common/Testcard_Circle",256,256,1,1);
						}else{
							if(m_J_Loader==6){
								p_LoadFont(90,"fonts/editundo",7,10);
							}else{
								if(m_J_Loader==7){
									p_LoadSFX(1);
								}else{
									if(m_J_Loader==8){
										p_LoadSFX(95);
									}else{
										if(m_J_Loader==9){
											p_LoadSFX(98);
										}else{
											if(m_J_Loader==10){
												p_LoadSFX(99);
											}else{
												if(m_J_Loader==11){
													p_LoadImg(99,"menu",256,256,4,1);
												}else{
													if(m_J_Loader==12){
														p_LoadImg(98,"logo",256,128,1,1);
													}else{
														if(m_J_Loader==13){
															p_LoadImg(96,"parts",8,8,16,1);
														}else{
															if(m_J_Loader==14){
																p_LoadImg(80,"BadgesA",64,64,64,1);
															}else{
																// Past the last step the counter drops to 0, which
																// ends loading and lets the mode handlers run.
																m_J_Loader=0;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Moves to the next step only while loading, so 0 stays 0.
		if(m_J_Loader>0){
			m_J_Loader+=1;
		}
		p_WaitStart(1);
		return 0;
	}
	int[] m_chan;
	/**
	 * Same box test as p_Button but only for touch slot 0, so a second finger can't move the pad.
	 */
	public final int p_Button0(int t_fi,float t_fx,float t_fy,int t_ff){
		p_DrawImg(t_fi,t_fx,t_fy,t_ff);
		return (touchX[0]>t_fx-imageDims[t_fi*3+0]*m_J_RetinaD*m_J_Scale_X*0.5f && touchX[0]<imageDims[t_fi*3+0]*m_J_RetinaD*m_J_Scale_X*0.5f+t_fx && touchY[0]>t_fy-imageDims[t_fi*3+1]*m_J_RetinaD*m_J_Scale_Y*0.5f && touchY[0]<imageDims[t_fi*3+1]*m_J_RetinaD*m_J_Scale_Y*0.5f+t_fy && m_mdAll>0)?1:0;
	}
	int[] m_BadgeTick;
	/**
	 * Slides badge notices in from the left. With a width of 160, x is -160+16*tick, reaching 0 at
	 * tick 10; after tick 230 it slides back out, and past 240 the slot is freed.
	 */
	public final int p_ShowBadges(){
		p_ResetDraw();
		badgeGroup=160;
		bitIndex=0;
		while(bitIndex<=12){
			if(m_BadgeTick[bitIndex]>0){
				m_BadgeTick[bitIndex]=m_BadgeTick[bitIndex]+1;
				cursorX=-badgeGroup+m_BadgeTick[bitIndex]*16;
				if(m_BadgeTick[bitIndex]>240-badgeGroup/16){
					cursorX=-badgeGroup+(240-m_BadgeTick[bitIndex])*16;
				}
				if(cursorX>0){
					cursorX=0;
				}
				if(m_BadgeTick[bitIndex]>240){
					m_BadgeTick[bitIndex]=0;
				}
				p_SetCol(0.0f,0.0f,80.0f,0.8f);
				p_Rect(cursorX,bb_.g_jscrh-(bitIndex+1)*34,160.0f,32.0f);
				p_SetCol(255.0f,255.0f,255.0f,1.0f);
				p_Text(cursorX+16,4.0f+(bb_.g_jscrh-(bitIndex+1)*34),p_BadgeName(m_BadgeGet[bitIndex]),0.0f,0.0f);
				if(m_BadgeGet[bitIndex]<64){
					p_SetSize(0.5f,-3717.0f);
					p_DrawImg(80,cursorX+(badgeGroup-16),bb_.g_jscrh-(bitIndex+1)*34+16.0f,m_BadgeGet[bitIndex]);
					p_SetSize(1.0f,-3717.0f);
				}
			}
			bitIndex=bitIndex+1;
		}
		return 0;
	}
	int mouseX;
	int prevMouseX;
	int mouseY;
	int prevMouseY;
	int fpsUpdate;
	int fpsUpdateAvg;
	float accelX;
	float accelY;
	float accelXSmooth;
	float accelYSmooth;
	int lastMillisUpdate;
	int[] touchDown;
	int[] touchX;
	int[] touchY;
	int m_DPadX;
	int m_DPadY;
	float m_DPadZ;
	int mouseDown;
	int m_mdAll;
	int m_mdel;
	int m_CreditsOn;
	int m_BadgesOn;
	/**
	 * Runs once per update in a fixed order: system keys, async events and timing, pointer and
	 * touch state, debounce release, the current mode's handler, the loader, iCade letters,
	 * on-screen controls, accelerometer, debug text, then badge notices.
	 */
	@Override
	public final int p_OnUpdate(){
		// Key code 416 feeds m_but[19], one of the inputs p_PlayKey treats as back.
		m_but[19]=bb_input.g_KeyHit(416);
		if(bb_input.g_KeyHit(432)!=0){
			bb_std_lang.error("");
		}
		// This key switches debug mode, which logs saved strings and draws the frame-rate text.
		if(bb_input.g_KeyHit(121)!=0){
			bb_.g_DebugMode=1-bb_.g_DebugMode;
		}
		bb_asyncevent.g_UpdateAsyncEvents();
		if(bb_app.g_Millisecs()-lastMillisUpdate>0){
			fpsUpdate=1000/(bb_app.g_Millisecs()-lastMillisUpdate);
		}
		fpsUpdateAvg=(fpsUpdateAvg*9+fpsUpdate)/10;
		lastMillisUpdate=bb_app.g_Millisecs();
		if(bb_.g_HasMusic==1){
			m_MusicPlayer.p_JM_Alive_U(m_Paused,(m_Set[5]==1 || m_Set[5]==3)?1:0);
		}
		prevMouseX=mouseX;
		prevMouseY=mouseY;
		// Pointer and touches are divided by the render scale so they are in the same virtual
		// units as drawing.
		mouseX=(int)(bb_input.g_MouseX()/m_scaleX);
		mouseY=(int)(bb_input.g_MouseY()/m_scaleY);
		// On a fresh press the previous position is reset to the current one, so a drag starts
		// from zero.
		if(mouseDown==0 && bb_input.g_MouseDown(0)!=0){
			prevMouseX=mouseX;
			prevMouseY=mouseY;
		}
		m_mdAll=bb_input.g_MouseDown(0);
		m_mdAll2=bb_input.g_MouseHit(0);
		loopIndex=0;
		while(loopIndex<=9){
			touchDown[loopIndex]=0;
			// -3717 marks an empty touch slot; such slots only hit a button placed at that far
			// position.
			touchX[loopIndex]=-3717;
			touchY[loopIndex]=-3717;
			if(bb_input.g_TouchDown(loopIndex)!=0){
				touchDown[loopIndex]=1;
				touchX[loopIndex]=(int)(bb_input.g_TouchX(loopIndex)/m_scaleX);
				touchY[loopIndex]=(int)(bb_input.g_TouchY(loopIndex)/m_scaleY);
				// Any touch counts as a press, so buttons work without a mouse.
				m_mdAll=1;
			}
			loopIndex=loopIndex+1;
		}
		mouseDown=bb_input.g_MouseDown(0);
		// m_mdis stays set from the tap that triggered an action until nothing is pressed, so
		// holding never repeats it.
		if(m_mdAll==0){
			m_mdis=0;
		}
		if(m_mdel>0){
			m_mdel-=1;
		}
		// m_kdis is released only when no logical button is held.
		if(p_PlayKey(0,0)==0 && p_PlayKey(3,0)==0 && p_PlayKey(5,0)==0 && p_PlayKey(8,0)==0 && p_PlayKey(10,0)==0 && p_PlayKey(11,0)==0 && p_PlayKey(12,0)==0 && p_PlayKey(13,0)==0 && p_PlayKey(14,0)==0 && p_PlayKey(15,0)==0 && p_PlayKey(16,0)==0 && p_PlayKey(17,0)==0 && p_PlayKey(99,0)==0){
			m_kdis=0;
		}
		// Back closes the credits or badge panel first, so the menu's own back check sees m_kdis
		// set.
		if(m_kdis==0 && m_mdis==0 && p_PlayKey(99,0)!=0 && m_GameMode==1 && (m_CreditsOn==1 || m_BadgesOn==1)){
			m_CreditsOn=0;
			m_BadgesOn=0;
			m_kdis=1;
			m_mdis=1;
		}
		// Mode handlers run only when loading is done.
		if(m_J_Loader==0){
			if(m_GameMode==1){
				p_Menu();
			}else{
				if(m_GameMode==2){
					p_LoadMenu();
					m_GameMode=1;
				}else{
					if(m_GameMode==5){
						p_WaitStart(0);
					}else{
						if(m_GameMode==10){
							p_Game();
							p_InGame();
						}else{
							if(m_GameMode==11){
								p_LoadGame();
							}
						}
					}
				}
			}
			if(m_GameMode==10 && m_EndofGame>0){
				p_GameOver();
			}
			if(m_GameMode==1 || m_GameMode==2){
				p_GameOver();
			}
			// The credits keep drawing while m_CreditsIn is above 0, so they can fly out after
			// closing.
			if(m_GameMode==1 && (m_CreditsOn==1 || m_CreditsIn>0)){
				p_CreditBox();
			}
			// m_CreditsIn moves one step per update between 0 and 30 and sets the fly-in progress.
			if(m_CreditsOn==0 && m_CreditsIn>0){
				m_CreditsIn-=1;
			}
			if(m_CreditsOn==1 && m_CreditsIn<30){
				m_CreditsIn+=1;
			}
			if(m_GameMode==1 && m_BadgesOn==1){
				p_BadgesBox();
			}
		}
		if(m_J_Loader>0){
			p_Loader();
		}
		// iCade sends one letter when a button goes down and another when it goes up
		if(bb_.g_iCadeControls==1){
			// Reads every waiting character. Each letter sets its button slot to 2 (held) or back
			// to 0.
			do{
				lastChar=bb_input.g_GetChar();
				if(lastChar>0){
					String t_letter=String.valueOf((char)lastChar);
					if(t_letter.compareTo("W")==0 || t_letter.compareTo("w")==0){
						m_but[0]=2;
					}else{
						if(t_letter.compareTo("E")==0 || t_letter.compareTo("e")==0){
							m_but[0]=0;
						}else{
							if(t_letter.compareTo("X")==0 || t_letter.compareTo("x")==0){
								m_but[8]=2;
							}else{
								if(t_letter.compareTo("Z")==0 || t_letter.compareTo("z")==0){
									m_but[8]=0;
								}else{
									if(t_letter.compareTo("A")==0 || t_letter.compareTo("a")==0){
										m_but[3]=2;
									}else{
										if(t_letter.compareTo("Q")==0 || t_letter.compareTo("q")==0){
											m_but[3]=0;
										}else{
											if(t_letter.compareTo("D")==0 || t_letter.compareTo("d")==0){
												m_but[5]=2;
											}else{
												if(t_letter.compareTo("C")==0 || t_letter.compareTo("c")==0){
													m_but[5]=0;
												}else{
													if(t_letter.compareTo("Y")==0 || t_letter.compareTo("y")==0){
														m_but[13]=2;
													}else{
														if(t_letter.compareTo("T")==0 || t_letter.compareTo("t")==0){
															m_but[13]=0;
														}else{
															if(t_letter.compareTo("U")==0 || t_letter.compareTo("u")==0){
																m_but[14]=2;
															}else{
																if(t_letter.compareTo("F")==0 || t_letter.compareTo("f")==0){
																	m_but[14]=0;
																}else{
																	if(t_letter.compareTo("I")==0 || t_letter.compareTo("i")==0){
																		m_but[15]=2;
																	}else{
																		if(t_letter.compareTo("M")==0 || t_letter.compareTo("m")==0){
																			m_but[15]=0;
																		}else{
																			if(t_letter.compareTo("O")==0 || t_letter.compareTo("o")==0){
																				m_but[16]=2;
																			}else{
																				if(t_letter.compareTo("G")==0 || t_letter.compareTo("g")==0){
																					m_but[16]=0;
																				}else{
																					if(t_letter.compareTo("H")==0 || t_letter.compareTo("h")==0){
																						m_but[10]=2;
																					}else{
																						if(t_letter.compareTo("R")==0 || t_letter.compareTo("r")==0){
																							m_but[10]=0;
																						}else{
																							if(t_letter.compareTo("J")==0 || t_letter.compareTo("j")==0){
																								m_but[11]=2;
																							}else{
																								if(t_letter.compareTo("N")==0 || t_letter.compareTo("n")==0){
																									m_but[11]=0;
																								}else{
																									if(t_letter.compareTo("K")==0 || t_letter.compareTo("k")==0){
																										m_but[12]=2;
																									}else{
																										if(t_letter.compareTo("P")==0 || t_letter.compareTo("p")==0){
																											m_but[12]=0;
																										}else{
																											if(t_letter.compareTo("L")==0 || t_letter.compareTo("l")==0){
																												m_but[17]=2;
																											}else{
																												if(t_letter.compareTo("V")==0 || t_letter.compareTo("v")==0){
																													m_but[17]=0;
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}while(!(lastChar==0));
		}
		// Value 1 comes from the on-screen pad and lasts one update: it is set after the mode
		// handler runs, read by the next update's handler, then cleared here. The iCade's 2 stays
		// until its release letter arrives.
		loopIndex=0;
		while(loopIndex<=18){
			if(m_but[loopIndex]==1){
				m_but[loopIndex]=0;
			}
			loopIndex=loopIndex+1;
		}
		// Draws the on-screen pad and two action buttons during play unless iCade is on. m_Set[10]
		// and m_Set[11] place the pad and m_Set[12]/10 scales it; they are kept between 32 and the
		// screen size less 32, and 8 to 25.
		if(bb_.g_OnScreenControls==1 && m_GameMode>5 && bb_.g_iCadeControls==0){
			if(m_Set[10]<32){
				m_Set[10]=32;
			}
			if(m_Set[10]>bb_.g_jscrw-32.0f){
				m_Set[10]=(int)(bb_.g_jscrw-32.0f);
			}
			if(m_Set[11]<32){
				m_Set[11]=32;
			}
			if(m_Set[11]>bb_.g_jscrh-32.0f){
				m_Set[11]=(int)(bb_.g_jscrh-32.0f);
			}
			if(m_Set[12]<8){
				m_Set[12]=8;
			}
			if(m_Set[12]>25){
				m_Set[12]=25;
			}
			m_DPadX=m_Set[10];
			m_DPadY=(int)(bb_.g_jscrh-m_Set[11]);
			m_DPadZ=m_Set[12]/10.0f;
			p_ResetDraw();
			p_SetCol(255.0f,255.0f,255.0f,0.6f);
			p_SetSize(m_DPadZ,-3717.0f);
			if(p_Button(94,m_DPadX-32.0f*m_DPadZ,m_DPadY,4)!=0 && m_Paused==0){
				m_but[3]=1;
			}
			if(p_Button(94,m_DPadX,m_DPadY-32.0f*m_DPadZ,1)!=0 && m_Paused==0){
				m_but[0]=1;
			}
			if(p_Button(94,m_DPadX,m_DPadY+32.0f*m_DPadZ,9)!=0 && m_Paused==0){
				m_but[8]=1;
			}
			if(p_Button(94,m_DPadX+32.0f*m_DPadZ,m_DPadY,6)!=0 && m_Paused==0){
				m_but[5]=1;
			}
			p_DrawImg(94,m_DPadX,m_DPadY,5.0f);
			// While paused the pad can be edited: one finger on it moves it, and two fingers
			// change its size.
			if(m_Paused>0){
				p_SetSize(3.0f,-3717.0f);
				if(p_Button0(94,m_DPadX,m_DPadY,0)!=0 && touchDown[1]==0){
					m_Set[10]=touchX[0];
					m_Set[11]=(int)(bb_.g_jscrh-touchY[0]);
				}
				if(touchDown[1]==0){
					m_e=0;
					m_f=0;
				}
				if(touchDown[0]!=0 && touchDown[1]!=0){
					// m_d becomes minus the finger gap divided by 16. Widening the gap from 160 to
					// 192 changes m_d from -10 to -12, which adds 2 to m_Set[12]. m_e marks an
					// ongoing pinch, and m_f holds the last m_d.
					m_d=touchX[0]-touchX[1];
					if(touchX[1]<touchX[0]){
						m_d=touchX[1]-touchX[0];
					}
					m_d=m_d/16;
					if(m_e==1){
						m_Set[12]=m_Set[12]-(m_d-m_f);
					}
					m_f=m_d;
					m_e=1;
				}
			}
			p_SetSize(1.5f*m_DPadZ,-3717.0f);
			// The action buttons mirror the pad's x position on the other side of the screen.
			if(p_Button(94,bb_.g_jscrw-(m_DPadX-24.0f*m_DPadZ),m_DPadY-24.0f*m_DPadZ,0)!=0){
				m_but[10]=1;
			}
			if(p_Button(94,bb_.g_jscrw-(m_DPadX+24.0f*m_DPadZ),m_DPadY+24.0f*m_DPadZ,0)!=0){
				m_but[11]=1;
			}
		}
		if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
			p_ResetDraw();
			p_SetSize(1.5f,-3717.0f);
			p_SetCol(255.0f,255.0f,255.0f,0.8f);
			// Tilt relative to the calibrated level, eased a quarter of the way per update and
			// snapped within 0.005.
			accelX=-(m_J_AX_Level-bb_input.g_AccelX());
			accelY=-(m_J_AY_Level-bb_input.g_AccelY());
			accelXSmooth-=(accelXSmooth-accelX)/4.0f;
			accelYSmooth-=(accelYSmooth-accelY)/4.0f;
			if(bb_math.g_Abs2(accelXSmooth-accelX)<0.005f){
				accelXSmooth=accelX;
			}
			if(bb_math.g_Abs2(accelYSmooth-accelY)<0.005f){
				accelYSmooth=accelY;
			}
			// This button stores the current reading as the new neutral level.
			if(p_Button(97,24.0f,bb_.g_jscrh-24.0f,7)!=0){
				m_J_AX_Level=bb_input.g_AccelX();
				m_J_AY_Level=bb_input.g_AccelY();
			}
			p_SetCol(100.0f,255.0f,100.0f,0.6f);
			p_SetSize(1.0f,-3717.0f);
			p_Oval(24.0f+accelXSmooth*20.0f,bb_.g_jscrh-24.0f+accelYSmooth*20.0f,4.0f,4.0f);
		}
		if(bb_.g_iCadeControls==1){
			accelX=0.0f;
			accelXSmooth=0.0f;
			accelY=0.0f;
			accelYSmooth=0.0f;
		}
		if(bb_.g_DebugMode==1 && m_GameMode!=5){
			p_ResetDraw();
			if(bb_.g_AccelerometerControls==1 && bb_.g_iCadeControls==0){
				// The text goes mid-left when the tilt indicator is in the bottom-left corner, and
				// at the bottom otherwise.
				p_Text(16.0f,0.5f*bb_.g_jscrh,String.valueOf(fpsRenderAvg)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
			if(bb_.g_AccelerometerControls==0 || bb_.g_iCadeControls==1){
				p_Text(16.0f,bb_.g_jscrh-16.0f,String.valueOf(fpsRenderAvg)+":"+String.valueOf(m_scaleX)+","+String.valueOf(m_scaleY),0.0f,0.0f);
			}
		}
		// Queued last, so notices are drawn over everything else.
		p_ShowBadges();
		return 0;
	}
}
