package com.nd.android.widget.pandahome.onekeyoffscreen;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int off_screen=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int one_key_off_screen_1x1=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int lock_description=0x7f050001;
    }
    public static final class xml {
        public static final int lock_screen=0x7f040000;
        public static final int one_key_off_screen_1x1=0x7f040001;
    }
    public static final class style {
        public static final int ActivityStyle=0x7f060000;
        
    }
    public static final class attr {
    	public static final int spanX = 0x7f010000;
    	public static final int spanY = 0x7f010001;
    	public static final int layoutRes = 0x7f010002;
    }
    public static final class styleable {
        public static final int[] pandaWidget  = { 
        	R.attr.spanX, R.attr.spanY,R.attr.layoutRes
        };
        public static final int pandaWidget_spanX = 0;
        public static final int pandaWidget_spanY = 1;
        public static final int pandaWidget_layoutRes = 2;
    }
    public static final class id {
    	public static final int off_screen_4x1 = 0x7f070000;
    	public static final int off_screen_4x1_layout = 0x7f070001;
    	public static final int off_screen_4x1_tv = 0x7f070002;
    }
}
