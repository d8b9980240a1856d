// Stand-in for the engine's app module (mojo.app), not the engine itself. It runs one c_App: in a
// resizable Swing window whose timer calls a frame at the update rate, or, headless, on the
// offscreen device image, where whoever started it steps the frames with g_Frame. The window's
// listeners feed bb_input and g_Focus. The state string lives in the file that the system property
// buttontest.state names, by default .ButtonTest.state in the user's home folder.
package com.RenveRex.ButtonTest;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

class bb_app{
	static c_App g_app;
	static int g_rate=60;
	static int g_suspended;
	static Timer g_timer;
	static JPanel g_panel;
	static long g_started=System.nanoTime();
	static int g_Start(c_App t_app){
		g_app=t_app;
		g_suspended=0;
		if(GraphicsEnvironment.isHeadless()){
			t_app.p_OnCreate();
		}else{
			EventQueue.invokeLater(bb_app::g_Open);
		}
		return 0;
	}
	static int g_Frame(){
		// One frame: an update, then a render. Returns 0 once the program has ended normally.
		try{
			g_app.p_OnUpdate();
			Arrays.fill(bb_input.g_hits,0);
			g_app.p_OnRender();
		}catch(bb_std_lang.c_Error t_e){
			if(t_e.getMessage().length()>0){
				throw t_e;
			}
			return 0;
		}
		if(g_panel!=null){
			g_panel.repaint();
		}
		return 1;
	}
	static int g_Focus(int t_focused){
		if(t_focused==0 && g_suspended==0){
			g_suspended=1;
			g_app.p_OnSuspend();
		}
		if(t_focused==1 && g_suspended==1){
			g_suspended=0;
			g_app.p_OnResume();
		}
		return 0;
	}
	static int g_Open(){
		JFrame t_frame=new JFrame("Button Test");
		g_panel=new JPanel(){
			@Override
			protected void paintComponent(Graphics t_g){
				t_g.drawImage(bb_graphics.g_canvas,0,0,null);
			}
		};
		g_panel.setPreferredSize(new Dimension(bb_graphics.g_DeviceWidth(),bb_graphics.g_DeviceHeight()));
		g_panel.setFocusable(true);
		g_panel.addKeyListener(new KeyAdapter(){
			int p_Code(KeyEvent t_e){
				int t_key=t_e.getKeyCode();
				if(t_key==KeyEvent.VK_ENTER){
					t_key=13;
				}
				if(t_key==KeyEvent.VK_DELETE){
					t_key=46;
				}
				return t_key>7 && t_key<256?t_key:0;
			}
			@Override
			public void keyPressed(KeyEvent t_e){
				bb_input.g_Key(p_Code(t_e),1);
			}
			@Override
			public void keyReleased(KeyEvent t_e){
				bb_input.g_Key(p_Code(t_e),0);
			}
			@Override
			public void keyTyped(KeyEvent t_e){
				if(t_e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED){
					bb_input.g_Char(t_e.getKeyChar());
				}
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent t_e){
				// Only the left button is passed on, so in this stub mouse buttons 2 and 3 never
				// go down, unlike mojo, which also reports the right and middle buttons.
				if(t_e.getButton()==MouseEvent.BUTTON1){
					bb_input.g_Touch(0,1,t_e.getX(),t_e.getY());
				}
			}
			@Override
			public void mouseReleased(MouseEvent t_e){
				if(t_e.getButton()==MouseEvent.BUTTON1){
					bb_input.g_Touch(0,0,t_e.getX(),t_e.getY());
				}
			}
			@Override
			public void mouseMoved(MouseEvent t_e){
				bb_input.g_Touch(0,bb_input.g_down[1],t_e.getX(),t_e.getY());
			}
			@Override
			public void mouseDragged(MouseEvent t_e){
				bb_input.g_Touch(0,bb_input.g_down[1],t_e.getX(),t_e.getY());
			}
		};
		g_panel.addMouseListener(t_mouse);
		g_panel.addMouseMotionListener(t_mouse);
		g_panel.addComponentListener(new ComponentAdapter(){
			@Override
			public void componentResized(ComponentEvent t_e){
				if(g_panel.getWidth()>0 && g_panel.getHeight()>0){
					bb_graphics.g_Resize(g_panel.getWidth(),g_panel.getHeight());
				}
			}
		});
		t_frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		t_frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent t_e){
				// Closing is reported to the program as a hit of key 432.
				bb_input.g_Key(432,1);
				bb_input.g_Key(432,0);
			}
		});
		t_frame.addWindowFocusListener(new WindowAdapter(){
			@Override
			public void windowGainedFocus(WindowEvent t_e){
				g_Focus(1);
			}
			@Override
			public void windowLostFocus(WindowEvent t_e){
				g_Focus(0);
			}
		});
		t_frame.add(g_panel);
		t_frame.pack();
		g_app.p_OnCreate();
		g_timer=new Timer(1000/g_rate,t_e->{
			try{
				if(g_Frame()==0){
					System.exit(0);
				}
			}catch(RuntimeException t_error){
				t_error.printStackTrace();
				System.exit(1);
			}
		});
		t_frame.setVisible(true);
		g_panel.requestFocusInWindow();
		g_timer.start();
		return 0;
	}
	static Path g_StatePath(){
		return Path.of(System.getProperty("buttontest.state",System.getProperty("user.home")+"/.ButtonTest.state"));
	}
	static String g_LoadState(){
		try{
			return Files.readString(g_StatePath());
		}catch(NoSuchFileException t_e){
			return "";
		}catch(IOException t_e){
			throw new UncheckedIOException(t_e);
		}
	}
	static int g_SaveState(String t_state){
		try{
			Files.writeString(g_StatePath(),t_state);
		}catch(IOException t_e){
			throw new UncheckedIOException(t_e);
		}
		return 0;
	}
	static int g_Millisecs(){
		return (int)((System.nanoTime()-g_started)/1000000L);
	}
	static int g_SetUpdateRate(int t_hertz){
		g_rate=t_hertz;
		if(g_timer!=null){
			g_timer.setDelay(1000/t_hertz);
		}
		return 0;
	}
}
