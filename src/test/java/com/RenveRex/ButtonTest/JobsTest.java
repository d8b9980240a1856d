/*
 * Drives the whole program through the ProgramCase helpers, one test per job, with key, click and
 * touch input in window coordinates. After stepping frames, each test reads the app's fields, the
 * draw queue in spriteData (records of 15 floats) or the saved state file. Each press and click
 * takes two frames, so the frame counts include them.
 */
package com.RenveRex.ButtonTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** One short test for each job of the program. */
class JobsTest extends ProgramCase{
	@Test
	void startShowsTheSpinnerWhileTheLoaderRunsThenTheMenu(){
		start();
		// The loader stage starts at 1 and each frame advances it by one, so after frame n it
		// reads n+1, while the first queued draw stays the spinner's oval.
		for(int t_stage=1;t_stage<=14;t_stage=t_stage+1){
			frames(1);
			assertEquals(t_stage+1,app.m_J_Loader);
			assertEquals(-3716.0f,app.spriteData[0],"the spinner's first dot");
		}
		// The fifteenth frame ends loading and resets m_J_Loader to 0. By then the image slots and
		// sound effects listed below must be loaded.
		frames(1);
		assertEquals(0,app.m_J_Loader);
		for(int t_slot:new int[]{80,90,91,92,93,94,95,96,97,98,99}){
			assertNotNull(app.m_img[t_slot],"image "+t_slot);
		}
		for(int t_sfx:new int[]{1,95,98,99}){
			assertNotNull(app.soundEffects[t_sfx],"sound "+t_sfx);
		}
		frames(1);
		assertEquals(1,app.m_GameMode);
		assertEquals(99.0f,app.spriteData[0],"the menu's first image");
	}

	@Test
	void menuKeysChooseTheGameTypeAndAButtonOrActionKeyStartsPlay(){
		menu();
		assertEquals(2,app.m_GameType);
		// Each pair is a key code and the game type expected after it, starting from type 2: 40
		// gives 3, a second 40 stays at 3, 38 gives 2, 37 gives 1 and stays there, and 39 gives 2,
		// so the type stays within 1 to 3.
		int[][] t_steps={{40,3},{40,3},{38,2},{37,1},{37,1},{39,2}};
		for(int[] t_step:t_steps){
			press(t_step[0]);
			assertEquals(t_step[1],app.m_GameType);
		}
		press(90);
		assertEquals(10,app.m_GameMode);
		assertEquals(2,app.m_GameType);

		menu();
		// The game type buttons sit at x = 192 times the type, so x 576 is type 3.
		click(576,378);
		assertEquals(10,app.m_GameMode);
		assertEquals(3,app.m_GameType);
	}

	@Test
	void playButtonsChangeTheSpriteCountAndTheScoreFollows(){
		play(2);
		assertEquals(50,app.m_ToSprites);
		// The button at x 768 adds 10 to the wanted sprite count and the one at x 192 takes 10
		// off: 50, then 60, then 40.
		click(768,270);
		assertEquals(60,app.m_ToSprites);
		click(192,270);
		click(192,270);
		assertEquals(40,app.m_ToSprites);
		// Each of the 40 sprites and the logo is a queued draw of image slot 98.
		assertEquals(41,queued(98),"40 sprites and the logo");
		frames(30);
		assertEquals(40,app.m_Score);
		assertTrue(text().contains("00000040"),text());
		// The count stays within 0 to 2480, so a step past either end leaves it unchanged.
		app.m_ToSprites=2480;
		click(768,270);
		assertEquals(2480,app.m_ToSprites);
		app.m_ToSprites=0;
		click(192,270);
		assertEquals(0,app.m_ToSprites);
	}

