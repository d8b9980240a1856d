/*
 * Calls the app's methods directly on a started program to pin down the rules behind the jobs: the
 * high-score insert in p_LoadMenu, the layout and checksums of the saved record, and the mapping
 * of keys, joypads and sticks to play codes. It also covers the button hit box, p_rstr padding and
 * the unchanged draw queue while paused.
 */
package com.RenveRex.ButtonTest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends ProgramCase{
	@Test
	void topTenTakesAScoreAtTheFirstPlaceItStrictlyBeatsAndTheLastTenAlwaysTakesIt(){
		start();
		app.m_GameType=2;
		System.arraycopy(new int[]{100,50,20,0,0,0,0,0,0,0},0,app.m_High,10,10);
		System.arraycopy(new int[]{1,2,3,4,5,6,7,8,9,10},0,app.m_High,40,10);
		// Type 2 uses High[10..19] and its last-ten list High[40..49]. 50 does not beat the 50 at
		// index 11, so it goes in at 12 and the last 0 drops off; the last-ten list takes it at
		// the front and drops 10.
		app.m_Score=50;
		app.p_LoadMenu();
		assertArrayEquals(new int[]{100,50,50,20,0,0,0,0,0,0},Arrays.copyOfRange(app.m_High,10,20),"a tie lands below");
		assertArrayEquals(new int[]{50,1,2,3,4,5,6,7,8,9},Arrays.copyOfRange(app.m_High,40,50));

		app.m_GameType=1;
		System.arraycopy(new int[]{100,90,80,70,60,50,40,30,20,10},0,app.m_High,0,10);
		// No entry in the full table is beaten by 5, so m_u is -1 and the table is unchanged.
		app.m_Score=5;
		app.p_LoadMenu();
		assertEquals(-1,app.m_u);
		assertEquals(10,app.m_High[9]);
		assertEquals(5,app.m_High[30],"the last ten takes every score");
		// 95 first beats 90, so it goes in at index 1 and 10 falls off.
		app.m_Score=95;
		app.p_LoadMenu();
		assertArrayEquals(new int[]{100,95,90,80,70,60,50,40,30,20},Arrays.copyOfRange(app.m_High,0,10));

		app.m_GameType=3;
		app.m_Score=0;
		app.p_LoadMenu();
		assertEquals(-1,app.m_u,"0 never enters a table of zeros");
	}

	@Test
	void saveRecordLayoutAndItsThreeChecksumsEachGuardOnlyTheirBlock() throws Exception{
		start();
		app.m_Set[0]=9;
		app.m_Set[3]=7;
		app.m_Badge[31]=true;
		app.m_Badge[32]=true;
		app.m_High[10]=500;
		app.m_High[40]=200;
		app.p_Save();
		String[] t_fields=saved();
		assertEquals(99,t_fields.length);
		assertEquals("7",t_fields[3]);
		// Field 25 sums each setting times its index: 7*3 plus the defaults 1*5, 64*10, 64*11 and
		// 10*12 gives 1490; Set[0] has weight 0.
		assertEquals(String.valueOf(7*3+1*5+64*10+64*11+10*12),t_fields[25],"value times index");
		// Badges are packed 32 to a field from field 26: badge 31 is the first field's sign bit,
		// and badge 32 is bit 0 of the next field.
		assertEquals(String.valueOf(Integer.MIN_VALUE),t_fields[26],"bit 31");
		assertEquals("1",t_fields[27]);
		assertEquals(String.valueOf(Integer.MIN_VALUE+1),t_fields[34],"the plain sum, wrapped");
		assertEquals("500",t_fields[56]);
		assertEquals("200",t_fields[57]);
		// The checksum in field 76 weights High[10] by entry index plus 4 and High[40] by table
		// plus entry plus 3: 500*4 + 200*4 = 2800.
		assertEquals(String.valueOf(500*4+200*(1+0+3)),t_fields[76],"weights entry+4 and table+entry+3");

		start();
		assertEquals(9,app.m_Set[0]);
		assertEquals(7,app.m_Set[3]);
		assertTrue(app.m_Badge[31] && app.m_Badge[32]);
		assertEquals(500,app.m_High[10]);
		assertEquals(200,app.m_High[40]);

		// A wrong settings checksum resets only the settings, leaving badges and scores.
		String[] t_bad=t_fields.clone();
		t_bad[0]="123";
		t_bad[25]=String.valueOf(Integer.parseInt(t_bad[25])+1);
		save(t_bad);
		start();
		assertEquals(0,app.m_Set[3]);
		assertEquals(1,app.m_Set[5]);
		assertEquals(64,app.m_Set[10]);
		assertTrue(app.m_Badge[31]);
		assertEquals(500,app.m_High[10]);

		// The changed field 0 passes the settings checksum, but field 27 fails the badge checksum
		// and clears every badge.
		t_bad=t_fields.clone();
		t_bad[0]="123";
		t_bad[27]="3";
		save(t_bad);
		start();
		assertEquals(123,app.m_Set[0],"index 0 has weight 0");
		assertFalse(app.m_Badge[31] || app.m_Badge[32]);
		assertEquals(500,app.m_High[10]);

		save(Arrays.copyOf(t_fields,25));
		start();
		assertEquals(1,app.m_Set[5],"a short record leaves the defaults");
	}

	@Test
	void playKeyMapsTheKeysJoypadAndSticksAndIcadeModeDropsLettersAndSticks(){
		start();
		// Each row is a play code and the key codes that must report it. In the iCade table, code
		// -1 marks letter keys that report nothing.
		int[][] t_keys={{0,38,87,265},{3,37,65,264},{5,39,68,266},{8,40,83,267},{10,90,74,32,13,256},{11,88,75,17,257},{12,67,76,16,258},{13,86,73,259},{14,66,85,260},{15,78,79,261},{99,27,46,8,262,263}};
		int[][] t_iCade={{0,38,265},{3,37,264},{5,39,266},{8,40,267},{10,32,13,256},{11,17,257},{12,16,258},{13,259},{14,260},{15,261},{99,27,46,8,262,263},{-1,87,65,68,83,90,74,88,75,67,76,86,73,66,85,78,79}};
		checkKeys(t_keys);
		// A stick counts past 0.4: Y -0.5 gives code 0 and X 0.5 gives code 5.
		bb_input.g_joyY[0][0]=-0.5f;
		assertEquals(1,app.p_PlayKey(0,0));
		bb_input.g_joyY[0][0]=-0.3f;
		assertEquals(0,app.p_PlayKey(0,0),"under the 0.4 threshold");
		bb_input.g_joyX[0][0]=0.5f;
		assertEquals(1,app.p_PlayKey(5,0));
		bb_input.g_Key(256+32,1);
		assertEquals(0,app.p_PlayKey(10,0),"the second joypad");
		assertEquals(1,app.p_PlayKey(10,1));
		bb_input.g_Key(256+32,0);
		app.m_but[16]=2;
		assertEquals(1,app.p_PlayKey(99,0));
		assertEquals(0,app.p_PlayKey(16,0));
		app.m_but[16]=0;

		bb_.g_iCadeControls=1;
		checkKeys(t_iCade);
		assertEquals(0,app.p_PlayKey(5,0),"iCade mode reads no stick");
	}
	/**
	 * Presses each key alone and checks that it reports its own row's code and no other code.
	 */
	private void checkKeys(int[][] t_map){
		int[] t_codes={0,3,5,8,10,11,12,13,14,15,99};
		for(int[] t_row:t_map){
			for(int t_k=1;t_k<t_row.length;t_k=t_k+1){
				bb_input.g_Key(t_row[t_k],1);
				for(int t_code:t_codes){
					assertEquals(t_code==t_row[0]?1:0,app.p_PlayKey(t_code,0),"key "+t_row[t_k]+", code "+t_code);
				}
				bb_input.g_Key(t_row[t_k],0);
			}
		}
	}

	@Test
	void buttonHitBoxIsTheFrameSizeAtTheCurrentScaleAtAnyRetinaLevel(){
		menu();
		assertEquals(2,app.m_J_Retina);
		checkBox(97,2.0f,32,32);
		bb_graphics.g_Resize(600,400);
		frames(20);
		assertEquals(1,app.m_J_Retina);
		checkBox(98,0.5f,64,32);
	}
	/**
	 * Tests points one unit inside and outside each edge around the touch point, read in the app's
	 * coordinates; after release even the centre misses.
	 */
	private void checkBox(int t_slot,float t_scale,int t_halfWidth,int t_halfHeight){
		bb_input.g_Touch(0,1,300,200);
		frames(1);
		float t_x=app.touchX[0];
		float t_y=app.touchY[0];
		app.p_ResetDraw();
		app.p_SetSize(t_scale,-3717.0f);
		for(int t_side=-1;t_side<=1;t_side+=2){
			assertEquals(1,app.p_Button(t_slot,t_x+t_side*(t_halfWidth-1),t_y,0));
			assertEquals(0,app.p_Button(t_slot,t_x+t_side*(t_halfWidth+1),t_y,0));
			assertEquals(1,app.p_Button(t_slot,t_x,t_y+t_side*(t_halfHeight-1),0));
			assertEquals(0,app.p_Button(t_slot,t_x,t_y+t_side*(t_halfHeight+1),0));
		}
		bb_input.g_Touch(0,0,300,200);
		frames(1);
		assertEquals(0,app.p_Button(t_slot,t_x,t_y,0),"no touch down");
	}

	@Test
	void rstrPadsToTheWidthAndCutsTheLeadingDigits(){
		start();
		// Short numbers are padded on the left; long ones keep their last 8 digits.
		assertEquals("00000042",app.p_rstr(42,8,"0"));
		assertEquals("23456789",app.p_rstr(123456789,8,"0"));
	}

	@Test
	void pausedPlayRedrawsTheSameSpritesEachFrame(){
		play(1);
		pauseWithEscape();
		float[] t_before=Arrays.copyOf(app.spriteData,50*15);
		frames(1);
		assertArrayEquals(t_before,Arrays.copyOf(app.spriteData,50*15));
	}
}
