package com.yw.lib.view.propocol;

public final class R {
    private  R() {
        //empty
    }
    public static final class color{

        private color() {
            //empty
        }

        public static final  int wx_default_primary_color;
        public static final  int wx_default_transparency_color = 2131034253;

        static {
            wx_default_primary_color = 2131034252;
        }
    }


    public static final class dimen{
        private dimen() {
            //empty
        }
        public static final  int wx_default_smali_window_corner_radius = 2131099867;
    }


    public static final class drawable{
        private drawable() {
            //empty
        }

        public static final  int wx_user_guidance_bg = 2131165326;
        public static final  int wx_user_guidance_btn_agree_bg = 2131165327;
        public static final  int wx_user_guidance_btn_disagree_bg = 2131165328;
    }


    public static final class id{
        private id() {
            //empty
        }
        public static final  int btn_agree;
        public static final  int btn_refuse;
        public static final  int mi_btn_close = 2131230867;
        public static final  int tv_content;
        public static final  int tx_title = 2131231011;
        public static final  int wx_protocol_container;
        public static final  int wx_protocol_container_top_view;
        public static final  int yw_mi_web_view = 2131231028;

        static {
            btn_agree = 2131230771;
            btn_refuse = 2131230773;
            tv_content = 2131231009;
            wx_protocol_container = 2131231026;
            wx_protocol_container_top_view = 2131231027;
        }
    }
    public static final class layout{

        private layout() {
            //empty
        }
        public static final  int iyw_lib_view_protocol_web = 2131427372;

        public static final  int iyw_lib_view_user_protocol = 2131427373;

        public static final  int wx_lib_protocol_container;
        public static final  int wx_lib_view_guidance;
        public static final  int wx_lib_view_guidance_disagree_tip;
        static {
            wx_lib_protocol_container = 2131427398;
            wx_lib_view_guidance = 2131427399;
            wx_lib_view_guidance_disagree_tip = 2131427400;
        }
    }


    public static final class string{

        private string() {
            //empty
        }
        public static final  int wx_person_provider_guidance_disagree_msg = 2131492935;

        public static final  int wx_person_provider_guidance_protocol_msg;

        public static final  int wx_person_provider_guidance_welcome_msg = 2131492937;
        static {
            wx_person_provider_guidance_protocol_msg = 2131492936;
        }

    }


    public static final class style{
        private style() {
            //empty
        }
        public static final  int user_protocol_activity = 2131558901;
    }

}
