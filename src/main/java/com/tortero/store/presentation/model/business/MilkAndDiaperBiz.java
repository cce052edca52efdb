/*
 * Loads paged items of a brand at three depths (by type and brand, also by sub-id, and also by
 * value) and passes the results to a BaseCallbackBiz. Each start method sets its parameters on one
 * shared GET DAO and starts it. Each next method adds one to the page number it is given and calls
 * the matching start method. The caller keeps the current page number and must pass it in, since
 * nothing here stores it.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MilkAndDiaperDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

/**
  * 奶粉 和  纸尿裤  二级界面业务类
 */
public class MilkAndDiaperBiz extends BaseTaskListener { 
	
	private BazaarGetDao<MilkAndDiaperDto> mDao;
	private BaseCallbackBiz mCallbackBiz; 
	
	public MilkAndDiaperBiz(BaseCallbackBiz biz) {
		this.mCallbackBiz = biz; 
		mDao = new BazaarGetDao<MilkAndDiaperDto>("http://api.shop.example/rest/brand/subject",
				MilkAndDiaperDto.class, 1);
		mDao.registerListener(this); 
	} 
	
	/**
	 * 获取第一页数据
	 * @param type   分类
	 * @param brandid
	 * @param pagenum
	 * @param pagecount
	 */
	public void  startFirstData(int type,String brandid,int pagenum,int pagecount){
		// pagenum and pagecount are sent as given; nothing here checks them for zero or negative
		// values.
		mDao.putParams("type", type); 
		mDao.putParams("brandid", brandid); 
		mDao.putParams("pagenum", pagenum); 
		mDao.putParams("pagecount", pagecount);
		mDao.asyncDoAPI(); 
	}  
	
	/**
	 *  获取 subId 项下的数据
	 * @param type  分类
	 * @param brandid 
	 * @param subId
	 * @param pagenum
	 * @param pagecount
	 */
	public void startSubData(int type,String brandid,String subId,int pagenum,int pagecount){
		mDao.putParams("type", type); 
		mDao.putParams("brandid", brandid); 
		// Adds subid on top of the type, brand and paging parameters that startFirstData uses.
		mDao.putParams("subid", subId); 
		mDao.putParams("pagenum", pagenum); 
		mDao.putParams("pagecount", pagecount);
		mDao.asyncDoAPI(); 
	} 
	
	
	/**
	 * 获取子分类  项下的数据 
	 * @param type
	 * @param brandid
	 * @param subid
	 * @param val
	 * @param pagenum
	 * @param pagecount
	 */
	public void startSubSubData(int type,String brandid,String subid,String val,int pagenum,int pagecount){
		mDao.putParams("type", type); 
		mDao.putParams("brandid", brandid); 
		mDao.putParams("subid", subid); 
		mDao.putParams("val", val); 
		mDao.putParams("pagenum", pagenum); 
		mDao.putParams("pagecount", pagecount);
		mDao.asyncDoAPI();  
	}
	
	
	/**
	 * 获取下一页 第一目录的数据
	 * @param type   分类
	 * @param brandid
	 * @param pagenum
	 * @param pagecount
	 */
	public void nextFirstData(int type,String brandid,int pagenum,int pagecount){
		// The page is not tracked here: passing pagenum 2 requests page 3, and passing the same
		// value twice asks for the same page twice.
		pagenum = pagenum+1; 
		startFirstData(type, brandid, pagenum, pagecount);
	}  
	
	public void nextSubData(int type,String brandid,String subId,int pagenum,int pagecount){
		pagenum=pagenum+1; 
		startSubData(type, brandid, subId, pagenum, pagecount);
	} 
	
	public void nextSubSubData(int type,String brandid,String subId,String val,int pagenum,int pagecount){
		pagenum=pagenum+1; 
		startSubSubData(type, brandid, subId, val, pagenum, pagecount);
	} 
	
	
	
	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse); 
		// Every start and next method ends here, since they all share one DAO and this listener.
		mCallbackBiz.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	} 
	
	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError);
		mCallbackBiz.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	} 
}
