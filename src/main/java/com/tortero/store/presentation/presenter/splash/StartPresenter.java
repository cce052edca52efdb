/*
 * Requests brand data through Start2Biz with INIT_KEY. On success it saves the powder and diaper
 * lists into their own tables on a background thread, then issues the combined stored list to
 * BrandMonitor. On error the monitor is issued null instead. The static mDatabase is shared by all
 * instances: the constructor overwrites it with the application provider, and getInstanceSQLite3
 * creates a new provider only while it is still null. Construct the presenter first, then call
 * startData; results come back through dataResult or errerResult.
 */
package com.tortero.store.presentation.presenter.splash;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tortero.store.library.util.monitor.BrandMonitor;
import com.tortero.store.module.database.DatabasePath;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.Start2Biz;
import com.tortero.store.presentation.model.dto.DiaperAndPowerDto;
import com.tortero.store.presentation.model.dto.DiaperListDto;
import com.tortero.store.presentation.model.dto.InitializeBrandBto;
import com.tortero.store.presentation.model.dto.PowderListDto;
import com.tortero.store.presentation.view.compare.increase.SpellHelper;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

public class StartPresenter implements BaseCallbackBiz {

	private Start2Biz mBiz;
	private Context mContext;
	private List<PackageInfo> mGameList;
	static LBLMDatabaseProvider mDatabase;
	private BrandMonitor mMonitor;

	/**
	 * Synchronized on the class, so at most one provider is created here. If a presenter was
	 * constructed earlier, this returns the application provider that the constructor stored.
	 */
	public static synchronized LBLMDatabaseProvider getInstanceSQLite3(
			Context context) {
		if (mDatabase == null) {
			mDatabase = new LBLMDatabaseProvider(context,
					DatabasePath.getDownloadSavePath() + "lanbalanma/database/",
					"lblm_database.db");
		}
		return mDatabase;
	}

	public StartPresenter(Context context) {
		mContext = context;
		// 初始化数据库
		mDatabase = LblmApplication.getQikeDatabaseProvider();
		// 创建品牌初始化请求
		mBiz = new Start2Biz(context, this, Start2Biz.INIT_KEY);
		
		// When the monitor fires registerCallback, it is handed the brand rows already stored.
		mMonitor = BrandMonitor.getInstance(mRegisterCallback);
	}

	/**
	 * Instance field initializers run before the constructor body, so this is already set when the
	 * constructor passes it to BrandMonitor. When fired, it looks up the monitor through
	 * getInstance() rather than through mMonitor.
	 */
	BrandMonitor.RealTimeDataCallback mRegisterCallback = new BrandMonitor.RealTimeDataCallback() {
		@Override
		public void registerCallback() {
			BrandMonitor.getInstance().IssuedMonitor(getBrandList());
		}
	};

	public void startData() {
		mBiz.startData();
	}

	@Override
	public void dataResult(Object data, Page page, Status status) {
		// The cast holds because mBiz was built with INIT_KEY, whose onComplete passes getData
		// from the InitializeBrandBto request. Saving is moved off the calling thread.
		InitializeBrandBto responseDto = (InitializeBrandBto) data;
		new SaveBeandThread(responseDto).start();
	}

	/**
	 * 后台保存奶粉和纸尿裤品牌列表
	 */
	class SaveBeandThread extends Thread {

		private List<DiaperAndPowerDto> mPowderList;
		private List<DiaperAndPowerDto> mDiaperList;
		private InitializeBrandBto mDto;

		public SaveBeandThread(InitializeBrandBto dto) {
			mDto = dto;
		}

		@Override
		public void run() {
			super.run();
			mPowderList = mDto.getPowderlist();
			mDiaperList = mDto.getDiaperlist();
			
			// Each entry is copied into a new table row and saved. Both lists must be non-null
			// here.
			for (int i = 0; i < mPowderList.size(); i++) {
				mDatabase.save(toRow(new PowderListDto(), mPowderList.get(i)));
			}

			for (int j = 0; j < mDiaperList.size(); j++) {
				mDatabase.save(toRow(new DiaperListDto(), mDiaperList.get(j)));
			}
			
			// This is issued only after both loops, so the monitor receives the rows just saved.
			// getBrandList reads them back from the database, not from mDto.
			mMonitor.IssuedMonitor(getBrandList());
		}
	}

	/**
	 * Copies five fields and derives sortLetters from the initial that SpellHelper gets from
	 * mktName. It fills and returns the row it was given, so the caller's choice of subclass
	 * decides which table the row is saved to.
	 */
	private static GroupMemberBean toRow(GroupMemberBean row, DiaperAndPowerDto dto) {
		row.setId(dto.getId());
		row.setMktName(dto.getMktName());
		row.setMktLogo(dto.getMktLogo());
		row.setSubTitle(dto.getSubTitle());
		row.setRemark(dto.getRemark());
		row.setSortLetters(SpellHelper.getInitial(dto.getMktName()));
		return row;
	}

	/**
	 * 已保存的奶粉品牌，其后是纸尿裤品牌
	 */
	private List<GroupMemberBean> getBrandList() {
		// Copying into a new ArrayList means the queried powder list itself is not modified when
		// the diaper rows are appended.
		List<GroupMemberBean> list = new ArrayList<GroupMemberBean>(getPowderList());
		list.addAll(getDiaperList());
		return list;
	}

	public List<PowderListDto> getPowderList() {
		return mDatabase.queryAll(PowderListDto.class);
	}
	
	public List<DiaperListDto> getDiaperList() {
		return mDatabase.queryAll(DiaperListDto.class);
	}

	@Override
	public void errerResult(int statusCode, String error) {
		// The monitor receives null rather than an empty list, so its consumers must handle null.
		// The status code and message are not used.
		mMonitor.IssuedMonitor(null);
	}
}
