/*
 * Persists accounts and the current session in two GsonCache directories. Accounts are keyed by
 * the encoded user name and the session by the encoded class simple name. Legacy LoginRecord data
 * is read through AccountStorage and converted to UserData marked as old version. getAllAccounts
 * merges both sources, and getCurrentAccount picks whichever store was written more recently.
 */
package com.tortero.storelibs.libs.account;

import android.content.Context;
import android.text.TextUtils;

import com.tortero.storelibs.data.account.model.AccountProfile;
import com.tortero.storelibs.libs.account.bean.User2;
import com.tortero.storelibs.libs.account.bean.UserData;
import com.tortero.storelibs.libs.core.codec.ObjectSerializer;
import com.tortero.storelibs.libs.core.codec.StringEncoder;
import com.tortero.storelibs.libs.core.storage.impl.DefaultPathProvider;
import com.tortero.storelibs.libs.core.storage.impl.GsonCache;
import com.tortero.storelibs.libs.record.LoginRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountStore {
    
    private GsonCache userDataStore;
    private GsonCache userStore;

    private AccountStore() {
        userDataStore = new GsonCache(DefaultPathProvider.getInstance().getConfigDir("userdata").getAbsolutePath(),
                new ObjectSerializer());
        userStore = new GsonCache(DefaultPathProvider.getInstance().getConfigDir("user").getAbsolutePath(),
        		new ObjectSerializer());
    }

    private static AccountStore instance;

    /**
     * Creation is synchronized on the class so concurrent first calls build a single instance.
     */
    public static AccountStore getInstance() {
        synchronized (AccountStore.class) {
            if (instance == null) {
                instance = new AccountStore();
            }
        }
        return instance;
    }

    /**
     * Records with the same user name share one key, because the key depends only on the name.
     */
    public void saveAccount(UserData user) {
        String key = StringEncoder.encode(user.getUserName());
        userDataStore.save(user, key);
    }

    public UserData readAccount(User2 user) {
        String key = StringEncoder.encode(user.getUserName());
        return userDataStore.loadAs(UserData.class, key);
    }
    
    /**
     * 获得当前已登录过的用户
     */
    public UserData getCurrentAccount(Context context) {
        UserData account = null;
        User2 user = loadSession();
        AccountProfile current = AccountStorage.getInstance().loadSavedAccount(context);
    	if (user !=null ||current!=null){//用户已经登录过
    		 if (user !=null &&current ==null){
    	    	account = this.readAccount(user);
    		  }else if (user==null &&current !=null){
    			  account = this.resolveAccount(context,current);    			  
    		  }else if (user !=null && current !=null){//两份记录都存在,取修改时间较新的一份
				// The session file uses the same key as loadSession, so its timestamp reflects the
				// last saveSession.
				File fSession = userStore.getFile(StringEncoder.encode(User2.class.getSimpleName()));
				File fUser = AccountStorage.getInstance().getDataFile(context);						
    			 if (fSession.lastModified() >= fUser.lastModified()){
    				 account = this.readAccount(user);
    			 }else{
    				 account = this.resolveAccount(context,current);
    			 }      			              			  
    		  }    		    
    	}
        return account;
    }
    
    /**
     * 解析成newVersion需要用到的User,用于兼容以前用了以前的登录方式的
     */
    private UserData resolveAccount(Context context,AccountProfile current) {
    	// Returns null when AccountStorage cannot read a legacy record for the profile.
    	LoginRecord rec = AccountStorage.getInstance().readAccount(context, current);
    	return rec ==null ? null : toAccount(context, rec);        	
    }
    
    /**
     * Legacy fields hold shifted meanings: openId carries the old name, nickName the old password
     * and token the old open id, so they are mapped back here. An empty login type becomes fromId
     * 0, and a missing file gives time 0, which sorts last.
     */
    private UserData toAccount(Context context, LoginRecord rec){
	  	 UserData userData = new UserData();
  		 String fromId = rec.getLoginType();
  		 File f = AccountStorage.getInstance().getAccountFile(context, rec);

  		 userData.setFromId(Integer.valueOf(TextUtils.isEmpty(fromId) ? "0" : fromId));
  		 userData.setIconPath(rec.getIconPath());
  		 userData.setOldVersion(true);
  		 userData.setOpenId(rec.getToken());
  		 userData.setPwd(rec.getNickName());
  		 userData.setUserName(rec.getOpenId());
  		 userData.setTime((f==null ? 0 : f.lastModified()));
  		 
  		 return userData;
    }

    /**
     * New-format accounts from userDataStore plus every converted legacy record, sorted newest
     * first.
     */
    public List<UserData> getAllAccounts(Context context) {
    	List<UserData> all = new ArrayList<UserData>();
    	all = userDataStore.loadAllAs(UserData.class);
    	List<LoginRecord> list = AccountStorage.getInstance().listAccounts(context);
    	if (list !=null && !list.isEmpty()){
    	    for(LoginRecord rec : list){
    	    	UserData ud = (UserData)toAccount(context, rec);
    	    	if (ud != null) all.add(ud);
    	    }    		
    	}
    	
    	if (!all.isEmpty()){
    		Collections.sort(all, new AccountOrderComparator(this));    	
    	}
   	    	    	
        return all;
    }

    public void removeAccount(UserData user) {
        // Same key as saveAccount: the encoded user name.
        String key = StringEncoder.encode(user.getUserName());
        userDataStore.remove(key);
    }

    public void removeSession(User2 user) {
        // The key comes from the runtime class, while loadSession and clearSession use User2
        // itself; they match when the object is exactly a User2.
        String key = StringEncoder.encode(user.getClass().getSimpleName());
        userStore.remove(key);
    }

    public void saveSession(User2 user) {
        String key = StringEncoder.encode(user.getClass().getSimpleName());
        userStore.save(user, key);
    }

    public User2 loadSession() {
        String key = StringEncoder.encode(User2.class.getSimpleName());
        return userStore.loadAs(User2.class, key);
    }

    public void clearSession() {
        String key = StringEncoder.encode(User2.class.getSimpleName());
        userStore.remove(key);
    }

}
