package com.selnonor.dreamwave;

public final class R {

	
	public static final class attr {
		public static final int MulBtn_Five=0x7f010025;
		public static final int MulBtn_Four=0x7f010024;
		public static final int MulBtn_One=0x7f010021;
		public static final int MulBtn_Seven=0x7f010027;
		public static final int MulBtn_Six=0x7f010026;
		public static final int MulBtn_Three=0x7f010023;
		public static final int MulBtn_Two=0x7f010022;
		public static final int TextClickColor=0x7f010033;
		public static final int TextNoClickColor=0x7f010032;
		public static final int backDrawable=0x7f010005;
		public static final int barAngle=0x7f010019;
		public static final int barColor=0x7f010000;
		public static final int barLeft=0x7f010015;
		public static final int barMode=0x7f010014;
		public static final int barRight=0x7f010016;
		public static final int barTag=0x7f010018;
		public static final int barVal=0x7f010017;
		public static final int bgDrawable=0x7f010007;
		public static final int btnBitmapa=0x7f01001a;
		public static final int btnBitmapb=0x7f01001b;
		public static final int command_name=0x7f010028;
		public static final int command_unit=0x7f010029;
		public static final int eq_index=0x7f01002b;
		public static final int fadeDelay=0x7f010002;
		public static final int fadeDuration=0x7f010003;
		public static final int fromDeg=0x7f01003f;
		public static final int highlightColor=0x7f010001;
		public static final int is_eq=0x7f01002c;
		public static final int lineColor=0x7f010009;
		public static final int lineEndP=0x7f01000b;
		public static final int lineStartP=0x7f01000a;
		public static final int line_size=0x7f01002e;
		public static final int matProg_barColor=0x7f010035;
		public static final int matProg_barSpinCycleTime=0x7f010039;
		public static final int matProg_barWidth=0x7f01003c;
		public static final int matProg_circleRadius=0x7f01003a;
		public static final int matProg_fillRadius=0x7f01003b;
		public static final int matProg_linearProgress=0x7f01003d;
		public static final int matProg_progressIndeterminate=0x7f010034;
		public static final int matProg_rimColor=0x7f010036;
		public static final int matProg_rimWidth=0x7f010037;
		public static final int matProg_spinSpeed=0x7f010038;
		public static final int maxVal=0x7f010020;
		public static final int maxYDelta=0x7f01000d;
		public static final int name_Ypoint=0x7f01002a;
		public static final int name_size=0x7f01002d;
		public static final int paintColor=0x7f010008;
		public static final int pivotX=0x7f010041;
		public static final int pivotY=0x7f010042;
		public static final int radiuPointX=0x7f010010;
		public static final int radiuPointY=0x7f010011;
		public static final int radius_r=0x7f01002f;
		public static final int radius_x=0x7f010030;
		public static final int radius_y=0x7f010031;
		public static final int rectDrawable=0x7f010012;
		public static final int roundRectRadius=0x7f010004;
		public static final int rollType=0x7f01003e;
		public static final int startX=0x7f01000c;
		public static final int startYDelta=0x7f01000e;
		public static final int stopYDelta=0x7f01000f;
		public static final int thumbDrawable=0x7f010006;
		public static final int thumbsDrawable=0x7f010013;
		public static final int toDeg=0x7f010040;
		public static final int whichCommandArray=0x7f01001c;
		public static final int whichCommandID=0x7f01001e;
		public static final int whichCommandType=0x7f01001d;
		public static final int whichNum=0x7f01001f;
		
   }
	   public static final class color {

		   	public static final int button_text_color = 0x7f080002;
		    public static final int colorAccent = 0x7f080003;
		    public static final int colorPrimary = 0x7f080004;
		    public static final int colorPrimaryDark = 0x7f080005;
		    public static final int error_stroke_color = 0x7f080006;
		    public static final int material_blue_grey_80 = 0x7f08000b;
		
		    public static final int material_blue_grey_90 = 0x7f08000c;
		    public static final int material_blue_grey_95 = 0x7f08000d;
		    public static final int material_deep_teal_20 = 0x7f08000e;
		    public static final int material_deep_teal_50 = 0x7f08000f;
		    public static final int red_btn_bg_color=0x7f080012;
			public static final int blue_btn_bg_color=0x7f080000;
	        public static final int blue_btn_bg_pressed_color=0x7f080001;
	       
