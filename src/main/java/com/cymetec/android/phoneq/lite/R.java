package com.cymetec.android.phoneq.lite;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int button_text_colors=0x7f050002;
        public static final int darkColor=0x7f050001;
        public static final int datetime_text_colors=0x7f050003;
        public static final int labelColor=0x7f050000;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int background=0x7f020001;
        public static final int button_background=0x7f020002;
        public static final int button_background_focused=0x7f020003;
        public static final int button_selector=0x7f020004;
        public static final int calendar=0x7f020005;
        public static final int divider=0x7f020006;
        public static final int exit=0x7f020007;
        public static final int exit_focussed=0x7f020008;
        public static final int exitbutton_images=0x7f020009;
        public static final int list_background=0x7f02000a;
        public static final int list_background_selected=0x7f02000b;
        public static final int list_selector=0x7f02000c;
        public static final int logo=0x7f02000d;
        public static final int phone=0x7f02000e;
        public static final int setupq=0x7f02000f;
        public static final int setupq_focussed=0x7f020010;
        public static final int setupqbutton_images=0x7f020011;
        public static final int time_small=0x7f020012;
        public static final int titlebackground=0x7f020013;
        public static final int turnon=0x7f020014;
        public static final int turnon_focussed=0x7f020015;
        public static final int turnon_offstate=0x7f020016;
        public static final int turnon_offstate_focussed=0x7f020017;
        public static final int turnonbutton_images=0x7f020018;
    }
    public static final class id {
        public static final int addcall=0x7f080011;
        public static final int clearAll=0x7f080012;
        public static final int date_text=0x7f080002;
        public static final int dial=0x7f08000a;
        public static final int dismiss=0x7f08000b;
        public static final int dt=0x7f08000e;
        public static final int exit=0x7f080015;
        public static final int nametxt=0x7f080001;
        public static final int nm=0x7f08000d;
        public static final int notificationText=0x7f080005;
        public static final int ph_no=0x7f08000f;
        public static final int phonetxt=0x7f080000;
        public static final int save=0x7f080004;
        public static final int setup=0x7f080013;
        public static final int snooze=0x7f080006;
        public static final int snooze10=0x7f080007;
        public static final int snooze30=0x7f080008;
        public static final int snooze60=0x7f080009;
        public static final int text1=0x7f08000c;
        public static final int time_text=0x7f080003;
        public static final int tm=0x7f080010;
        public static final int trnon=0x7f080014;
    }
    public static final class layout {
        public static final int addcall=0x7f030000;
        public static final int call_wake_up=0x7f030001;
        public static final int how_it_works_about_us=0x7f030002;
        public static final int phone_que_call=0x7f030003;
        public static final int setup_phone=0x7f030004;
        public static final int welcome_screen=0x7f030005;
    }
    public static final class string {
        public static final int about_us=0x7f06001b;
        public static final int add_call=0x7f06000e;
        public static final int add_call_screen_header=0x7f060012;
        public static final int app_name=0x7f060000;
        public static final int body=0x7f060008;
        public static final int clear_all=0x7f06000f;
        public static final int del=0x7f060018;
        public static final int del_call=0x7f060011;
        public static final int dial=0x7f06001e;
        public static final int dismiss=0x7f060023;
        public static final int dt_txt=0x7f060015;
        public static final int exit=0x7f06000d;
        public static final int how_it_works=0x7f06001c;
        public static final int menu_call_now=0x7f060006;
        public static final int menu_delete=0x7f060004;
        public static final int menu_edit=0x7f060005;
        public static final int menu_insert=0x7f060003;
        public static final int name_txt=0x7f060014;
        public static final int no_notes=0x7f060002;
        public static final int not_implemented=0x7f060019;
        public static final int phone_txt=0x7f060013;
        public static final int phoneno_missing=0x7f06001d;
        public static final int q_on_notification_text=0x7f060001;
        public static final int save=0x7f060017;
        public static final int settings=0x7f06001a;
        public static final int setup=0x7f06000a;
        public static final int snooze1=0x7f06001f;
        public static final int snooze10=0x7f060020;
        public static final int snooze30=0x7f060021;
        public static final int snooze60=0x7f060022;
        public static final int space=0x7f060009;
        public static final int tim_txt=0x7f060016;
        public static final int title=0x7f060007;
        public static final int turnoff=0x7f06000b;
        public static final int turnon=0x7f06000c;
        public static final int updt_call=0x7f060010;
    }
    public static final class style {
        public static final int PhoneQWindowTitleBackground=0x7f070001;
        public static final int PhoneQ_Button=0x7f070002;
        public static final int phoneQTheme=0x7f070000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
