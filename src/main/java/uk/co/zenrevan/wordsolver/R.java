package uk.co.zenrevan.wordsolver;

public final class R {
    public static final class array {
        public static final int defDictArray=0x7f050004;
        public static final int dictArray=0x7f050000;
        public static final int genderArray=0x7f050007;
        public static final int maxLettersArray=0x7f050002;
        public static final int maxWordsArray=0x7f050003;
        public static final int minLettersArray=0x7f050001;
        public static final int resultsViewArray=0x7f050006;
        public static final int sortArray=0x7f050005;
        public static final int textColorArray=0x7f050008;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int logo_color=0x7f060000;
        public static final int menu_color=0x7f060005;
        public static final int menu_glow=0x7f060006;
        public static final int result_text_color=0x7f060008;
        public static final int text_help=0x7f060007;
        public static final int title_color=0x7f060003;
        public static final int title_glow=0x7f060004;
        public static final int transparent=0x7f060009;
        public static final int version_bkgrd=0x7f060002;
        public static final int version_color=0x7f060001;
    }
    public static final class dimen {
        public static final int button_text_size=0x7f070008;
        public static final int help_text_padding=0x7f070006;
        public static final int help_text_size=0x7f070005;
        public static final int logo_size=0x7f070000;
        public static final int menu_item_size=0x7f070004;
        public static final int result_text_size=0x7f070009;
        public static final int screen_title_size=0x7f070003;
        public static final int search_text_size=0x7f070007;
        public static final int version_size=0x7f070001;
        public static final int version_spacing=0x7f070002;
    }
    public static final class drawable {
        public static final int anagram_tab=0x7f020000;
        public static final int anagram_tab_sel=0x7f020001;
        public static final int anagram_tab_unsel=0x7f020002;
        public static final int crossword_tab=0x7f020003;
        public static final int crossword_tab_sel=0x7f020004;
        public static final int crossword_tab_unsel=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int scrabble_tab=0x7f020007;
        public static final int scrabble_tab_sel=0x7f020008;
        public static final int scrabble_tab_unsel=0x7f020009;
        public static final int splash=0x7f02000a;
    }
    public static final class id {
        public static final int AboutView=0x7f0b0015;
        public static final int AnagramAd=0x7f0b0007;
        public static final int AnagramClearButton=0x7f0b0004;
        public static final int AnagramInput=0x7f0b0002;
        public static final int AnagramListView=0x7f0b0006;
        public static final int AnagramSubmitButton=0x7f0b0003;
        public static final int AnagramText=0x7f0b0005;
        public static final int AnagramView=0x7f0b0000;
        public static final int AnagramView3=0x7f0b0001;
        public static final int AppRaterText=0x7f0b0009;
        public static final int AppRaterView=0x7f0b0008;
        public static final int CrosswordAd=0x7f0b0012;
        public static final int CrosswordClearButton=0x7f0b000f;
        public static final int CrosswordInput=0x7f0b000c;
        public static final int CrosswordListView=0x7f0b0011;
        public static final int CrosswordSubmitButton=0x7f0b000e;
        public static final int CrosswordText=0x7f0b0010;
        public static final int CrosswordView=0x7f0b000a;
        public static final int CrosswordView3=0x7f0b000b;
        public static final int DictDefinitionCloseButton=0x7f0b0014;
        public static final int DictDefinitionView=0x7f0b0013;
        public static final int HelpButton=0x7f0b000d;
        public static final int HelpText=0x7f0b0016;
        public static final int ImageView_Header=0x7f0b002a;
        public static final int InfoText=0x7f0b0017;
        public static final int LoadingImage=0x7f0b001a;
        public static final int LoadingText=0x7f0b001b;
        public static final int MenuDialogButton=0x7f0b0022;
        public static final int MenuDialogScrollView=0x7f0b0020;
        public static final int MenuDialogWebView=0x7f0b0021;
        public static final int NotificationImage=0x7f0b0027;
        public static final int NotificationText=0x7f0b0028;
        public static final int RelativeLayout01=0x7f0b0029;
        public static final int ScrabbleAd=0x7f0b0037;
        public static final int ScrabbleBoardInput=0x7f0b0032;
        public static final int ScrabbleClearButton=0x7f0b0034;
        public static final int ScrabbleLettersInput=0x7f0b002f;
        public static final int ScrabbleListView=0x7f0b0036;
        public static final int ScrabbleSpinner=0x7f0b0033;
        public static final int ScrabbleSubmitButton=0x7f0b0030;
        public static final int ScrabbleText=0x7f0b0035;
        public static final int ScrabbleView=0x7f0b002d;
        public static final int ScrabbleView3=0x7f0b002e;
        public static final int ScrabbleView4=0x7f0b0031;
        public static final int TabHost1=0x7f0b001c;
        public static final int TableLayout_Anagram=0x7f0b001d;
        public static final int TableLayout_Crossword=0x7f0b001f;
        public static final int TableLayout_Scrabble=0x7f0b001e;
        public static final int TextView01=0x7f0b002b;
        public static final int TextView_AboutText=0x7f0b002c;
        public static final int WordList=0x7f0b0018;
        public static final int WordsListView=0x7f0b0039;
        public static final int WordsView=0x7f0b0038;
        public static final int layout_root=0x7f0b0019;
        public static final int menu_item_about=0x7f0b003a;
        public static final int menu_item_settings=0x7f0b003b;
        public static final int notification_button=0x7f0b0024;
        public static final int notification_subtitle=0x7f0b0026;
        public static final int notification_title=0x7f0b0025;
        public static final int notificationbg=0x7f0b0023;
    }
    public static final class layout {
        public static final int anagram=0x7f030000;
        public static final int apprater_dialog=0x7f030001;
        public static final int crossword=0x7f030002;
        public static final int dict_definition=0x7f030003;
        public static final int help=0x7f030004;
        public static final int info=0x7f030005;
        public static final int list_item=0x7f030006;
        public static final int loading_dialog=0x7f030007;
        public static final int main=0x7f030008;
        public static final int main_tab=0x7f030009;
        public static final int menu_dialog=0x7f03000a;
        public static final int new_notification=0x7f03000b;
        public static final int notification=0x7f03000c;
        public static final int prefs=0x7f03000d;
        public static final int scrabble=0x7f03000e;
        public static final int single_list_item=0x7f03000f;
        public static final int splash=0x7f030010;
        public static final int words_list=0x7f030011;
    }
    public static final class menu {
        public static final int options=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f080003;
        public static final int anagram=0x7f080004;
        public static final int anagram_text=0x7f08000b;
        public static final int app_name=0x7f080001;
        public static final int board_letters=0x7f080011;
        public static final int clear_button=0x7f08000f;
        public static final int crossword=0x7f080006;
        public static final int crossword_letters=0x7f080012;
        public static final int crossword_text=0x7f08000a;
        public static final int hello=0x7f080000;
        public static final int menu_item_about=0x7f080002;
        public static final int menu_item_settings=0x7f08000e;
        public static final int multiWildcard=0x7f080014;
        public static final int rack_hint=0x7f080010;
        public static final int scrabble=0x7f080005;
        public static final int scrabble_letters_text=0x7f08000c;
        public static final int searchButton=0x7f080009;
        public static final int wildcardButton=0x7f080013;
        public static final int wordDef=0x7f080007;
        public static final int word_hint=0x7f080008;
        public static final int words_text=0x7f08000d;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f090000;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor uk.co.zenrevan.wordsolver:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords uk.co.zenrevan.wordsolver:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor uk.co.zenrevan.wordsolver:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval uk.co.zenrevan.wordsolver:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor uk.co.zenrevan.wordsolver:secondaryTextColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    };
    public static final class xml {
        public static final int preference=0x7f040000;
    }
}