	        public static final int gray_btn_bg_color=0x7f080008;
	        public static final int gray_btn_bg_pressed_color=0x7f080009;
	        public static final int float_transparent=0x7f080007;
	        public static final int mygreen=0x7f080010;
	        public static final int green=0x7f08000a;
	        public static final int red=0x7f080011;
	        /**
	         *  success stroke color
	         */
	        public static final int success_stroke_color=0x7f080014;
	        /**
	         *  warning stroke color
	         */
	        public static final int warning_stroke_color=0x7f080018;
	        public static final int red_btn_bg_pressed_color=0x7f080013;
	        public static final int sweet_dialog_bg_color= 0x7f080015;
	        public static final int text_color=0x7f080016;
	        
	        public static final int trans_success_stroke_color=0x7f080017;
	
	    }
	   
	   
		public static final class dimen {
		
		    public static final int activity_horizontal_margin = 0x7f060000;
		
		
		    public static final int activity_vertical_margin = 0x7f060001;
		
		   
		    public static final int alert_width = 0x7f060002;
		    
	        public static final int common_circle_width = 0x7f060003;
	        public static final int progress_circle_radius = 0x7f060004;
		
		
		}
		
		public static final class drawable {
			   
			
				public static final int awtewt= 0x7f020008;
				
				public static final int logo1= 0x7f020041; 
				public static final int aux_off= 0x7f020006;
				public static final int aux_on= 0x7f020007;
				public static final int icon_back= 0x7f020033;
				public static final int icon_blue= 0x7f020034;
				public static final int icon_blue1= 0x7f020035;
				public static final int icon_icon= 0x7f020036;
				public static final int jian_contact1= 0x7f020037;
				public static final int jian_contact2= 0x7f020038;
				public static final int jian_load1= 0x7f020039;
				public static final int jian_load2= 0x7f02003a;
				public static final int jian_save1= 0x7f02003b;
				public static final int jian_save2= 0x7f02003c;
				public static final int jian_tunre1= 0x7f02003e;
				public static final int jian_tunre2= 0x7f02003f;
				public static final int tc5tc6= 0x7f020057;
				public static final int battery_0= 0x7f02000a;
				public static final int battery_1= 0x7f02000b;
				public static final int battery_10= 0x7f02000c;
				public static final int battery_2= 0x7f02000d;
				public static final int battery_3= 0x7f02000e;
				public static final int battery_4= 0x7f02000f;
				public static final int battery_5= 0x7f020010;
				public static final int battery_6= 0x7f020011;
				public static final int battery_7= 0x7f020012;
				public static final int battery_8= 0x7f020013;
				public static final int battery_9= 0x7f020014;
				public static final int factory= 0x7f020020;
				public static final int rotat_b1= 0x7f020051;
				public static final int rotat_b2= 0x7f020052;
				public static final int rotat_b3= 0x7f020053;
				public static final int rotat_b31= 0x7f020054;
				public static final int bg_devicelist= 0x7f020015;
				public static final int error_center_x= 0x7f02001e;
				public static final int error_circle= 0x7f02001f;
				public static final int logo2= 0x7f020042;
				public static final int success_bow= 0x7f020055;
				public static final int success_circle= 0x7f020056;
				public static final int warning_circle= 0x7f020059;
				public static final int warning_sigh= 0x7f02005a;
				public static final int dialog_background= 0x7f020017;
				public static final int wheel_up_bg= 0x7f02005b;
				public static final int wheel_up_bg55= 0x7f02005c;
				public static final int wheel_up_down_bg= 0x7f02005d;
				public static final int wheel_up_down_bg55= 0x7f02005e;
				public static final int line_ptr= 0x7f020040;
				public static final int ptr_bg1= 0x7f02004e;
				public static final int ptr_bg2= 0x7f02004f;
				public static final int apploading= 0x7f020000;
				public static final int mic_b1= 0x7f020045;
				public static final int mic_b2= 0x7f020046;
				public static final int mic_l_font= 0x7f020047;
				public static final int guitar_b1= 0x7f020024;
				public static final int guitar_b3= 0x7f020025;
				public static final int guitar_b70= 0x7f020026;
				public static final int guitar_b8= 0x7f020027;
				public static final int guitar_l_font= 0x7f020028;
				public static final int aux_adv_di= 0x7f020001;
				public static final int aux_l_font= 0x7f020004;
				public static final int aux_eq_1= 0x7f020002;
				public static final int aux_eq_title= 0x7f020003;
				public static final int aux_line= 0x7f020005;
				public static final int effect_b1= 0x7f020018;
				public static final int effect_b2= 0x7f020019;
				public static final int effect_b3= 0x7f02001a;
				public static final int effect_b4= 0x7f02001b;
				public static final int effect_dipan= 0x7f02001c;
				public static final int effect_l_font= 0x7f02001d;
				
