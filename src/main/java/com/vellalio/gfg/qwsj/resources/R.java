package com.vellalio.gfg.qwsj.resources;

public final class R {
    private R() { } // 私有化构造函数

    public static final class xml {
        private xml() {} // 私有化构造函数
        // xml
        public static final int filepaths = 2131296256;
        public static final int network_security_config = 2131296257;
    }

    public static final class style{
        private style() {} // 私有化构造函数
        // style
        public static final int  qk_game_style_loading = 0x7f080005;
    }

    public static final class mipmap {
        private mipmap() {} // 私有化构造函数
        // mipmap
        public static final int app_icon = 2131099648;
        public static final int app_icon_round = 2131099649;
        public static final int ic_launcher_foreground = 2131099651;
    }

    public static final class layout {
        private layout() {} // 私有化构造函数
        // layout
        public static final int  qk_game_view_loading=2131034125;
    }

    public static final class id {
        private id() {} // 私有化构造函数
        // id
        public static final int  qk_img_loading=2130968600;
    }

    public static final class drawable{
        private drawable(){
        }
        // drawable
        public static final int qk_game_load01 = 0x7f030011;
        public static final int qk_game_load02 = 0x7f030012;
        public static final int qk_game_load03 = 0x7f030013;
        public static final int qk_game_load04 = 0x7f030014;
        public static final int qk_game_load05 = 0x7f030015;
        public static final int qk_game_load06 = 0x7f030016;
        public static final int qk_game_load07 = 0x7f030017;
        public static final int qk_game_load08 = 0x7f030018;

        /** 背景图 */
        public static final int qk_game_loadbg=0x7f030019;
        public static final int qk_game_loading=0x7f03001a;
        public static final int ic_launcher=0x7f03000c;


    }
}