	@Test
	void pauseMenuOpensMovesItsFocusAndResumes(){
		play(1);
		click(16,16);
		assertEquals(1,app.m_Paused);
		frames(15);
		// Pairs of key and expected focus, from focus 0: 37 gives -1, 39 gives 0 and then 1, 37
		// gives 0. Enter on 0 resumes after a 20-frame close; quit() picks -1.
		int[][] t_steps={{37,-1},{39,0},{39,1},{37,0}};
		for(int[] t_step:t_steps){
			press(t_step[0]);
			assertEquals(t_step[1],app.m_PausedMenu);
		}
		press(13);
		frames(20);
		assertEquals(0,app.m_Paused);
		assertEquals(10,app.m_GameMode);
		pauseWithEscape();
	}

	@Test
	void quittingShowsGameOverThenStoresTheScoreAndItsRank(){
		play(1);
		// With 100 and 60 above it, the score of 50 from play type 1 ranks third.
		app.m_High[0]=100;
		app.m_High[1]=60;
		quit();
		assertTrue(text().contains("GAMEOVER"),text());
		// The game-over screen ends within 89 frames: after 87 nothing is stored yet; two frames
		// later the menu is back and 50 sits at rank 3 and at the head of type 1's last-ten list
		// (High[30]).
		frames(87);
		assertEquals(10,app.m_GameMode);
		assertEquals(0,app.m_High[2]);
		frames(2);
		assertEquals(1,app.m_GameMode);
		assertEquals(50,app.m_High[2]);
		assertEquals(50,app.m_High[30]);
		assertTrue(text().contains("NewHighscore3rd"),text());
		// A restart reads the state file, so the score must have been saved on the way back to the
		// menu.
		start();
		assertEquals(50,app.m_High[2]);
		assertEquals(50,app.m_High[30]);
	}

	@Test
	void savedStateSurvivesARestartAndABadBlockAloneIsReset() throws Exception{
		menu();
		click(32,270);
		assertEquals(2,app.m_Set[5]);
		app.m_Badge[40]=true;
		app.m_High[0]=900;
		app.m_High[12]=777;
		app.m_High[25]=55;
		bb_app.g_Focus(0);
		start();
		assertEquals(2,app.m_Set[5]);
		assertTrue(app.m_Badge[40]);
		assertEquals(900,app.m_High[0]);
		assertEquals(777,app.m_High[12]);
		assertEquals(55,app.m_High[25]);
		String[] t_fields=saved();
		// Field 60 lies in the second table's part of the record; breaking its checksum resets
		// only that table, while settings, badges and the other tables survive.
		t_fields[60]="5";
		save(t_fields);
		start();
		assertEquals(0,app.m_High[12],"the second table failed its checksum");
		assertEquals(2,app.m_Set[5]);
		assertTrue(app.m_Badge[40]);
		assertEquals(900,app.m_High[0]);
		assertEquals(55,app.m_High[25]);
	}

	@Test
	void soundModeGatesEffectsAndTheTune(){
		menu();
		// Over four clicks the mode goes 2, 3, 0, 1. The click's own effect takes a new channel
		// (m_LChan plus one, wrapping after 23) only in modes 2 and 1.
		int[] t_plays={1,0,0,1};
		for(int t_i=0;t_i<4;t_i=t_i+1){
			int t_chan=app.m_LChan;
			click(32,270);
			assertEquals((t_i+2)%4,app.m_Set[5]);
			assertEquals((t_chan+t_plays[t_i])%24,app.m_LChan,"mode "+app.m_Set[5]);
		}
		assertEquals("sfx/098.wav",bb_audio.g_sound[app.m_LChan].m_path);

		// Play type 1 in mode 1 starts the tune on channel 32 at full volume after one frame.
		click(192,378);
		frames(1);
		assertEquals(1,bb_audio.g_state[32]);
		assertEquals("music/Sheep Goes Left/Tune_12.wav",bb_audio.g_sound[32].m_path);
		assertEquals(1.0f,bb_audio.g_volume[32]);
		pauseWithEscape();
		assertEquals(2,bb_audio.g_state[32],"paused");
		// Right then Enter in the pause menu moves the sound mode from 1 to 2, and after resuming
		// the tune stays paused.
		press(39);
		press(13);
		assertEquals(2,app.m_Set[5]);
		press(27);
		frames(20);
		assertEquals(0,app.m_Paused);
		assertEquals(2,bb_audio.g_state[32],"no music in mode 2");
		pauseWithEscape();
		// The same steps reach mode 3, where resuming plays the tune again. So mode 1 has effects
		// and music, 2 only effects, 3 only music, and 0 neither.
		press(39);
		press(13);
		press(27);
		frames(20);
		assertEquals(1,bb_audio.g_state[32],"music in mode 3");
		quit();
		frames(90);
		assertEquals(0,bb_audio.g_state[32]);
	}

