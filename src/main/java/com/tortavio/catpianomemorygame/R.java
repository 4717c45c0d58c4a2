package com.tortavio.catpianomemorygame;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ad_piano = 2131034139;
        public static int apps_text_color = 2131034142;
        public static int black = 2131034147;
        public static int ic_launcher_background = 2131034225;
        public static int link_color = 2131034226;
        public static int material_color_accent = 2131034642;
        public static int material_color_primary = 2131034643;
        public static int material_color_primary_dark = 2131034644;
        public static int purple_200 = 2131034864;
        public static int purple_500 = 2131034865;
        public static int purple_700 = 2131034866;
        public static int rate_text_color = 2131034867;
        public static int teal_200 = 2131034880;
        public static int teal_700 = 2131034881;
        public static int text_background = 2131034882;
        public static int text_color = 2131034883;
        public static int welcome_screen = 2131034888;
        public static int white = 2131034889;

        private color() {
        }
    }

    public static final class dimen {
        public static int ad_height_narrow = 2131099729;
        public static int margin_large = 2131100170;
        public static int margin_medium = 2131100171;
        public static int margin_medium_bigger = 2131100172;
        public static int margin_medium_large = 2131100173;
        public static int text = 2131100429;
        public static int text_title = 2131100430;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int adown = 2131165305;
        public static int asdown = 2131165306;
        public static int asup = 2131165307;
        public static int aup = 2131165308;
        public static int backbpng = 2131165311;
        public static int bdown = 2131165312;
        public static int bgshape = 2131165313;
        public static int bgshape_ = 2131165314;
        public static int bup = 2131165323;
        public static int cdown = 2131165324;
        public static int csdown = 2131165344;
        public static int csup = 2131165345;
        public static int cup = 2131165346;
        public static int ddown = 2131165347;
        public static int dsdown = 2131165353;
        public static int dsup = 2131165354;
        public static int dup = 2131165355;
        public static int edown = 2131165356;
        public static int eup = 2131165357;
        public static int fdown = 2131165358;
        public static int first0 = 2131165359;
        public static int firstscreen1 = 2131165360;
        public static int firstscreen2 = 2131165361;
        public static int fsdown = 2131165362;
        public static int fsup = 2131165363;
        public static int fup = 2131165364;
        public static int gdown = 2131165365;
        public static int gsdown = 2131165368;
        public static int gsup = 2131165369;
        public static int gup = 2131165370;
        public static int ic_launcher2 = 2131165382;
        public static int ic_launcher_background = 2131165383;
        public static int ic_launcher_foreground = 2131165384;
        public static int keyboardfirst3 = 2131165393;
        public static int keyboardfirst31 = 2131165394;
        public static int keyboardfirst32 = 2131165395;
        public static int keyboardfirst33 = 2131165396;
        public static int keyboardfirsttext = 2131165397;
        public static int keyboardfirsttext1 = 2131165398;
        public static int paw2 = 2131165471;
        public static int paw21 = 2131165472;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_gdpr_compliance = 2131230781;
        public static int adLayout = 2131230791;
        public static int adManagerAdView = 2131230792;
        public static int alert_text = 2131230797;
        public static int backb = 2131230815;
        public static int backbb = 2131230816;
        public static int btnAction = 2131230833;
        public static int consent = 2131230860;
        public static int imageView = 2131230963;
        public static int imageView1 = 2131230964;
        public static int imgb = 2131230965;
        public static int interButton = 2131230971;
        public static int privacy_policy = 2131231095;
        public static int progressBar = 2131231096;
        public static int sbutton = 2131231115;
        public static int score = 2131231117;
        public static int score1 = 2131231118;
        public static int score2 = 2131231119;
        public static int score3 = 2131231120;
        public static int score4 = 2131231121;
        public static int score5 = 2131231122;
        public static int scoreb = 2131231123;
        public static int textView = 2131231220;
        public static int textView1 = 2131231221;
        public static int title = 2131231232;
        public static int tlayout = 2131231235;
        public static int welcomeText = 2131231262;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_main_java = 2131427357;
        public static int activity_main_kotlin = 2131427358;
        public static int airpush_notify = 2131427360;
        public static int alert = 2131427361;
        public static int consent = 2131427364;
        public static int first_screen = 2131427382;
        public static int score = 2131427459;

        private layout() {
        }
    }

    public static final class menu {
        public static int main = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int a4 = 2131755008;
        public static int as4 = 2131755009;
        public static int b4 = 2131755010;
        public static int c4 = 2131755011;
        public static int cs4 = 2131755012;
        public static int d4 = 2131755013;
        public static int ds4 = 2131755014;
        public static int e4 = 2131755015;
        public static int error = 2131755016;
        public static int f4 = 2131755017;
        public static int fs4 = 2131755019;
        public static int g4 = 2131755020;
        public static int gs4 = 2131755021;
        public static int ravie = 2131755022;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820594;
        public static int consent_dialog_message = 2131820613;
        public static int consent_dialog_title = 2131820614;
        public static int consent_no = 2131820773;
        public static int consent_yes = 2131820774;
        public static int gcm_defaultSenderId = 2131820631;
        public static int gdpr = 2131820632;
        public static int gdpr_compliance = 2131820633;
        public static int google_api_key = 2131820634;
        public static int google_app_id = 2131820635;
        public static int google_crash_reporting_api_key = 2131820636;
        public static int google_storage_bucket = 2131820637;
        public static int instructions = 2131820642;
        public static int new_high_score = 2131820747;
        public static int new_score = 2131820748;
        public static int offline_dialog_message = 2131820755;
        public static int privacy_policy = 2131820770;
        public static int privacy_policy_text = 2131820772;
        public static int project_id = 2131820771;
        public static int score_title = 2131820781;
        public static int start = 2131820789;
        public static int start_game = 2131820790;
        public static int title_activity_main = 2131820796;
        public static int welcome_message = 2131820800;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131886089;
        public static int AppTheme = 2131886090;
        public static int Theme_Base = 2131886653;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int global_tracker = 2132017155;

        private xml() {
        }
    }
}
