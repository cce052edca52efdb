/*
 * Static launchers, one per screen: each builds an explicit Intent, adds the extras that screen
 * reads under fixed string keys, and starts it from the given Context or Fragment. Launchers that
 * start for a result cast the Context to Activity, so their callers must pass an Activity and
 * match the request code in onActivityResult. The key and code constants declared between the
 * methods repeat the literals written here. A key written on one side and read under another name
 * gives the target a missing extra, not an error.
 */
package com.tortero.store.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.CompareMainListDto;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.view.classify.ClassifyActivity;
import com.tortero.store.presentation.view.comment.CommentActivity;
import com.tortero.store.presentation.view.compare.BrandActivity;
import com.tortero.store.presentation.view.compare.CompareDetailsActivity;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.home.CustomSlideAnimation;
import com.tortero.store.presentation.view.home.DiaperAndPowerActivity;
import com.tortero.store.presentation.view.home.FindListActivity;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.home.MilkDiaperDetailActivity;
import com.tortero.store.presentation.view.home.TryOnActivity;
import com.tortero.store.presentation.view.home.ZerobuyActivity;
import com.tortero.store.presentation.view.personcenter.AddressManagerActivity;
import com.tortero.store.presentation.view.personcenter.AdressActivity;
import com.tortero.store.presentation.view.personcenter.MyCollectActivity;
import com.tortero.store.presentation.view.personcenter.MyCommentActivity;
import com.tortero.store.presentation.view.personcenter.MyContantActivity;
import com.tortero.store.presentation.view.personcenter.MyGiftActivity;
import com.tortero.store.presentation.view.personcenter.MyInforActivity;
import com.tortero.store.presentation.view.personcenter.MyNotifyActivity;
import com.tortero.store.presentation.view.personcenter.MyOrderActivity;
import com.tortero.store.presentation.view.personcenter.MyPhotoActivity;
import com.tortero.store.presentation.view.personcenter.MyPraiseActivity;
import com.tortero.store.presentation.view.personcenter.MyPrizeActivity;
import com.tortero.store.presentation.view.personcenter.MyScoreActivity;
import com.tortero.store.presentation.view.personcenter.PersonCenterActivity;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.tortero.store.presentation.view.personcenter.SignActivity;
import com.tortero.store.presentation.view.personcenter.SignFocusActivity;
import com.tortero.store.presentation.view.personcenter.SystemNotifyActivity;
import com.tortero.store.presentation.view.photoWall.ImageUploadActivity;
import com.tortero.store.presentation.view.photodetail.PhotoDetailActivity;
import com.tortero.store.presentation.view.praise.PraiseListActivity;
import com.tortero.store.presentation.view.search.SearchActivity;
import com.tortero.store.presentation.view.selfsupport.CashiersActivity;
import com.tortero.store.presentation.view.selfsupport.GetCashCouponsActivity;
import com.tortero.store.presentation.view.selfsupport.LogisticsActivity;
import com.tortero.store.presentation.view.selfsupport.OrdersDetailsActivity;
import com.tortero.store.presentation.view.selfsupport.PaySuccessActivity;
import com.tortero.store.presentation.view.selfsupport.SubmitOrdersActivity;
import com.tortero.store.presentation.view.splash.GuideActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginSettingActivity;

public class ActivityUtil {

	/**
	 * Plain launch with no extras or flags. From a non-Activity Context this needs
	 * FLAG_ACTIVITY_NEW_TASK, which only the three-argument overload adds.
	 */
	public static void startMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * NEW_TASK lets a service or application context launch this. CLEAR_TOP finishes screens above
	 * an existing MainActivity instead of stacking another one. Both extras are Strings, as
	 * MainActivity reads them.
	 */
	public static void startMainActivity(Context context, String go,String mtype) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("XXXXX",go);
		intent.putExtra("mtype",mtype);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startCustomSlideAnimation(Context context) {
		Intent intent = new Intent(context, CustomSlideAnimation.class);
		context.startActivity(intent);
	}