	@Test
	void iCadeButtonSwitchesModeAndItsLettersHoldAndRelease(){
		menu();
		// The third click leaves iCade controls on for play type 2, started at x 384.
		click(922,38);
		assertEquals(1,bb_.g_iCadeControls);
		click(922,38);
		assertEquals(0,bb_.g_iCadeControls);
		click(922,38);
		click(384,378);
		assertEquals(10,app.m_GameMode);
		assertEquals(1,bb_.g_iCadeControls);
		// Each string is a press letter, a release letter and a button index: the press sets m_but
		// to 2 within two frames, and the release, sent in lower case, clears it within one.
		String[] t_pairs={"WE0","XZ8","AQ3","DC5","HR10","JN11","KP12","YT13","UF14","IM15","OG16","LV17"};
		for(String t_pair:t_pairs){
			int t_but=Integer.parseInt(t_pair.substring(2));
			bb_input.g_Char(t_pair.charAt(0));
			frames(2);
			assertEquals(2,app.m_but[t_but],t_pair);
			bb_input.g_Char(Character.toLowerCase(t_pair.charAt(1)));
			frames(1);
			assertEquals(0,app.m_but[t_but],t_pair);
		}
	}

	@Test
	void creditsOpenFromTheLogoAndCloseOnAClickOrEscape(){
		menu();
		// The credits take 30 frames to slide in and draw slot 91 once; 31 frames after closing,
		// nothing draws it.
		click(890,500);
		assertEquals(1,app.m_CreditsOn);
		frames(30);
		assertEquals(30,app.m_CreditsIn);
		assertEquals(1,queued(91),"the test card");
		click(480,270);
		assertEquals(0,app.m_CreditsOn);
		click(890,500);
		assertEquals(1,app.m_CreditsOn);
		press(27);
		assertEquals(0,app.m_CreditsOn);
		frames(31);
		assertEquals(0,queued(91));
	}

	@Test
	void losingFocusInPlayPausesAndSavesAndRegainingItStaysPaused(){
		play(1);
		assertFalse(Files.exists(dir.resolve("state")));
		// Losing focus in play pauses, drops the update rate to 5 and writes the state file, which
		// did not exist before. Regaining focus restores 60 but leaves the game paused.
		bb_app.g_Focus(0);
		assertEquals(1,app.m_Paused);
		assertEquals(270,app.m_PausedIn);
		assertEquals(5,bb_app.g_rate);
		assertTrue(Files.exists(dir.resolve("state")));
		bb_app.g_Focus(1);
		assertEquals(60,bb_app.g_rate);
		frames(5);
		assertEquals(1,app.m_Paused);
	}

