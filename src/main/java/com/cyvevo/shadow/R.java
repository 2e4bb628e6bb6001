package com.cyvevo.shadow;

public final class R {
    public static final class attr {
        /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
<p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>auto</code></td><td>0</td><td></td></tr>
<tr><td><code>standard</code></td><td>1</td><td></td></tr>
<tr><td><code>mediumRectangle</code></td><td>2</td><td></td></tr>
<tr><td><code>wide</code></td><td>3</td><td></td></tr>
<tr><td><code>wide_skyscraper</code></td><td>4</td><td></td></tr>
</table>
         */
        public static final int adSize=0x7f010000;
        /** Must be a string representing an array of ad sizes separated by a comma such as {@code "320x50, 300x250"}. Each ad size can either be one of {@code "BANNER", "LARGE_BANNER", "FULL_BANNER", "LEADERBOARD", "MEDIUM_RECTANGLE", "SMART_BANNER", "WIDE_SKYSCRAPER"} or {@code widthxheight} such as {@code "320x50"}.
         */
        public static final int adSizes=0x7f010001;
        /** Must be a string representing an ad unit ID. This is found in the AdMob UI.
         */
        public static final int adUnitId=0x7f010002;
        /** A type of map tile to use.
<p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</table>
         */
        public static final int mapType=0x7f010003;
        /** The initial camera's bearing when loading the map.
         */
        public static final int cameraBearing=0x7f010004;
        /** The initial camera's target latitude. This is the value displayed at the center of the map.
         */
        public static final int cameraTargetLat=0x7f010005;
        /** The initial camera's target longitude. This is the value displayed at the center of the map.
         */
        public static final int cameraTargetLng=0x7f010006;
        /** The initial camera's tilt angle when loading the map.
         */
        public static final int cameraTilt=0x7f010007;
        /** The initial camera's zoom factor per OSM level.
         */
        public static final int cameraZoom=0x7f010008;
        /** Should the compass be shown?
         */
        public static final int uiCompass=0x7f010009;
        /** Should the user be allowed to rotate the map by making a rotating gesture with his fingers?
         */
        public static final int uiRotateGestures=0x7f01000a;
        /** Should the user be allowed to scroll around the map by sliding his finger around?
         */
        public static final int uiScrollGestures=0x7f01000b;
        /** Should the user be allowed to change the tilt on the map by making a scrolling gesture with his fingers?
         */
        public static final int uiTiltGestures=0x7f01000c;
        /** Should the zoom controls be shown?
         */
        public static final int uiZoomControls=0x7f01000d;
        /** Should the user be allowed to zoom the map by pinching/expanding his fingers?
         */
        public static final int uiZoomGestures=0x7f01000e;
        /** When true, the map will use the parent (containing fragment)'s lifecycle events, rather than simply letting the map's lifecycle follow the lifecycle of the host activity.
This should typically be set false.
         */
        public static final int useViewLifecycle=0x7f01000f;
        /** Turns this on if you want the map to be on top of its window (i.e., always visible).
         */
        public static final int zOrderOnTop=0x7f010010;
        /** Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
This tag logically identifies the placement to the app developer.
         */
        public static final int placementTag=0x7f010011;
        /** Flags to modify the displayed ads. Options are one of autoload, hideOnAction, suppressProgressDialog, or forceOffline.
         <p>Must be one or more (separated by '|') of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>autoload</code></td><td>1</td><td></td></tr>
<tr><td><code>hideOnAction</code></td><td>2</td><td></td></tr>
<tr><td><code>suppressDialog</code></td><td>4</td><td></td></tr>
<tr><td><code>forceOffline</code></td><td>8</td><td></td></tr>
</table>
         */
        public static final int cuDisplayOptions=0x7f010012;
        /** Must be a color reference in the form of "<code>@[<i>package</i>:]color/<i>name</i></code>
or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int badgeTextColor=0x7f010013;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000a;
        public static final int common_signin_btn_text_light=0x7f05000b;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int gold=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int ic_plusone_medium_off_client=0x7f02001a;
        public static final int ic_plusone_small_off_client=0x7f02001b;
        public static final int ic_plusone_standard_off_client=0x7f02001c;
        public static final int ic_plusone_tall_off_client=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int more=0x7f02001f;
        public static final int playhaven=0x7f020020;
        public static final int playhaven_badge=0x7f020021;
        public static final int playhaven_overlay=0x7f020022;
        public static final int tv_ad=0x7f020023;
        public static final int tv_ad2=0x7f020024;
    }
    public static final class id {
        public static final int animation=0x7f060007;
        public static final int auto=0x7f060005;
        public static final int button1=0x7f06000a;
        public static final int com_playhaven_android_view_Exit=0x7f06000e;
        public static final int com_playhaven_android_view_Exit_button=0x7f06000f;
        public static final int com_playhaven_android_view_LoadingAnimation=0x7f060010;
        public static final int com_playhaven_android_view_Overlay=0x7f060011;
        public static final int hybrid=0x7f060004;
        public static final int layout=0x7f060008;
        public static final int layout2=0x7f06000b;
        public static final int layoutIinear=0x7f060009;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int satellite=0x7f060002;
        public static final int terrain=0x7f060003;
        public static final int overlay=0x7f060006;
        public static final int playhaven_dialog_view=0x7f06000d;
        public static final int playhaven_activity_view=0x7f06000c;
    }
    public static final class integer {
        /** This is the version of Google Play services this library was built with.
         */
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int playhaven_activity=0x7f030001;
        public static final int playhaven_dialog=0x7f030002;
        public static final int playhaven_exit=0x7f030003;
        public static final int playhaven_loadinganim=0x7f030004;
        public static final int playhaven_overlay=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f04001c;
        public static final int auth_client_needs_enabling_title=0x7f040016;
        public static final int auth_client_needs_installation_title=0x7f040017;
        public static final int auth_client_needs_update_title=0x7f040018;
        public static final int auth_client_play_services_err_notification_msg=0x7f040019;
        public static final int auth_client_requested_by_msg=0x7f04001a;
        public static final int auth_client_using_bad_version_title=0x7f040015;
        public static final int common_google_play_services_enable_button=0x7f040007;
        public static final int common_google_play_services_enable_text=0x7f040006;
        public static final int common_google_play_services_enable_title=0x7f040005;
        public static final int common_google_play_services_install_button=0x7f040004;
        public static final int common_google_play_services_install_text_phone=0x7f040002;
        public static final int common_google_play_services_install_text_tablet=0x7f040003;
        public static final int common_google_play_services_install_title=0x7f040001;
        public static final int common_google_play_services_invalid_account_text=0x7f04000d;
        public static final int common_google_play_services_invalid_account_title=0x7f04000c;
        public static final int common_google_play_services_network_error_text=0x7f04000b;
        public static final int common_google_play_services_network_error_title=0x7f04000a;
        public static final int common_google_play_services_unknown_issue=0x7f04000e;
        public static final int common_google_play_services_unsupported_date_text=0x7f040011;
        public static final int common_google_play_services_unsupported_text=0x7f040010;
        public static final int common_google_play_services_unsupported_title=0x7f04000f;
        public static final int common_google_play_services_update_button=0x7f040012;
        public static final int common_google_play_services_update_text=0x7f040009;
        public static final int common_google_play_services_update_title=0x7f040008;
        public static final int common_signin_button_text=0x7f040013;
        public static final int common_signin_button_text_long=0x7f040014;
        public static final int hello=0x7f04001d;
        public static final int lib_name=0x7f040000;
        public static final int location_client_powered_by_google=0x7f04001b;
        public static final int playhaven_public_api_server=0x7f04001e;
        public static final int playhaven_request_content=0x7f040021;
        public static final int playhaven_request_event=0x7f040025;
        public static final int playhaven_request_install=0x7f040026;
        public static final int playhaven_request_iap_tracking=0x7f040023;
        public static final int playhaven_request_open_v3=0x7f04001f;
        public static final int playhaven_request_open_v4=0x7f040020;
        public static final int playhaven_request_push=0x7f040024;
        public static final int playhaven_request_subcontent=0x7f040022;
        public static final int token=0x7f040027;
        public static final int secret=0x7f040028;
    }
    public static final class style {
        /** Base application theme, dependent on API level. This theme is replaced
    by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    Theme customizations available in newer API levels can go in
    res/values-vXX/styles.xml, while customizations related to
            backward-compatibility can go here.
        
        Base application theme for API 11+. This theme completely replaces
    AppBaseTheme from res/values/styles.xml on API 11+ devices.
    API 11 theme customizations can go here.
        
        Base application theme for API 14+. This theme completely replaces
    AppBaseTheme from BOTH res/values/styles.xml and
    res/values-v11/styles.xml on API 14+ devices.
    API 14 theme customizations can go here.
         */
        public static final int AppBaseTheme=0x7f080000;
        /** Application theme.
             All customizations that are NOT specific to a particular API-level can go here.
         */
        public static final int AppTheme=0x7f080001;
        public static final int com_playhaven_android_view_LoadingAnimation_indicator=0x7f080003;
        public static final int com_playhaven_android_view_LoadingAnimation_layout=0x7f080002;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.cyvevo.shadowninja:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.cyvevo.shadowninja:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.cyvevo.shadowninja:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.


