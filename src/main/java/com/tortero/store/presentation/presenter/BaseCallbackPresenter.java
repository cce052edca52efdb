/*
 * Receiver for relayed results and errors; the presenters shown ignore the boolean that
 * callbackResult returns.
 */
package com.tortero.store.presentation.presenter;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;

public interface BaseCallbackPresenter {
        public boolean callbackResult(Object t, Page page, Status status);
		public void onErrer(int status,String Errer);
}