	@Test
	void onScreenPadPressesInPlayAndMovesAndGrowsWhilePaused() throws Exception{
		play(1);
		// Each row is a touch point on the on-screen pad and the button it holds; two frames after
		// release the button is 0 again.
		float[][] t_pad={{32,476,3},{64,444,0},{64,508,8},{96,476,5},{920,452,10},{872,500,11}};
		for(float[] t_part:t_pad){
			bb_input.g_Touch(0,1,t_part[0],t_part[1]);
			frames(1);
			assertEquals(1,app.m_but[(int)t_part[2]],"pad part "+t_part[2]);
			assertEquals(1,app.p_PlayKey((int)t_part[2],0));
			bb_input.g_Touch(0,0,t_part[0],t_part[1]);
			frames(2);
			assertEquals(0,app.m_but[(int)t_part[2]]);
		}
		pauseWithEscape();
		click(80,470);
		assertEquals(80,app.m_Set[10]);
		assertEquals(70,app.m_Set[11]);
		// With one finger down, moving a second finger 32 units further out raises the pad size
		// m_Set[12] from 10 to 12.
		bb_input.g_Touch(0,1,100,300);
		bb_input.g_Touch(1,1,260,300);
		frames(1);
		bb_input.g_Touch(1,1,292,300);
		frames(1);
		assertEquals(12,app.m_Set[12]);
		bb_app.g_Focus(0);
		String[] t_fields=saved();
		assertEquals("80",t_fields[10]);
		assertEquals("70",t_fields[11]);
		assertEquals("12",t_fields[12]);
	}

	@Test
	void tiltDotFollowsTheTiltAndCalibrateMakesItLevel(){
		menu();
		// Held for 30 frames, the smoothed tilt reaches the raw values and the dot is drawn at
		// (34,511).
		bb_input.g_accelX=0.5f;
		bb_input.g_accelY=-0.25f;
		frames(30);
		assertEquals(0.5f,app.accelXSmooth);
		assertEquals(-0.25f,app.accelYSmooth);
		assertTrue(queuedAt(-3716.0f,34.0f,511.0f),"the tilt dot");
		// Calibrating takes the current tilt as level, so the dot settles at (24,516). The tilt of
		// 0.5 and -0.25 had moved it by 10 and -5, that is 20 units per unit of tilt.
		click(24,516);
		frames(30);
		assertEquals(0.5f,app.m_J_AX_Level);
		assertEquals(0.0f,app.accelXSmooth,1e-6f);
		assertEquals(0.0f,app.accelYSmooth,1e-6f);
		assertTrue(queuedAt(-3716.0f,24.0f,516.0f),"the tilt dot, level");
	}

	@Test
	void aNewWindowSizeReloadsTheArtAndSetsTheVirtualScreen(){
		menu();
		// Each row is window width and height, then retina level, virtual width and height, and
		// orientation. A 3:2 window gives 960 by 640, a wide one keeps width 960, and a tall one
		// keeps height 640, so 540 by 960 gives 640*540/960 = 360.
		int[][] t_sizes={{600,400,1,960,640,1},{1280,720,4,960,540,1},{540,960,2,360,640,0}};
		for(int[] t_size:t_sizes){
			bb_graphics.g_Resize(t_size[0],t_size[1]);
			frames(20);
			assertEquals(t_size[2],app.m_J_Retina);
			assertEquals(32*t_size[2],app.imageDims[97*3]);
			assertEquals(32*t_size[2],app.m_img[97].m_frames[0].getWidth());
			assertEquals(t_size[3],bb_.g_jscrw,0.01f);
			assertEquals(t_size[4],bb_.g_jscrh,0.01f);
			assertEquals(t_size[5],app.m_Orientation);
		}
	}

	@Test
	void escapeOnTheMenuAndClosingTheWindowEndTheProgram(){
		menu();
		bb_input.g_Key(27,1);
		assertEquals(0,bb_app.g_Frame());
		play(1);
		bb_input.g_Key(432,1);
		bb_input.g_Key(432,0);
		assertEquals(0,bb_app.g_Frame());
	}

	@Test
	void f10TogglesDebugModeAndItsOverlay(){
		menu();
		// Key 121 toggles debug mode, whose overlay draws text containing ":1.0,1.0".
		press(121);
		assertEquals(1,bb_.g_DebugMode);
		assertTrue(text().contains(":1.0,1.0"),text());
		press(121);
		assertEquals(0,bb_.g_DebugMode);
		assertFalse(text().contains(":1.0,1.0"),text());
	}
}