				public static final int mode_bg= 0x7f020048;
				public static final int mode_l_font= 0x7f020049;
				public static final int mode_niu2= 0x7f02004a;
				public static final int mode_niu70= 0x7f02004b;
				public static final int mode_niu_di1= 0x7f02004c;
				public static final int mode_niu_di2= 0x7f02004d;
				public static final int home_mic_di= 0x7f020030;
				public static final int home_guitar_di= 0x7f02002c;
				public static final int home_effect_di= 0x7f02002b;
				public static final int home_aux_di= 0x7f02002a;
				public static final int home_mode_di= 0x7f020031;
				public static final int logo3= 0x7f020043;
				public static final int logo_big= 0x7f020044;
				public static final int home= 0x7f020029;
				public static final int home_jiantou= 0x7f02002d;
				public static final int home_jiantou11= 0x7f02002e;
				public static final int home_jiantou22= 0x7f02002f;
				public static final int jian_save70= 0x7f02003d;
				public static final int homefu= 0x7f020032;
				public static final int blue_button_background= 0x7f020016;
				public static final int gray_button_background= 0x7f020023;
				public static final int red_button_background= 0x7f020050;
				public static final int user= 0x7f020058;
				public static final int backhome_font= 0x7f020009;
				public static final int gain_bar= 0x7f020021;
				public static final int gain_thumb= 0x7f020022;
			}
			
			public static final class raw {
				public static final int button13= 0x7f050000;
			}
			
			public static final class string {

				public static final int LOADING = 0x7f090000;
		
		    public static final int action_settings = 0x7f090001;

		    /**
		     * Application name string
		     */
		    public static final int app_name = 0x7f090002;
		    
		    public static final int ble_not_supported = 0x7f090003;

		    /** bleuart */
	        public static final int bleuart=0x7f090004;
	        public static final int bluename=0x7f090005;
	        public static final int blueupdata=0x7f090006;

		    /**
		     * connect string
		     */
		    public static final int connect=0x7f090007;
		    
		    /**
		     * connected string
		     */
		    public static final int connected=0x7f090008;
		    
		    /**
		     * default_progressbar String
		     */
		    public static final int default_progressbar =0x7f090009;

		    /**
		     * OK button string
		     */
		    public static final int dialog_ok = 0x7f09000c;
		    
		    /**
		     * Cancel dialog string
		     */
		    public static final int dialog_cancel = 0x7f09000a;

		    /**
		     * Dialog default title string
		     */
		    public static final int dialog_default_title = 0x7f09000b;

		    /**
		     * disconnected string
		     */
		    public static final int disconnected = 0x7f09000d;

		    /**
		     * The error when the bluetooth hardware not available
		     */
		    public static final int error_bluetooth_not_supported = 0x7f09000e;


		    public static final int hello_world = 0x7f09000f;



	        /** cmdinput */
		    public static final int inputcmd=0x7f090010;

	        /**
	         * label_data string
	         */
	        public static final int label_data=0x7f090011;
	        /**
	         * label_device_address string
	         */
	        public static final int label_device_address=0x7f090012;
	        /**
	         * label_state string
	         */
	        public static final int label_state=0x7f090013;

		    public static final int listmac=0x7f090014;
		    
		    public static final int listname=0x7f090015;

		    public static final int my_name=0x7f09001a;
		    
		    public static final int no_data=0x7f09001b;
                     
		    public static final int scanning=0x7f090023;
		    
		    public static final int send=0x7f090024;


	        public static final int title_devices=0x7f090026;
	        public static final int unknown_characteristic =0x7f090027;
	        public static final int unknown_device =0x7f090028;
	        public static final int unknown_service =0x7f090029;
		    public static final int menu_connect=0x7f090016;
	        public static final int menu_disconnect=0x7f090017;
			public static final int menu_scan=0x7f090018;
			public static final int menu_stop=0x7f090019;