          <p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>auto</code></td><td>0</td><td></td></tr>
<tr><td><code>standard</code></td><td>1</td><td></td></tr>
<tr><td><code>mediumRectangle</code></td><td>2</td><td></td></tr>
<tr><td><code>wide</code></td><td>3</td><td></td></tr>
<tr><td><code>wide_skyscraper</code></td><td>4</td><td></td></tr>
</table>

          @attr name com.cyvevo.shadowninja:adSize
        */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.cyvevo.shadowninja:adSizes
        */
        public static final int AdsAttrs_adSizes=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.cyvevo.shadowninja:adUnitId
        */
        public static final int AdsAttrs_adUnitId=2;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.cyvevo.shadowninja:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.cyvevo.shadowninja:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.cyvevo.shadowninja:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.cyvevo.shadowninja:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.cyvevo.shadowninja:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.cyvevo.shadowninja:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.cyvevo.shadowninja:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.cyvevo.shadowninja:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.cyvevo.shadowninja:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.cyvevo.shadowninja:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.cyvevo.shadowninja:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.cyvevo.shadowninja:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.cyvevo.shadowninja:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.cyvevo.shadowninja:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:cameraBearing
        */
        public static final int MapAttrs_cameraBearing=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat=2;
        /**
          <p>This symbol is the offset where the {@link R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng=3;
        /**
          <p>This symbol is the offset where the {@link R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:cameraTilt
        */
        public static final int MapAttrs_cameraTilt=4;
        /**
          <p>This symbol is the offset where the {@link R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:cameraZoom
        */
        public static final int MapAttrs_cameraZoom=5;
        /**
          <p>This symbol is the offset where the {@link R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>May be one of the following constant values.
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</table>

          @attr name com.cyvevo.shadowninja:mapType
        */
        public static final int MapAttrs_mapType=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiCompass
        */
        public static final int MapAttrs_uiCompass=6;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures=7;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures=8;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures=9;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls=10;
        /**
          <p>This symbol is the offset where the {@link R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures=11;
        /**
          <p>This symbol is the offset where the {@link R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle=12;
        /**
          <p>This symbol is the offset where the {@link R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.cyvevo.shadowninja:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop=13;
        /** Attributes that can be used with a com_playhaven_android_view_Badge.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_playhaven_android_view_Badge_badgeTextColor com.cyvevo.shadowninja:badgeTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_playhaven_android_view_Badge_placementTag com.cyvevo.shadowninja:placementTag}</code></td><td></td></tr>
           </table>
           @see #com_playhaven_android_view_Badge_badgeTextColor
           @see #com_playhaven_android_view_Badge_placementTag
         */
        public static final int[] com_playhaven_android_view_Badge={
            0x7f010011, 0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#badgeTextColor}
          attribute's value can be found in the {@link #com_playhaven_android_view_Badge} array.


          @attr name com.cyvevo.shadowninja:badgeTextColor
        */
        public static final int com_playhaven_android_view_Badge_badgeTextColor=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#placementTag}
          attribute's value can be found in the {@link #com_playhaven_android_view_Badge} array.


          @attr name com.cyvevo.shadowninja:placementTag
        */
        public static final int com_playhaven_android_view_Badge_placementTag=0;
        /** Attributes that can be used with a com_playhaven_android_view_PlayHavenView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_playhaven_android_view_PlayHavenView_cuDisplayOptions com.cyvevo.shadowninja:cuDisplayOptions}</code></td><td></td></tr>
           <tr><td><code>{@link #com_playhaven_android_view_PlayHavenView_placementTag com.cyvevo.shadowninja:placementTag}</code></td><td></td></tr>
           </table>
           @see #com_playhaven_android_view_PlayHavenView_cuDisplayOptions
           @see #com_playhaven_android_view_PlayHavenView_placementTag
         */
        public static final int[] com_playhaven_android_view_PlayHavenView={
            0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#cuDisplayOptions}
          attribute's value can be found in the {@link #com_playhaven_android_view_PlayHavenView} array.

          <p>Must be one or more (separated by '|') of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>autoload</code></td><td>1</td><td></td></tr>
<tr><td><code>hideOnAction</code></td><td>2</td><td></td></tr>
<tr><td><code>suppressDialog</code></td><td>4</td><td></td></tr>
<tr><td><code>forceOffline</code></td><td>8</td><td></td></tr>
</table>


          @attr name com.cyvevo.shadowninja:cuDisplayOptions
        */
        public static final int com_playhaven_android_view_PlayHavenView_cuDisplayOptions=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#placementTag}
          attribute's value can be found in the {@link #com_playhaven_android_view_PlayHavenView} array.


          @attr name com.cyvevo.shadowninja:placementTag
        */
        public static final int com_playhaven_android_view_PlayHavenView_placementTag=0;
    }
}
