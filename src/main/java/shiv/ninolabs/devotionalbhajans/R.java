package shiv.ninolabs.devotionalbhajans;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int shivbhajan_list = 0x7f0e0000;
        public static final int shivbhajan_mp3 = 0x7f0e0001;
        public static final int download_songs = 0x7f0e0002;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int navigation_drawer_width = 0x7f05000b;
    }

    public static final class drawable {
        private drawable() {}

        public static final int drawer_shadow = 0x7f060016;
        public static final int ic_drawer = 0x7f060019;
        public static final int list_selector = 0x7f06001a;
        public static final int next = 0x7f06001b;
        public static final int pause = 0x7f06002a;
        public static final int play = 0x7f06002b;
        public static final int pressed_color = 0x7f06002c;
        public static final int previous = 0x7f06002d;
        public static final int selected_color = 0x7f06002e;
        public static final int share_icon = 0x7f06002f;
        public static final int shiv1 = 0x7f060030;
        public static final int shiv10 = 0x7f060031;
        public static final int shiv11 = 0x7f060032;
        public static final int shiv2 = 0x7f060033;
        public static final int shiv3 = 0x7f060034;
        public static final int shiv4 = 0x7f060035;
        public static final int shiv5 = 0x7f060036;
        public static final int shiv6 = 0x7f060037;
        public static final int shiv7 = 0x7f060038;
        public static final int shiv8 = 0x7f060039;
        public static final int shiv9 = 0x7f06003a;
        public static final int shiv_icon = 0x7f06003b;
    }

    public static final class id {
        private id() {}

        public static final int ColName = 0x7f070000;
        public static final int ColStatus = 0x7f070001;
        public static final int action_sharevia = 0x7f070026;
        public static final int adView1 = 0x7f070029;
        public static final int adView2 = 0x7f07002a;
        public static final int ads_linear = 0x7f07002d;
        public static final int adview1 = 0x7f07002e;
        public static final int container = 0x7f07003f;
        public static final int download = 0x7f070042;
        public static final int drawer_layout = 0x7f070043;
        public static final int image = 0x7f07004c;
        public static final int image_cont = 0x7f07004d;
        public static final int linear_controls = 0x7f070055;
        public static final int listView1 = 0x7f070056;
        public static final int navigation_drawer = 0x7f070057;
        public static final int next = 0x7f070058;
        public static final int play = 0x7f070061;
        public static final int prev = 0x7f070062;
        public static final int progressBar = 0x7f070063;
        public static final int tableLayout1 = 0x7f070069;
        public static final int tableRow1 = 0x7f07006a;
        public static final int title = 0x7f07007b;
    }

    public static final class layout {
        private layout() {}

        public static final int devotional_main = 0x7f090004;
        public static final int download_list_row = 0x7f090005;
        public static final int download_list_view = 0x7f090006;
        public static final int fragment_devotional = 0x7f090007;
        public static final int fragment_navigation_drawer = 0x7f090008;
    }

    public static final class menu {
        private menu() {}

        public static final int devotional = 0x7f0a0000;
    }

    public static final class raw {
        private raw() {}

        public static final int chalo_bhole_baba_ke_dware = 0x7f0b0000;
        public static final int jay_ganapati_gajanan = 0x7f0b0001;
        public static final int jay_ganesh_deva = 0x7f0b0002;
        public static final int jyotirling_ka_dhyan_karo = 0x7f0b0003;
        public static final int mahamrityunjaya = 0x7f0b0004;
        public static final int mann_mera_mandir_shiv_meri_puja = 0x7f0b0005;
        public static final int om_jai_shiv_omkara = 0x7f0b0006;
        public static final int om_namah_shiv = 0x7f0b0007;
        public static final int om_namah_shivay = 0x7f0b0008;
        public static final int sukhkarta_dukhharta = 0x7f0b0009;
        public static final int vakratunda_mahakaya = 0x7f0b000a;
    }

    public static final class string {
        private string() {}

        public static final int action_example = 0x7f0c0000;
        public static final int action_settings = 0x7f0c0001;
        public static final int download_server = 0x7f0c0002;
        public static final int app_name = 0x7f0c0003;
        public static final int default_web_client_id = 0x7f0c0017;
        public static final int gcm_defaultSenderId = 0x7f0c001c;
        public static final int google_api_key = 0x7f0c001d;
        public static final int google_app_id = 0x7f0c001e;
        public static final int google_crash_reporting_api_key = 0x7f0c001f;
        public static final int google_storage_bucket = 0x7f0c0020;
        public static final int navigation_drawer_close = 0x7f0c0024;
        public static final int navigation_drawer_open = 0x7f0c0025;
        public static final int project_id = 0x7f0c0030;
        public static final int rta_dialog_cancel = 0x7f0c0031;
        public static final int rta_dialog_message = 0x7f0c0032;
        public static final int rta_dialog_no = 0x7f0c0033;
        public static final int rta_dialog_ok = 0x7f0c0034;
        public static final int rta_dialog_title = 0x7f0c0035;
        public static final int share_icon = 0x7f0c003d;
        public static final int shiv_banner_id = 0x7f0c003e;
        public static final int shiv_bhajan1 = 0x7f0c003f;
        public static final int shiv_bhajan10 = 0x7f0c0040;
        public static final int shiv_bhajan11 = 0x7f0c0041;
        public static final int shiv_bhajan12 = 0x7f0c0042;
        public static final int shiv_bhajan2 = 0x7f0c0043;
        public static final int shiv_bhajan3 = 0x7f0c0044;
        public static final int shiv_bhajan4 = 0x7f0c0045;
        public static final int shiv_bhajan5 = 0x7f0c0046;
        public static final int shiv_bhajan6 = 0x7f0c0047;
        public static final int shiv_bhajan7 = 0x7f0c0048;
        public static final int shiv_bhajan8 = 0x7f0c0049;
        public static final int shiv_bhajan9 = 0x7f0c004a;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f0d0000;
        public static final int AppTheme = 0x7f0d0001;
    }
}
