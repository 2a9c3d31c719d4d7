package net.miretra.planv;

public final class R$styleable {
	/** Attributes that can be used with a ArcLayout.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #ArcLayout_childSize net.miretra.planv:childSize}</code></td><td></td></tr>
       <tr><td><code>{@link #ArcLayout_fromDegrees net.miretra.planv:fromDegrees}</code></td><td></td></tr>
       <tr><td><code>{@link #ArcLayout_toDegrees net.miretra.planv:toDegrees}</code></td><td></td></tr>
       </table>
       @see #ArcLayout_childSize
       @see #ArcLayout_fromDegrees
       @see #ArcLayout_toDegrees
     */
public static final int[] ArcLayout={
			0x7f01000f, 0x7f010010, 0x7f010011
			};
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#childSize} attribute's
		  value can be found in the {@link #ArcLayout} array.
		  */
		public static final int ArcLayout_childSize=2;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#fromDegrees} attribute's
		  value can be found in the {@link #ArcLayout} array.
		  */
		public static final int ArcLayout_fromDegrees=0;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#toDegrees} attribute's
		  value can be found in the {@link #ArcLayout} array.
		  */
		public static final int ArcLayout_toDegrees=1;
			/** Attributes that can be used with a SwitchView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #SwitchView_background_act net.miretra.planv:background_act}</code></td><td>the background of inactivity(inact) and activity(act) of switch</td></tr>
       <tr><td><code>{@link #SwitchView_background_inact net.miretra.planv:background_inact}</code></td><td></td></tr>
       <tr><td><code>{@link #SwitchView_background_switch net.miretra.planv:background_switch}</code></td><td> the ON/OFF State</td></tr>
       <tr><td><code>{@link #SwitchView_text_off net.miretra.planv:text_off}</code></td><td></td></tr>
       <tr><td><code>{@link #SwitchView_text_on net.miretra.planv:text_on}</code></td><td>the text(string) of ON and OFF</td></tr>
       </table>
       @see #SwitchView_background_act
       @see #SwitchView_background_inact
       @see #SwitchView_background_switch
       @see #SwitchView_text_off
       @see #SwitchView_text_on
     */
public static final int[] SwitchView={
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
			};
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#background_act} attribute's
		  value can be found in the {@link #SwitchView} array.
		  */
		public static final int SwitchView_background_act=1;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#background_inact} attribute's
		  value can be found in the {@link #SwitchView} array.
		  */
		public static final int SwitchView_background_inact=2;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#background_switch} attribute's
		  value can be found in the {@link #SwitchView} array.
		  */
		public static final int SwitchView_background_switch=0;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#text_off} attribute's
		  value can be found in the {@link #SwitchView} array.
		  */
		public static final int SwitchView_text_off=4;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#text_on} attribute's
		  value can be found in the {@link #SwitchView} array.
		  */
		public static final int SwitchView_text_on=3;
			/** Attributes that can be used with a com_admob_android_ads_AdView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor net.miretra.planv:backgroundColor}</code></td><td></td></tr>
       <tr><td><code>{@link #com_admob_android_ads_AdView_keywords net.miretra.planv:keywords}</code></td><td></td></tr>
       <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor net.miretra.planv:primaryTextColor}</code></td><td></td></tr>
       <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval net.miretra.planv:refreshInterval}</code></td><td></td></tr>
       <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor net.miretra.planv:secondaryTextColor}</code></td><td></td></tr>
       </table>
       @see #com_admob_android_ads_AdView_backgroundColor
       @see #com_admob_android_ads_AdView_keywords
       @see #com_admob_android_ads_AdView_primaryTextColor
       @see #com_admob_android_ads_AdView_refreshInterval
       @see #com_admob_android_ads_AdView_secondaryTextColor
     */
public static final int[] com_admob_android_ads_AdView={
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
			};
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#backgroundColor} attribute's
		  value can be found in the {@link #com_admob_android_ads_AdView} array.
		  */
		public static final int com_admob_android_ads_AdView_backgroundColor=0;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#keywords} attribute's
		  value can be found in the {@link #com_admob_android_ads_AdView} array.
		  */
		public static final int com_admob_android_ads_AdView_keywords=3;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#primaryTextColor} attribute's
		  value can be found in the {@link #com_admob_android_ads_AdView} array.
		  */
		public static final int com_admob_android_ads_AdView_primaryTextColor=1;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#refreshInterval} attribute's
		  value can be found in the {@link #com_admob_android_ads_AdView} array.
		  */
		public static final int com_admob_android_ads_AdView_refreshInterval=4;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#secondaryTextColor} attribute's
		  value can be found in the {@link #com_admob_android_ads_AdView} array.
		  */
		public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
			/** Attributes that can be used with a com_cauly_android_ad_AdView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_action net.miretra.planv:action}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_adtype net.miretra.planv:adtype}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_age net.miretra.planv:age}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_allowcall net.miretra.planv:allowcall}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_appcode net.miretra.planv:appcode}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_dynamicReloadInterval net.miretra.planv:dynamicReloadInterval}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_effect net.miretra.planv:effect}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_gender net.miretra.planv:gender}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_gps net.miretra.planv:gps}</code></td><td></td></tr>
       <tr><td><code>{@link #com_cauly_android_ad_AdView_reloadInterval net.miretra.planv:reloadInterval}</code></td><td></td></tr>
       </table>
       @see #com_cauly_android_ad_AdView_action
       @see #com_cauly_android_ad_AdView_adtype
       @see #com_cauly_android_ad_AdView_age
       @see #com_cauly_android_ad_AdView_allowcall
       @see #com_cauly_android_ad_AdView_appcode
       @see #com_cauly_android_ad_AdView_dynamicReloadInterval
       @see #com_cauly_android_ad_AdView_effect
       @see #com_cauly_android_ad_AdView_gender
       @see #com_cauly_android_ad_AdView_gps
       @see #com_cauly_android_ad_AdView_reloadInterval
     */
public static final int[] com_cauly_android_ad_AdView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
			};
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#action} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_action=0;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#adtype} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_adtype=2;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#age} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_age=4;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#allowcall} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_allowcall=9;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#appcode} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_appcode=1;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#dynamicReloadInterval} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_dynamicReloadInterval=6;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#effect} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_effect=8;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#gender} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_gender=3;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#gps} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_gps=7;
		/**
		  <p>This symbol is the offset where the {@link net.miretra.planv.R$attr#reloadInterval} attribute's
		  value can be found in the {@link #com_cauly_android_ad_AdView} array.
		  */
		public static final int com_cauly_android_ad_AdView_reloadInterval=5;
}
