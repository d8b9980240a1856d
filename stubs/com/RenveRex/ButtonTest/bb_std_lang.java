// Stand-in for the engine's language runtime, not the engine itself: the helpers that translated
// code calls. error() ends the program: bb_app.g_Frame ends it normally for an empty message.
package com.RenveRex.ButtonTest;

import java.util.regex.Pattern;

class bb_std_lang{
	static final double D2R=Math.PI/180.0;
	static class c_Error extends RuntimeException{
		c_Error(String t_err){
			super(t_err);
		}
	}
	static int debugLog(String t_str){
		System.err.println(t_str);
		return 0;
	}
	static int error(String t_err){
		throw new c_Error(t_err);
	}
	static String[] split(String t_str,String t_sep){
		// Empty fields are kept, the trailing ones too.
		return t_str.split(Pattern.quote(t_sep),-1);
	}
	static String slice(String t_str,int t_from){
		// A negative start counts from the end.
		if(t_from<0){
			t_from=Math.max(0,t_str.length()+t_from);
		}
		return t_str.substring(Math.min(t_from,t_str.length()));
	}
}
