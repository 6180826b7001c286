package com.app.canraytv;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int btn_animation = 2130771980;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131099695;
        public static final int colorAccent = 2131099712;
        public static final int colorPrimary = 2131099713;
        public static final int colorPrimaryDark = 2131099714;
        public static final int icon_color = 2131099782;
        public static final int red_accent = 2131100280;
        public static final int red_dark = 2131100281;
        public static final int red_primary = 2131100282;
        public static final int text_color = 2131100295;
        public static final int title_color = 2131100296;
        public static final int white = 2131100299;
        public static final int white60 = 2131100300;
        public static final int white80 = 2131100301;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg = 2131230884;
        public static final int category_background = 2131230893;
        public static final int ic_back = 2131230999;
        public static final int ic_channel = 2131231000;
        public static final int ic_event = 2131231002;
        public static final int ic_forward = 2131231003;
        public static final int ic_launcher_background = 2131231005;
        public static final int ic_menu = 2131231009;
        public static final int ic_mic = 2131231010;
        public static final int ic_pause = 2131231016;
        public static final int ic_play = 2131231017;
        public static final int ic_ratio = 2131231018;
        public static final int ic_refresh = 2131231019;
        public static final int ic_replay = 2131231020;
        public static final int ic_trophy = 2131231021;
        public static final int ic_tv = 2131231022;
        public static final int rounded_btn = 2131231094;
        public static final int time_background = 2131231098;
        public static final int transparent_full = 2131231101;
        public static final int transparent_low = 2131231102;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adBanner = 2131361864;
        public static final int backBtn = 2131361888;
        public static final int bottomNavigation = 2131361900;
        public static final int catButton = 2131361916;
        public static final int catText = 2131361917;
        public static final int channelImage = 2131361926;
        public static final int channelModel = 2131361927;
        public static final int channelTitle = 2131361928;
        public static final int chnTxt = 2131361931;
        public static final int control_layout = 2131361948;
        public static final int eventItem = 2131362000;
        public static final int eventLayout = 2131362001;
        public static final int exoPlayerView = 2131362003;
        public static final int exo_forward = 2131362022;
        public static final int exo_replay = 2131362041;
        public static final int imgTeam1 = 2131362102;
        public static final int imgTeam2 = 2131362103;
        public static final int layoutLoading = 2131362119;
        public static final int multiLinks = 2131362191;
        public static final int privacy_policy = 2131362252;
        public static final int progressBar = 2131362253;
        public static final int ratioBtn = 2131362258;
        public static final int recyclerCat = 2131362260;
        public static final int recyclerChn = 2131362261;
        public static final int recyclerEvent = 2131362262;
        public static final int serv1 = 2131362297;
        public static final int serv1txt = 2131362298;
        public static final int serv2 = 2131362299;
        public static final int serv2txt = 2131362300;
        public static final int serv3 = 2131362301;
        public static final int serv3txt = 2131362302;
        public static final int serv4 = 2131362303;
        public static final int serv4txt = 2131362304;
        public static final int textChannel = 2131362365;
        public static final int textCommentary = 2131362366;
        public static final int textLeague = 2131362368;
        public static final int textTeam1 = 2131362372;
        public static final int textTeam2 = 2131362373;
        public static final int textTime = 2131362374;
        public static final int toolbar = 2131362391;
        public static final int toolbar_title = 2131362392;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_channel = 2131558428;
        public static final int activity_event = 2131558429;
        public static final int activity_first = 2131558430;
        public static final int activity_main = 2131558431;
        public static final int activity_player = 2131558432;
        public static final int model_category = 2131558498;
        public static final int model_channel = 2131558499;
        public static final int model_event = 2131558500;
        public static final int model_event2 = 2131558501;
        public static final int player_control = 2131558548;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_id = 2131951644;
        public static final int app_name = 2131951645;
        public static final int bn_title1 = 2131951648;
        public static final int bn_title2 = 2131951649;
        public static final int copyright = 2131951678;
        public static final int download_player_first = 2131951679;
        public static final int exit_dialog_message = 2131951682;
        public static final int exit_no = 2131951683;
        public static final int exit_yes = 2131951684;
        public static final int gcm_defaultSenderId = 2131951740;
        public static final int google_api_key = 2131951741;
        public static final int google_app_id = 2131951742;
        public static final int google_crash_reporting_api_key = 2131951743;
        public static final int google_storage_bucket = 2131951744;
        public static final int host_url = 2131951746;
        public static final int match_end = 2131951764;
        public static final int match_live = 2131951765;
        public static final int no_internet = 2131951842;
        public static final int privacy_policy = 2131951860;
        public static final int project_id = 2131951861;
        public static final int sdk_key = 2131951869;
        public static final int update_dialog_btn = 2131951872;
        public static final int update_dialog_message = 2131951873;
        public static final int update_dialog_title = 2131951874;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_LiveTv = 2132017706;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int network_security_config = 2132148226;

        private xml() {
        }
    }
}
