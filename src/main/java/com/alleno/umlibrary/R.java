package com.alleno.umlibrary;

public final class R {
	private R() {
	}

	public static final class style {
		private style() {
		}

		public static final int Theme_UMDefault = 2131886583;
		public static final int umeng_socialize_popup_dialog = 2131886846;

	}

	public static final class string {

		private string() {
		}

		public static final int app_name = 2131820731;
		public static final int umeng_socialize_sharetodouban = 2131821551;
		public static final int umeng_socialize_sharetolinkin = 2131821552;
		public static final int umeng_socialize_sharetorenren = 2131821553;

		public static final int umeng_socialize_sharetosina = 2131821554;
		public static final int umeng_socialize_sharetotencent = 2131821555;
		public static final int umeng_socialize_sharetotwitter = 2131821556;

	}

	public static final class layout {

		private layout() {
		}

		public static final int socialize_share_menu_item = 2131493412;
		public static final int umeng_socialize_oauth_dialog = 2131493451;
		public static final int umeng_socialize_share = 2131493452;

	}

	public static final class id {

		private id() {
		}

		public static final int progress_bar_parent = 2131297583;
		public static final int root = 2131297854;

		public static final int socialize_image_view = 2131298013;
		public static final int socialize_text_view = 2131298014;
		public static final int umeng_back = 2131298496;
		public static final int umeng_del = 2131298497;

		public static final int umeng_image_edge = 2131298498;
		public static final int umeng_share_btn = 2131298499;
		public static final int umeng_share_icon = 2131298500;
		public static final int umeng_socialize_follow = 2131298501;

		public static final int umeng_socialize_follow_check = 2131298502;
		public static final int umeng_socialize_share_bottom_area = 2131298503;
		public static final int umeng_socialize_share_edittext = 2131298504;
		public static final int umeng_socialize_share_titlebar = 2131298505;

		public static final int umeng_socialize_share_word_num = 2131298506;
		public static final int umeng_socialize_titlebar = 2131298507;
		public static final int umeng_title = 2131298508;
		public static final int umeng_web_title = 2131298509;

		public static final int webView = 2131298577;

	}

	public static final class drawable {

		private drawable() {
		}

		public static final int umeng_socialize_back_icon = 2131232496;
		public static final int umeng_socialize_btn_bg = 2131232497;
		public static final int umeng_socialize_copy = 2131232498;
		public static final int umeng_socialize_copyurl = 2131232499;
		public static final int umeng_socialize_delete = 2131232500;
		public static final int umeng_socialize_ding = 2131232501;
		public static final int umeng_socialize_edit_bg = 2131232502;
		public static final int umeng_socialize_fav = 2131232503;
		public static final int umeng_socialize_menu_default = 2131232504;
		public static final int umeng_socialize_more = 2131232505;
		public static final int umeng_socialize_qq = 2131232506;
		public static final int umeng_socialize_qzone = 2131232507;
		public static final int umeng_socialize_share_music = 2131232508;
		public static final int umeng_socialize_share_video = 2131232509;
		public static final int umeng_socialize_share_web = 2131232510;
		public static final int umeng_socialize_sina = 2131232511;
		public static final int umeng_socialize_wechat = 2131232512;
		public static final int umeng_socialize_wxcircle = 2131232513;

	}

}