		    /**
		     *   nowdate string
		     */
		    public static final int nowdate = 0x7f09001e;
		    
		    public static final int nowaqi = 0x7f09001c;
		    public static final int nowaqilist = 0x7f09001d;
		    /**
		     *   nowdatelist string
		     */
		    public static final int nowdatelist = 0x7f09001f;
		    
		    /**
		     *   nowplace string
		     */
		    public static final int nowplace = 0x7f090020;
		    
		    /**
		     *   nowplacelist string
		     */
		    public static final int nowplacelist = 0x7f090021;
		    public static final int techlogy = 0x7f090025;

		    public static final int recblue = 0x7f090022;
		
		
		}
		
		
		public static final class menu {
		
			 public static final int main=0x7f0a0000;
		
		}
		
		public static final class id {
		public static final int ptr_line= 0x7f0b00bb;
				
		public static final int modeView = 0x7f0b000b;
		public static final int imageView = 0x7f0b000c;
		public static final int imageView1 = 0x7f0b0083;
		public static final int power = 0x7f0b0012;	
		public static final int powertext = 0x7f0b0013;
		public static final int ivptype = 0x7f0b0003;
		public static final int scandevice = 0x7f0b0008;
		public static final int x = 0x7f0b0000;
		public static final int y = 0x7f0b0001;
		public static final int z = 0x7f0b0002;
		public static final int relativeLayout = 0x7f0b000a;
		public static final int mode_height = 0x7f0b0009;
		public static final int homeTunre = 0x7f0b0010;
		public static final int homeSave = 0x7f0b000d;
		public static final int homeLoad = 0x7f0b000e;
		public static final int imageView11 = 0x7f0b0011;
		public static final int homeConnect = 0x7f0b0014;
		public static final int homeGuitarButton = 0x7f0b0019;
		public static final int guitarview = 0x7f0b0017;
		public static final int imageView3 = 0x7f0b0018;
		public static final int guitar_height = 0x7f0b0015;
		public static final int linearLayout = 0x7f0b0007;
		public static final int connect = 0x7f0b0006;
		public static final int relativeLayout2 = 0x7f0b0016;
		public static final int fatous = 0x7f0b000f;
		public static final int homeMicButton = 0x7f0b001d;
		public static final int micView = 0x7f0b001b;
		public static final int imageView4 = 0x7f0b001c;
		public static final int mic_height = 0x7f0b001a;
		public static final int imageView5 = 0x7f0b0020;
		public static final int auxView = 0x7f0b001f;
		public static final int aux_height = 0x7f0b001e;
		public static final int homeAuxButton = 0x7f0b0021;
		public static final int imageView10 = 0x7f0b0023;
		public static final int effect_height = 0x7f0b0022;
		public static final int homeEffectButton = 0x7f0b0024;
		public static final int homelv = 0x7f0b0037;
		public static final int blue = 0x7f0b0038;
		public static final int nowdate = 0x7f0b0039;
		public static final int nowdatelist = 0x7f0b003a;
		public static final int nowplace = 0x7f0b003b;
		public static final int nowplacelist = 0x7f0b003c;
		public static final int ble_bt1 = 0x7f0b0026;
		public static final int ble_bt2 = 0x7f0b0029;
		public static final int ble_bt3 = 0x7f0b002c;
		public static final int ble_bt4 = 0x7f0b002f;
		public static final int ble_bt5 = 0x7f0b0032;
		public static final int ble_five = 0x7f0b0030;
		public static final int ble_four = 0x7f0b002d;
		public static final int ble_frist = 0x7f0b0025;
		public static final int ble_second = 0x7f0b0027;
		public static final int ble_third = 0x7f0b002a;
		public static final int imageView9 = 0x7f0b0042;
	    public static final int imageView2 = 0x7f0b0043;
	    public static final int bluename = 0x7f0b0033;
	    public static final int bluename1 = 0x7f0b003d;
	    public static final int blueupdata = 0x7f0b003e;
		public static final int loading = 0x7f0b0044;
		public static final int listmac = 0x7f0b0005;
		public static final int listview_device = 0x7f0b00ba;
		public static final int btn_dialog_scan_cancle = 0x7f0b00b9;
		public static final int listname = 0x7f0b0004;
		public static final int txt = 0x7f0b0036;
		public static final int txtresult = 0x7f0b0035;
		public static final int ed_1 = 0x7f0b0028;
		public static final int ed_2 = 0x7f0b002b;
		public static final int ed_3 = 0x7f0b002e;
		public static final int ed_4 = 0x7f0b0031;
		public static final int test1 = 0x7f0b003f;
		public static final int listble = 0x7f0b0040;
		public static final int progress_dialog = 0x7f0b004d;
		public static final int progressWheel = 0x7f0b004e;
		public static final int custom_image = 0x7f0b0045;
		public static final int error_frame = 0x7f0b0046;
		public static final int error_x = 0x7f0b0047;
		public static final int success_frame = 0x7f0b0048;
		public static final int mask_right = 0x7f0b0049;
		public static final int mask_left = 0x7f0b004a;
		public static final int success_tick = 0x7f0b004b;
		public static final int warning_frame = 0x7f0b004c;
		public static final int title_text = 0x7f0b004f;
		public static final int textView = 0x7f0b0041;
		public static final int textView1 = 0x7f0b00b8;
		public static final int line = 0x7f0b0034;
		public static final int content_text = 0x7f0b0050;
		public static final int cancel_button = 0x7f0b0051;
		public static final int confirm_button = 0x7f0b0052;
		public static final int backHome = 0x7f0b0053;
		public static final int imageView6 = 0x7f0b0055;
		public static final int aux_master = 0x7f0b0056;
		public static final int aux_effect = 0x7f0b0058;
		public static final int textView30 = 0x7f0b005a;
		public static final int aux_eq_back = 0x7f0b005b;
		public static final int aux_eq1 = 0x7f0b005c;
		public static final int aux_eq2 = 0x7f0b005d;
		public static final int aux_eq3 = 0x7f0b005e;
		public static final int aux_eq4 = 0x7f0b005f;
		public static final int aux_eq5 = 0x7f0b0060;
		public static final int aux_eq6 = 0x7f0b0061;
		public static final int aux_eq7 = 0x7f0b0062;
		public static final int textView12 = 0x7f0b0059;
		public static final int textView13 = 0x7f0b0057;
		public static final int aux_background = 0x7f0b0054;
		public static final int aux_3ds = 0x7f0b0067;
		public static final int textView11 = 0x7f0b0069;
		public static final int aux_dl = 0x7f0b006a;
		public static final int textView7 = 0x7f0b0065;
		public static final int imageView8 = 0x7f0b0064;
		public static final int imageView7 = 0x7f0b0068;
		public static final int textView10 = 0x7f0b0066;
		public static final int effect_background = 0x7f0b006b;
		public static final int textView5 = 0x7f0b0063;
		public static final int relativeLayout9 = 0x7f0b006d;
		public static final int effect_mode = 0x7f0b006e;
		public static final int textView20 = 0x7f0b006f;
		public static final int effect_rlevel = 0x7f0b0071;
		public static final int textView18 = 0x7f0b0072;
		public static final int relativeLayout11 = 0x7f0b0070;
		public static final int effect_rtone = 0x7f0b0074;
		public static final int textView19 = 0x7f0b0075;
		public static final int relativeLayout19 = 0x7f0b0073;
		public static final int effect_rtime = 0x7f0b0077;
		public static final int textView21 = 0x7f0b0078;
		public static final int relativeLayout12 = 0x7f0b0079;
		public static final int relativeLayout14 = 0x7f0b007a;
		public static final int effect_fback = 0x7f0b007e;
		public static final int relativeLayout13 = 0x7f0b007d;
		public static final int textView22 = 0x7f0b007c;
		public static final int effect_dlevel = 0x7f0b007b;
		public static final int relativeLayout10 = 0x7f0b0076;
		public static final int textView23 = 0x7f0b007f;
		public static final int effect_dtime = 0x7f0b0080;
		public static final int textView16 = 0x7f0b00ad;
		public static final int textView17 = 0x7f0b00af;
		public static final int relativeLayout6 = 0x7f0b00a7;
		public static final int tv_device = 0x7f0b00a9;
		public static final int backLinear = 0x7f0b00aa;
		public static final int back = 0x7f0b006c;
		public static final int guitar_background = 0x7f0b0082;
		public static final int guitar_master = 0x7f0b0084;
		public static final int guitar_background4 = 0x7f0b0081;
		public static final int guitar_effect = 0x7f0b0086;
		public static final int guitar_background1 = 0x7f0b0088;
		public static final int textView8 = 0x7f0b0089;
		public static final int guitar_amplifier = 0x7f0b008a;
		public static final int relativeLayout3 = 0x7f0b008c;
		public static final int guitar_gain = 0x7f0b0091;
		public static final int relativeLayout5 = 0x7f0b0090;
		public static final int textView25 = 0x7f0b0092;
		public static final int guitar_level = 0x7f0b008d;
		public static final int relativeLayout4 = 0x7f0b008f;
		public static final int textView26 = 0x7f0b008e;
		public static final int guitar_tone = 0x7f0b0093;
		public static final int guitar_background2 = 0x7f0b0094;
		public static final int guitar_background3 = 0x7f0b009d;
		public static final int relativeLayout7 = 0x7f0b00a1;
		public static final int relativeLayout8 = 0x7f0b00a2;
		public static final int guitar_rate2 = 0x7f0b00a3;
		public static final int guitar_rate_text = 0x7f0b00a0;
		public static final int textView9 = 0x7f0b009e;
		public static final int guitar_modulation = 0x7f0b009f;
		public static final int textView6 = 0x7f0b0095;
		public static final int guitar_eq1 = 0x7f0b0096;
		public static final int guitar_eq2 = 0x7f0b0097;
		public static final int guitar_eq3 = 0x7f0b0098;
		public static final int guitar_eq4 = 0x7f0b0099;
		public static final int guitar_eq5 = 0x7f0b009a;
		public static final int guitar_eq6 = 0x7f0b009b;
		public static final int guitar_eq7 = 0x7f0b009c;
		public static final int guitar_res2 = 0x7f0b00a5;
		public static final int guitar_res_text = 0x7f0b00a4;
		public static final int guitar_depth2 = 0x7f0b00a8;
		public static final int guitar_depth_text = 0x7f0b00a6;
		public static final int textView15 = 0x7f0b0087;
		public static final int mic_master = 0x7f0b00ac;
		public static final int mic_background = 0x7f0b00ab;
		public static final int mic_effect = 0x7f0b00ae;
		public static final int mic_antifeedback = 0x7f0b00b7;
		public static final int textView24 = 0x7f0b008b;
		
