/*
 * Orders UserData records newest first by their time value, which getAllAccounts in AccountStore
 * uses to sort its merged account list.
 */
package com.tortero.storelibs.libs.account;

import com.tortero.storelibs.libs.account.bean.UserData;

import java.util.Comparator;

class AccountOrderComparator implements Comparator{
	final AccountStore store;
	
	AccountOrderComparator(AccountStore store){
		this.store =store;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
	    return compareByTime((UserData)o1, (UserData)o2);
	}
	
	public int compareByTime(UserData t1, UserData t2){
   	 	long c1 = t1.getTime();
	   	long c2 = t2.getTime();
	   	
	   	if (c1 == c2) return 0;
	   	
	   	// Example: t1=100, t2=200 gives 1, so the older t1 sorts after t2.
	   	return (c2 - c1)>0 ? 1 : -1;	  
	}
}
