/*
 * Holds the constants shared by the app: option, state and page numbers, request codes, string
 * keys, data URLs and screen defaults. The public static final ints and strings are compile-time
 * constants, which javac copies into the classes that use them. Changing a value therefore needs
 * those classes recompiled.
 */
package com.fentarex.cliped;

import com.fentarex.cliped.basic.R;

/**
 * <h3>常量类</h3>
 */
public class Constants {
  /**
   * FLAG_ONE, OPTION_1 and STATE_1 are all 1 but are separate constants.
   */
  public static final int OPTION_1 = 1;
  public static final int OPTION_2 = 2;

  /**
   * Keys must match exactly, case included, so changing a string loses anything stored or passed
   * under the old one.
   */
  public static final String UPDATE_DIALOG_VALUES = "update_dialog_values";
  public static final String OPEN_INSTALL_DATA = "open_install_data";

  public static final String CLOSE_ADD_GROUP = "close_add_group";

  // 缓存搜索历史的Key
  public static final String TAG_SEARCH_HISTORY = "tag_search_history";

  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int STATE_3 = 3;

  /**
   * Key strings for bar sizes and nav-bar state; the measured values themselves are kept
   * elsewhere.
   */
  public static final String STATUS_BAR_HEIGHT = "status_bar_height";
  public static final String NAVIGATION_BAR_HEIGHT = "navigation_bar_height";
  public static final String NAVIGATION_BAR_HEIGHT_LANDSCAPE = "navigation_bar_height_landscape";
  public static final String NAVIGATION_BAR_WIDTH = "navigation_bar_width";
  public static final String FORCE_FSG_NAV_BAR = "force_fsg_nav_bar";
  public static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";

  /**
   * These package-private constants are visible only inside com.fentarex.cliped.
   */
  static final String STATUS_BAR_DARK_MODE_FLAG = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";
  static final String NAVIGATION_BAR_DARK_MODE_FLAG = "EXTRA_FLAG_NAVIGATION_BAR_DARK_MODE";
  /**
   * ARGB value: the FF alpha makes it fully opaque, and each colour channel is BA, a light gray.
   */
  static final int STATUS_BAR_COLOR = 0xFFBABABA;
  /**
   * Options 0 to 4, package-private like the flags above.
   */
  static final int DARK_MODE_OPTION_0 = 0;
  static final int DARK_MODE_OPTION_1 = 1;
  static final int DARK_MODE_OPTION_2 = 2;
  static final int DARK_MODE_OPTION_3 = 3;
  static final int DARK_MODE_OPTION_4 = 4;

  /**
   * MAX_ITEMS and MAX_COUNT are both 10 but independent; changing one leaves the other.
   */
  public static final int MAX_ITEMS = 10;

  public static final String SHARED_PREFERENCE_NAME = "my_shared_preference";
  /**
   * Request codes are compared in onActivityResult, so codes used from the same activity must stay
   * distinct. All values here fit in 16 bits.
   */
  public static final int REQUEST_CODE_1018 = 1018;
  public static final int REQUEST_CODE_1020 = 1020;
  public static final int REQUEST_CODE_102 = 102;
  public static final int FLAG_ONE = 1;

  public static final int REQUEST_CODE_103 = 103;
  public static final int REQUEST_CODE_104 = 104;
  public static final int REQUEST_CODE_110 = 110;
  public static final int REQUEST_CODE_111 = 111;
  public static final int REQUEST_CODE_112 = 112;
  public static final int REQUEST_CODE_114 = 114;
  public static final int REQUEST_CODE_1022 = 1022;

  public static final String AE_INFO = "ae_Info";
  public static final String AE_INFO_MEDIA = "ae_Info_media";
  public static final String PARAM_AE_MEDIA_DETAIL = "PARAM_AE_MEDIA_detail";
  public static final String AE_MEDIA_PIC_NUM = "ae_media_pic_num";
  public static final String AE_MEDIA_VIDEO_NUM = "ae_media_video_num";

  /**
   * The value stands as given.
   */
  public static final int AE_LIMIT = 700;

  /**
   * Each URL repeats the AE_JSON_BASE_URL prefix instead of building on it, so changing the base
   * does not move these.
   */
  public static final String AE_COLLECT_URL = "https://www.videoapp.example/ae-json/collect.json";
  public static final String AE_TEMPLATE_URL = "https://www.videoapp.example/ae-json/template.json";
  public static final String AE_HOME_PAGE_URL = "https://www.videoapp.example/ae-json/homePage.json";
  public static final String AE_EFFECT_URL = "https://www.videoapp.example/ae-json/effect.json";
  public static final String AE_DISCOVER_URL = "https://www.videoapp.example/ae-json/discover.json";
  public static final String AE_MINE_URL = "https://www.videoapp.example/ae-json/mine.json";
  public static final String AE_TOOLS_URL = "https://www.videoapp.example/ae-json/tools.json";