	public static void startGuideActivity(Context context) {
		Intent intent = new Intent(context, GuideActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The "uri" String goes under the same key the Uri overload uses for a Parcelable, so the
	 * target must read it with getStringExtra here but getParcelableExtra for the Uri form.
	 */
	public static void startImageUploadActivity(Fragment context, String uri, int sign) {
		Intent intent = new Intent(context.getActivity(), ImageUploadActivity.class);
		intent.putExtra("id", sign);
		intent.putExtra("uri", uri);
		context.startActivity(intent);
	}
	
	public static void startImageUploadActivity(Fragment context, Uri uri, int sign) {
		// Returns after only logging when the fragment is detached (getActivity() null), the uri
		// is null, or sign is 0, so 0 never reaches the target as an "id".
		if (context.getActivity() == null || uri == null || sign == 0){
			Log.i("else","error");
			return;
		}

			Intent intent = new Intent(context.getActivity(), ImageUploadActivity.class);
			intent.putExtra("id", sign);
			intent.putExtra("uri", uri);
			context.startActivity(intent);
	}

	/**
	 * Same "id" int and "uri" String extras as the Fragment String overload, but started from a
	 * Context with no fragment involved.
	 */
	public static void startImageUploadActivity(Context context, String uri, int sign) {
		Intent intent = new Intent(context, ImageUploadActivity.class);
		intent.putExtra("id", sign);
		intent.putExtra("uri", uri);
		context.startActivity(intent);
	}

	/**
	 * Writes neither "id" nor "uri", so the target falls back to whatever defaults it reads them
	 * with.
	 */
	public static void startImageUploadActivity(Context context) {
		Intent intent = new Intent(context, ImageUploadActivity.class);
		context.startActivity(intent);
	}

	public static void startMyInforActivity(Context context) {
		Intent intent = new Intent(context, MyInforActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Adds a String under "bindOpt". The no-argument overload above leaves that extra absent.
	 */
	public static void startMyInforActivity(Context context, String bindOpt) {
		Intent intent = new Intent(context, MyInforActivity.class);
		intent.putExtra("bindOpt", bindOpt);
		context.startActivity(intent);
	}

	public static void startMyCollectActivity(Context context) {
		Intent intent = new Intent(context, MyCollectActivity.class);
		context.startActivity(intent);
	}

	public static void startMyOrderActivity(Context context) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * location is the tab to show first, under "location" as in startMyScoreActivity.
	 */
	public static void startMyOrderActivity(Context context, int location) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra("location", location);
		context.startActivity(intent);
	}

	public static void startPersonCenterActivity(Context context) {
		Intent intent = new Intent(context, PersonCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Starts target with the address under key, read back with getSerializableExtra(key).
	 */
	public static void startReservationConfirm(Context context, Class<?> target, String key, UserAdressDto dto) {
		Intent intent = new Intent(context, target);
		// The caller picks both target and key, so the key must be the one that target class
		// reads.
		intent.putExtra(key, dto);
		context.startActivity(intent);
	}
	
	
	public static void startMyTryOnActivity(Context context,String tag) {
		Intent intent = new Intent(context, TryOnActivity.class);
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}

	public static void startMyPrizeActivity(Context context) {
		Intent intent = new Intent(context, MyPrizeActivity.class);
		context.startActivity(intent);
	}

	public static void startMyGiftActivity(Context context) {
		Intent intent = new Intent(context, MyGiftActivity.class);
		context.startActivity(intent);
	}

	public static void startMyContantActivity(Context context) {
		Intent intent = new Intent(context, MyContantActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The page index goes under "page", not "location" as in the order and score launchers.
	 */
	public static void startMyContantActivity(Context context, int position) {
		Intent intent = new Intent(context, MyContantActivity.class);
		intent.putExtra("page", position);
		context.startActivity(intent);
	}

	/**
	 * Without unread counts; MyNotifyActivity then reads 0 for each.
	 */
	public static void startMyNotifyActivity(Context context) {
		Intent intent = new Intent(context, MyNotifyActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Three unread counts go under "sys", "com" and "pri". The overload above leaves all three
	 * absent.
	 */
	public static void startMyNotifyActivity(Context context, int sys, int com, int pri) {
		Intent intent = new Intent(context, MyNotifyActivity.class);
		intent.putExtra("sys", sys);
		intent.putExtra("com", com);
		intent.putExtra("pri", pri);
		context.startActivity(intent);
	}

	public static void startSystemNotifyActivity(Context context) {
		Intent intent = new Intent(context, SystemNotifyActivity.class);
		context.startActivity(intent);
	}

	public static void startMyCommentActivity(Context context) {
		Intent intent = new Intent(context, MyCommentActivity.class);
		context.startActivity(intent);
	}

	public static void startMyPraiseActivity(Context context) {
		Intent intent = new Intent(context, MyPraiseActivity.class);

		context.startActivity(intent);
	}

	/**
	 * "location" equals the LOCATION constant, so the target can read it with either.
	 */
	public static void startMyScoreActivity(Context context, int location) {
		Intent intent = new Intent(context, MyScoreActivity.class);
		intent.putExtra("location", location);
		context.startActivity(intent);
	}

	/**
	 * tag doubles as the request code, so the caller's onActivityResult must compare against that
	 * same value. A non-Activity context fails the cast with ClassCastException.
	 */
	public static void startBrandActivity(Context context, int tag) {
		Intent intent = new Intent(context, BrandActivity.class);
		((Activity) context).startActivityForResult(intent, tag);
	}
	
	
	/**
	 * The DTO goes under "COMPARE_DETAIL_INTENT_KEY" and posi under "DETAIL_COUNT_KEY", both as
	 * literal keys with no constant here.
	 */
	public static void startCompareDetailsActivity(Context context, CompareMainListDto compareMainListDto,int posi) {
		Intent intent = new Intent(context, CompareDetailsActivity.class);
		intent.putExtra("COMPARE_DETAIL_INTENT_KEY", compareMainListDto);
		intent.putExtra("DETAIL_COUNT_KEY", posi);
		context.startActivity(intent);
	}


	/**
	 * Request code 1 for SettingActivity, sent from startSettingActivity.
	 */
	public static final int SETTING_REQUEST_CODE = 1;

	public static void startSettingActivity(Context context) {
		Intent intent = new Intent(context,SettingActivity.class);
		((Activity) context).startActivityForResult(intent, SETTING_REQUEST_CODE);
	}
	
	/**
	 * Used by both startAdressActivity and startAddressListActivity(Context), so a result with 200
	 * may come from either AdressActivity or AddressManagerActivity. Only the caller knows which
	 * one it started.
	 */
	public static final int  SITE_REQUESTE_KEY = 200;
	
	public static void startAdressActivity(Context context) {
		Intent intent = new Intent(context, AdressActivity.class);
		((Activity) context).startActivityForResult(intent, SITE_REQUESTE_KEY);
	}

	/**
	 * The choose flag travels as a String, so the target must read it with getStringExtra. This
	 * overload and the two after it start without a result and add one more extra each:
	 * "addressType", then "url".
	 */
	public static void startAddressListActivity(Context context, String isChoose) {
		Intent intent = new Intent(context, AddressManagerActivity.class);
		intent.putExtra("chooseAddress", isChoose);
		context.startActivity(intent);
	}
	public static void startAddressListActivity(Context context, String isChoose, int type) {
		Intent intent = new Intent(context, AddressManagerActivity.class);
		intent.putExtra("chooseAddress", isChoose);
		intent.putExtra("addressType",type);
		context.startActivity(intent);
	}
	public static void startAddressListActivity(Context context, String isChoose, int type,String url) {
		Intent intent = new Intent(context, AddressManagerActivity.class);
		intent.putExtra("chooseAddress", isChoose);
		intent.putExtra("addressType",type);
		intent.putExtra("url",url);
		context.startActivity(intent);
	}
	
	/**
	 * Unlike the overloads above, this sends no "chooseAddress" and starts for a result with code
	 * 200.
	 */
	public static void startAddressListActivity(Context context) {
		Intent intent = new Intent(context, AddressManagerActivity.class);
		((Activity) context).startActivityForResult(intent, SITE_REQUESTE_KEY);
	}

	
	
	/**
	 * Same literal as the "mtype" extra written by startMainActivity(Context, String, String) and
	 * BlackActivity.
	 */
	public static final String SYSTEMTOCOMPARE="mtype";
	
	
	/**
	 * First entry form: a PayDataDto under "PAY_DATA_DTO". The overload below sends "type" and
	 * "tid" instead. Both forms send "fee" and "title" as Strings.
	 */
	public static void startCashiersActivity(Context context,PayDataDto dto ,String fee,String title) {
		Intent intent = new Intent(context,CashiersActivity.class);
		intent.putExtra("PAY_DATA_DTO",dto);
		intent.putExtra("fee", fee);
		intent.putExtra("title",title);
		context.startActivity(intent);
	}
	
	public static void startCashiersActivity(Context context,String fee,int type,String tid,String title) {
		Intent intent = new Intent(context,CashiersActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("tid",tid);
		intent.putExtra("fee", fee);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * The order id travels as a String under "tid", the same key the logistics, cashier and
	 * pay-success launchers use.
	 */
	public static void startOrdersDetailsActivity(Context context, String tid) {
		Intent intent = new Intent(context,OrdersDetailsActivity.class);
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}

	public static void startLogisticsActivity(Context context, String tid) {
		Intent intent = new Intent(context,LogisticsActivity.class);
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}

	/**
	 * Adds a "from" String. The one-argument overload above leaves it absent.
	 */
	public static void startLogisticsActivity(Context context, String tid,String from) {
		Intent intent = new Intent(context,LogisticsActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * Request code 77, used only by startGetCashCouponsActivity.
	 */
	public static final int  COUPONS_REQUEST_CODE= 77;
	/**
	 * "sellerid" and "sku" equal SELLERID and SKU, declared further down.
	 */
	public static void startGetCashCouponsActivity(Context context,String seller ,String sku) {
		Intent intent = new Intent(context,GetCashCouponsActivity.class);
		intent.putExtra("sellerid",seller);
		intent.putExtra("sku", sku);
		((Activity) context).startActivityForResult(intent, COUPONS_REQUEST_CODE);
	}

	/**
	 * The order number goes under "sn_lblm", which SNLBLM repeats below.
	 */
	public static void startPaySuccessActivity(Context context, String orderNo,String tid) {
		Intent intent = new Intent(context,PaySuccessActivity.class);
		intent.putExtra("sn_lblm", orderNo);
		intent.putExtra("tid",tid);
		context.startActivity(intent);
		
	}
	
	public static void startSignActivity(Context context) {
		Intent intent = new Intent(context,SignActivity.class);
		context.startActivity(intent);
	}
	
	
	public static void startClassifyActivity(Context context) {
		Intent intent = new Intent(context,ClassifyActivity.class);
		context.startActivity(intent);
	}
	
	public static void startLoginActivity(Context context) {
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
	}
	
	public static final int OTHER_REQUEST = 2222;
	/**
	 * Same screen as startLoginActivity, but started for result code 2222, so the calling Activity
	 * can react when login returns.
	 */
	public static void startLoginActivityForResult(Context context) {
		Intent intent = new Intent(context,LoginActivity.class);
		((Activity)context).startActivityForResult(intent,OTHER_REQUEST);
	}
	
	
	/**
	 * Key for the PhotoWallDto sent by startPhotoDetailActivity(Context, PhotoWallDto).
	 */
	public static final String PHOTO_WALL_DTO="photo_wall_dto";
	
	
	public static final String PARAM="param";
	
	/**
	 * All order data travels as one JSON String under "param", so the target has to parse it
	 * itself.
	 */
	public static void startSubmitOrdersActivity(Context context,String intentDataJson) {
		Intent intent = new Intent(context,SubmitOrdersActivity.class);
		intent.putExtra(PARAM,intentDataJson);
		context.startActivity(intent);
	}
	
	/**
	 * Equals the "id" literal used by the image-upload launchers, but those extras go to a
	 * different screen.
	 */
	public final static String COMMENT_TOPIC_ID="id";
	public static final int COMMENT_REQUEST = 1011;
	public static void startCommentActivity(Context context,String topicId) {
		Intent intent = new Intent(context,CommentActivity.class);
		intent.putExtra(COMMENT_TOPIC_ID,topicId);
		((Activity) context).startActivityForResult(intent, COMMENT_REQUEST);
	}
	

	
	public static final String LOCATION="location";

	public static final int COMMENT_RESULT = 1002;
	
	public static final int SIGN_REQUEST = 3001;
	public static final int SIGN_RESULT = 3002;
	
	
	public final static String PICTRUE_TITLE="pic_title";
	public final static String PICTRUE_ID="pic_id";
	/**
	 * The picture id goes in as an int under "pic_id".
	 */
	public static void startPhotoDetailActivity(Context context,int PICTURE_ID) {
		Intent intent = new Intent(context,PhotoDetailActivity.class);
		intent.putExtra(PICTRUE_ID,PICTURE_ID);
		context.startActivity(intent);
	}

	/**
	 * This form uses its own keys, "userid", "picid" (a long) and "type" (equal to TYPE), not the
	 * "pic_id" key of the other overloads.
	 */
	public static void startPhotoDetailActivity(Context context,int USER_ID,long PICTURE_ID,int t) {
		Intent intent = new Intent(context,PhotoDetailActivity.class);
		intent.putExtra("userid",USER_ID);
		intent.putExtra("picid",PICTURE_ID);
		intent.putExtra("type",t);
		context.startActivity(intent);
	}
	
	/**
	 * Like the int-only overload, plus the title under "pic_title".
	 */
	public static void startPhotoDetailActivity(Context context,int PICTURE_ID,String PICTURE_TITLE) {
		Intent intent = new Intent(context,PhotoDetailActivity.class);
		intent.putExtra(PICTRUE_ID,PICTURE_ID);
		intent.putExtra(PICTRUE_TITLE,PICTURE_TITLE);
		context.startActivity(intent);
	}
	
	
	public final static String SCORE_LOCATION = "score_location";
	
	
	
	public final static String TYPE = "type";
	
	
	public static void startPhotoDetailActivity(Context context,PhotoWallDto photoWallDto) {
		Intent intent = new Intent(context,PhotoDetailActivity.class);
		intent.putExtra(PHOTO_WALL_DTO,photoWallDto);
		context.startActivity(intent);
	}
	
	
	
	/**
	 * BINDPHONE_RESULT and BINDPHONE_REQUEST differ only in digit order, 1009 against 1099. Only
	 * the request code is sent from this file.
	 */
	public final static int BINDPHONE_RESULT = 1009;
	public final static int BINDPHONE_REQUEST = 1099;
	/**
	 * isChangePhone goes in as an int and isnewmembers as a boolean, and the result comes back
	 * with code 1099.
	 */
	public static void startLoginSetting(Context context,int isChangePhone,boolean isnewmembers) {
		Intent intent = new Intent(context,LoginSettingActivity.class);
		intent.putExtra("login_setting_key",isChangePhone);
		intent.putExtra("newmembers",isnewmembers);
		((Activity) context).startActivityForResult(intent, BINDPHONE_REQUEST);
	}
	
	/**
	 * Same literal as the "title" keys written by the cashier launchers and
	 * startDiaperAndPowerDetailsActivity.
	 */
	public final static String TITLE = "title";
	
	
	public final static String SIGNURL = "signurl";

	/**
	 * Writes a long under "pic_id", while startPhotoDetailActivity writes an int under the same
	 * key. Bundle getters are typed, so PraiseListActivity must use getLongExtra, or it gets its
	 * default.
	 */
	public static void startPraiseListActivity(Context context,long pICTURE_ID) {
		Intent intent = new Intent(context,PraiseListActivity.class);
		intent.putExtra(PICTRUE_ID,pICTURE_ID);
		context.startActivity(intent);
	}
	
	public final static String VIDEOURLKEY = "videourl";
	public final static String VIDEONAMEKEY = "videoname";
	public final static String VIDEOUTYPEKEY = "videotype";
	
	public static final int HOMEDETAILS_REQUEST = 272;
	public static final int HOMEDETAILS_RESULT = 273;

	/**
	 * All three HomeDetailsActivity overloads write "hom_details_type", but the rest differ. Here
	 * it is "hom_details_dto" and "j"; the next is url, "integral_id" and "exchange_type"; the
	 * last is url, "cuid" and "t". A reader must not expect keys from another form.
	 */
	public static void startHomeDetailsActivity(Context context, int type, BaseDiscoverListDto dto,int j) {
		Intent intent = new Intent(context,HomeDetailsActivity.class);
		intent.putExtra("hom_details_type", type);
		intent.putExtra("hom_details_dto", dto);
		intent.putExtra("j",j);
		context.startActivity(intent);
	}
	
	
	/**
	 * "classify_id" comes from Contants for the same key at launch time, so the search text and
	 * category id travel together.
	 */
	public static void startSearchActivity(Context context,String key) {
		Intent intent = new Intent(context,SearchActivity.class);
		intent.putExtra("search",key);
		intent.putExtra("classify_id",Contants.getInstance().getClassifyId(key));
		context.startActivity(intent);
	}



	public final static String SKU = "sku";
	public final static String SELLERID = "sellerid";

	public static void startHomeDetailsActivity(Context context,int type,String url,String id,int exchangeType) {
		Intent intent = new Intent(context,HomeDetailsActivity.class);
		intent.putExtra("hom_details_type", type);
		intent.putExtra("hom_details_url", url);
		intent.putExtra("integral_id", id);
		intent.putExtra("exchange_type", exchangeType);
		context.startActivity(intent);
	}

	public final static String FIXEDAD = "fixedad";
	/**
	 * isFix goes under "cuid" and fromType under "t". FIXEDAD's "fixedad" is not among the keys
	 * written here.
	 */
	public static void startHomeDetailsActivity(Context context,int type,String url,int isFix,int fromType) {
		Intent intent = new Intent(context,HomeDetailsActivity.class);
		intent.putExtra("hom_details_type", type);
		intent.putExtra("hom_details_url", url);
		intent.putExtra("cuid", isFix);
		intent.putExtra("t", fromType);
		context.startActivity(intent);
		
		
	}


	public static void startSearchActivity(Context context) {
		Intent intent = new Intent(context,SearchActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The URL goes under SIGNURL ("signurl") and the title under "sign_title", not under TITLE.
	 */
	public static void startSignFocusActivity(Context context,String signurl,String title) {
		Intent intent = new Intent(context,SignFocusActivity.class);
		intent.putExtra(SIGNURL, signurl);
		intent.putExtra("sign_title", title);
		context.startActivity(intent);
	}
	
	
	public static void startMyPhotoActivity(Context context) {
		Intent intent = new Intent(context,MyPhotoActivity.class);
		context.startActivity(intent);
	}


	public final static String ADCLASS ="adclass";
	
	public final static String OTHER_DETAIL_URL = "other_detail_url";

	public final static String OTHER_DETAIL_NAME = "other_detail_name";

	/**
	 * These equal the literal "fee", "sn_lblm" and "tid" keys written by the cashier, pay-success,
	 * order and logistics launchers, so targets can read with either form.
	 */
	public final static String FEE = "fee";
	public final static String SNLBLM = "sn_lblm";
	public final static String TID = "tid";
	
	/**
	 * types goes under TYPE ("type") and ad under ADCLASS.
	 */
	public static void startOtherDetailActivity(Context context,String url,String title,String ad,String types) {
		Intent intent = new Intent(context, OtherDetailActivity.class);
		intent.putExtra(OTHER_DETAIL_URL, url);
		intent.putExtra(ADCLASS, ad);
		intent.putExtra(TYPE, types);
		intent.putExtra(OTHER_DETAIL_NAME, title);

		context.startActivity(intent);
	}

	/**
	 * Same four extras as the overload above, plus "from".
	 */
	public static void startOtherDetailActivity(Context context,String url,String title,String ad,String types,String from) {
		Intent intent = new Intent(context, OtherDetailActivity.class);
		intent.putExtra(OTHER_DETAIL_URL, url);
		intent.putExtra(ADCLASS, ad);
		intent.putExtra(TYPE, types);
		intent.putExtra(OTHER_DETAIL_NAME, title);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}
	
	public static void startZerobuyActivity(Context context) {
		Intent intent = new Intent(context, ZerobuyActivity.class);
		context.startActivity(intent);
	}

	public static void startMyFindListActivity(Context context) {
		Intent intent = new Intent(context, FindListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * "current" is sent as a String.
	 */
	public static void startDiaperAndPowerActivity(Context context,String current) {
		Intent intent = new Intent(context, DiaperAndPowerActivity.class);
		intent.putExtra("current", current);
		context.startActivity(intent);
	}

	/**
	 * Parameters are remapped to other key names: title goes under "type", title1 under "imgUrl",
	 * str under "title", str1 under "subTitle", and id under "brandId". For example, a call with
	 * ("milk", 5, "u.png", "A", "B") gives type=milk, brandId=5, imgUrl=u.png, title=A,
	 * subTitle=B.
	 */
	public static void startDiaperAndPowerDetailsActivity(Context context,String title,int id,String title1,String str,String str1) {
		Intent intent = new Intent(context, MilkDiaperDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("type", title);
		bundle.putString("imgUrl", title1);
		bundle.putString("subTitle", str1);
		bundle.putString("title", str);
		bundle.putInt("brandId",id);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
