/*
 * The contract for ad views. Integer codes name the ad source or show order and the screen form
 * (banner, rect, full screen, wall). The methods hide, close, first-show or open the ad, and
 * getAdInfo returns its BaseADInfo.
 */
package com.drarelin.base;

interface AdBaseLayout{
	int AD_SHOW_TYPE_UNKNOW = 0;
	int AD_SHOW_TYPE_NONE = 1;
	int AD_SHOW_TYPE_GADFIRST = 2;
	int AD_SHOW_TYPE_IADFIRST = 3;
	int AD_SHOW_TYPE_GADONLY = 4;
	int AD_SHOW_TYPE_IADONLY = 5;
	int AD_SHOW_TYPE_YOUMI = 10;
	int AD_SHOW_TYPE_DUOMENG = 11;
	int AD_SHOW_TYPE_MOBWIN = 12;
	int AD_SHOW_TYPE_ADER = 13;
	int AD_SHOW_TYPE_ANWO = 14;
	int AD_SHOW_TYPE_AIDE = 15;
	int AD_SHOW_TYPE_INMO = 16;
	int AD_SHOW_TYPE_VPON = 17;
	int AD_SHOW_TYPE_ADCN = 18;
	int AD_SHOW_TYPE_BIDU = 19;
	int AD_SHOW_TYPE_WANPU = 32;
	int AD_SHOW_TYPE_YIJIFEN = 31;
	
	int AD_SHOW_TYPE_ADMOB_MEDIATION = 102;
	int AD_SHOW_TYPE_MONGO= 101;
	int AD_SHOW_TYPE_GUOMOB= 80;

	int AD_SCREEN_TYPE_BANNER = 0;
	int AD_SCREEN_TYPE_RECT = 1;
	int AD_SCREEN_TYPE_FULL_SCREEN = 2;
	int AD_SCREEN_TYPE_WALL = 3;//积分墙

	/**
	 * Interface fields are implicitly static final, so this is a fixed constant equal to the
	 * banner code 0 and holds no state for each view.
	 */
	int m_ad_type = AD_SCREEN_TYPE_BANNER;
	void HideAd(Boolean bhide);
	void CloseAd();
	void FirstShow();
	void openAD();
	BaseADInfo getAdInfo();
}