  /**
   * Private, so only this class can use it.
   */
  private static final String AE_JSON_BASE_URL = "https://www.videoapp.example/ae-json/";

  public static final int MAX_COUNT = 10;

  public static final String EXTRA_NEED_DECODE = "EXTRA_NEED_DECODE";

  public static final String EXTRA_TITLE = "EXTRA_TITLE";
  public static final String EXTRA_URL = "EXTRA_URL";

  /**
   * A limit of 20, as its name states.
   */
  public static final int LIMIT_20 = 20;


  /**
   * Two key strings used as a pair, one for an int and one for a message.
   */
  public static final String PRETEND_INT = "pretend_int";
  public static final String PRETEND_MSG = "pretend_msg";

  // 用户信息
  public static final String USER_INFO = "user_info";

  public static final String SB_RECOMMEND = "sb_recommend";

  /**
   * Every request code in this class has a different value from the others.
   */
  public static final int REQUEST_CODE_100 = 100;
  public static final int REQUEST_CODE_101 = 101;
  public static final int REQUEST_CODE_1011 = 1011;
  public static final int REQUEST_CODE_1012 = 1012;
  public static final int REQUEST_CODE_1013 = 1013;
  public static final int REQUEST_CODE_1014 = 1014;
  public static final int REQUEST_CODE_1040 = 1040;
  public static final int REQUEST_CODE_1050 = 1050;

  public static final int REQUEST_CODE_1016 = 1016;
  public static final int REQUEST_CODE_1017 = 1017;


  public static final String CURRENT_FRAGMENT = "current_fragment";
  /**
   * Pages are numbered 0 to 4 with no gaps.
   */
  public static final int PAGE_0 = 0;
  public static final int PAGE_1 = 1;
  public static final int PAGE_2 = 2;
  public static final int PAGE_3 = 3;
  public static final int PAGE_4 = 4;

  /**
   * The key keeps its mixed case "isFinishWelCome", and lookups must use it exactly.
   */
  public static final String IS_FINISH_WELCOME = "isFinishWelCome";

  public static final String JPUSH_NOTIFY = "jpush_notify";

  /**
   * Two distinct key strings; the second extends the first's text.
   */
  public static final String EXPORT_FLAG_EDIT = "export_flag_edit";
  public static final String EXPORT_FLAG_EDIT_EXCEPT_EDIT = "export_flag_edit_except_edit";

  /**
   * Key strings with an sp_ prefix, kept apart from the unprefixed keys.
   */
  public static final String SP_PHONE_LEVEL = "sp_phone_level";
  public static final String SP_USER_SELECT_EXPORT_SIZE = "sp_user_select_export_size";

  public static final String SP_VIDEO_EDIT_GUIDE = "sp_video_edit_guide";

  public static final String USER_AGREEMENT = "user_agreement";
  public static final String CHANNEL_WF = "channel_wf";

  /**
   * Plain lower-case key strings, each different from the others.
   */
  public static final String USER = "user";
  public static final String SETTINGS = "settings";
  public static final String HOME_VIDEO_BEAN = "home_video_bean";
  public static final String HOME_AD_VIDEO_BEAN = "home_ad_video_bean";
  public static final String USER_KEY = "user_key";
  public static final String USER_VIP_STATUS = "user_vip_status";
  public static final String J_PUSH = "j_push";


  public static final String TAG_DOWN_LINE_PAUSE_VIDEO = "tag_down_line_pause_video";

  public static final String ACTIVITY_FROM = "activityFrom";


  /**
   * Zero written as an eight-digit hex int.
   */
  public static final int MODE_NONE = 0x00000000;

  /**
   * Taken from the basic module's R, so these ids follow that module's resources.
   */
  static final int IMMERSION_STATUS_BAR_VIEW_ID = R.id.immersion_status_bar_view;
  static final int IMMERSION_NAVIGATION_BAR_VIEW_ID = R.id.immersion_navigation_bar_view;


  /**
   * These defaults are not final. Any code can reassign them at run time, and other classes read
   * the current value rather than a compiled-in copy.
   */
  public static int SCREEN_WIDTH_DEFAULT = 1080;

  /**
   * SCREEN_DENSITY_DEFAULT and SCREEN_SCALE_DEFAULT both start at 20 but change independently.
   */
  public static int SCREEN_DENSITY_DEFAULT = 20;

  /**
   * The offsets start at 0 on both axes.
   */
  public static int OFFSET_X = 0;

  public static int OFFSET_Y = 0;

  // --------------------------------------------
  public static int SCREEN_HEIGHT_DEFAULT = 1920;

  /**
   * With width 1080 this gives a 1080 × 1920 default screen.
   */
  public static int SCREEN_SCALE_DEFAULT = 20;

  /**
   * This is null, not an empty string, so calling a method on it throws NullPointerException.
   */
  public static final String EMPTY_VALUE = null;
}