		public static final int textView14 = 0x7f0b0085;
		public static final int mic_eq7 = 0x7f0b00b6;
		public static final int mic_eq6 = 0x7f0b00b5;
		public static final int mic_eq4 = 0x7f0b00b3;
		public static final int mic_eq3 = 0x7f0b00b2;
		public static final int mic_eq2 = 0x7f0b00b1;
		public static final int mic_eq1 = 0x7f0b00b0;
		public static final int mic_eq5 = 0x7f0b00b4;
		public static final int action_settings = 0x7f0b00bc;
		
		}
		
		public static final class styleable {
		
		    public static final int ProgressWheel_matProg_barColor = 1;
			public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
			public static final int ProgressWheel_matProg_barWidth = 8;
			public static final int ProgressWheel_matProg_circleRadius = 6;
			public static final int ProgressWheel_matProg_fillRadius = 7;
			public static final int ProgressWheel_matProg_linearProgress = 9;
			public static final int ProgressWheel_matProg_progressIndeterminate = 0;
			public static final int ProgressWheel_matProg_rimColor = 2;
			public static final int ProgressWheel_matProg_rimWidth = 3;
			public static final int ProgressWheel_matProg_spinSpeed = 4;
			
			public static final int Rotate3dAnimation_fromDeg=0x00000001;
			public static final int Rotate3dAnimation_pivotX=0x00000003;
			public static final int Rotate3dAnimation_pivotY=0x00000004;
			public static final int Rotate3dAnimation_rollType=0x00000000;
			public static final int Rotate3dAnimation_toDeg=0x00000002;
			
			
			public static final int _LevelBar_MulBtn_Five=37;
			public static final int _LevelBar_MulBtn_Four=36;
			public static final int _LevelBar_MulBtn_One=33;
			public static final int _LevelBar_MulBtn_Seven=39;
			public static final int _LevelBar_MulBtn_Six=38;
			public static final int _LevelBar_MulBtn_Three=35;
			public static final int _LevelBar_MulBtn_Two=34;
			public static final int _LevelBar_TextClickColor=51;
			public static final int _LevelBar_TextNoClickColor=50;
	        public static final int _LevelBar_backDrawable=5;
			public static final int _LevelBar_barAngle=25;
			public static final int _LevelBar_barColor=0;
			public static final int _LevelBar_barLeft=21;
			public static final int _LevelBar_barMode=20;
			public static final int _LevelBar_barRight=22;
			public static final int _LevelBar_barTag=24;
			public static final int _LevelBar_barVal=23;
			public static final int _LevelBar_bgDrawable=7;
			public static final int _LevelBar_btnBitmapa=26;
			public static final int _LevelBar_btnBitmapb=27;
			public static final int _LevelBar_command_name=40;
			public static final int _LevelBar_command_unit=41;
			public static final int _LevelBar_eq_index=43;
			public static final int _LevelBar_fadeDelay=2;
			public static final int _LevelBar_fadeDuration=3;
			public static final int _LevelBar_highlightColor=1;
			public static final int _LevelBar_is_eq=44;
			public static final int _LevelBar_lineColor=9;
			public static final int _LevelBar_lineEndP=11;
			public static final int _LevelBar_lineStartP=10;
			public static final int _LevelBar_line_size=46;
			public static final int _LevelBar_maxVal=32;
			public static final int _LevelBar_maxYDelta=13;
			public static final int _LevelBar_name_Ypoint=42;
			public static final int _LevelBar_name_size=45;
			public static final int _LevelBar_paintColor=8;
			public static final int _LevelBar_radiuPointX=16;
			public static final int _LevelBar_radiuPointY=17;
			public static final int _LevelBar_radius_r=47;
			public static final int _LevelBar_radius_x=48;
			public static final int _LevelBar_radius_y=49;
			public static final int _LevelBar_rectDrawable=18;
			public static final int _LevelBar_roundRectRadius=4;
			public static final int _LevelBar_startX=12;
			public static final int _LevelBar_startYDelta=14;
			public static final int _LevelBar_stopYDelta=15;
			public static final int _LevelBar_thumbDrawable=6;
			public static final int _LevelBar_thumbsDrawable=19;
			public static final int _LevelBar_whichCommandArray=28;
			public static final int _LevelBar_whichCommandID=30;
			public static final int _LevelBar_whichCommandType=29;
			public static final int _LevelBar_whichNum=31;
			public static final int[] _LevelBar = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};
			public static final int[] ProgressWheel = { 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
			public static final int[] Rotate3dAnimation = { 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
			public static final int[] rotatebutton = { };
		
		}
		public static final class anim {

		
		    public static final int error_frame_in= 0x7f040000;
		    
		
		    public static final int error_x_in= 0x7f040001;
		    
		    public static final int modal_in= 0x7f040002;
		

		    public static final int modal_out= 0x7f040003;
		

		    public static final int success_bow_roate= 0x7f040004;
		    
		    public static final int success_mask_layout= 0x7f040005;
		   
		
		
		}
		
		
		public static final class layout{
	   
				    public static final int actionbar_indeterminate_progress= 0x7f030000;
		
	
		
		    public static final int activity_blelist= 0x7f030001;
		
		   
		    public static final int activity_bleuart= 0x7f030002;
		    
		    
		
		    /**
		     *  blue
		     */
		    public static final int activity_blue= 0x7f030003;
		    
		
		    /**
		     * main
		     */
		    public static final int activity_main= 0x7f030004;
		    public static final int activityhome= 0x7f030005;
		    
		    public static final int alert_dialog = 0x7f030006;
		    public static final int aux_setting = 0x7f030007;
		    public static final int scan_dialgo = 0x7f03000c;

            public static final int list_item_scan=0x7f03000a;
			public static final int tuner = 0x7f03000d;

	    public static final int mic_setting = 0x7f03000b;
	    public static final int effect_setting = 0x7f030008;
		public static final int guitar_setting = 0x7f030009;
		   
			}
		
		public static final class style {
			public static final int AppBaseTheme = 0x7f070000;
			public static final int AppTheme = 0x7f070001;
			public static final int Dialog_Fullscreen = 0x7f070002;
			public static final int MyDialog = 0x7f070003;
			public static final int alert_dialog = 0x7f070004;
			public static final int dialog_blue_button = 0x7f070005;
		
		
		
		}
	

}
