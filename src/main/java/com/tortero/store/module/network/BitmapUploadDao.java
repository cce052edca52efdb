/*
 * Uploads a list of image DTOs as JSON through BazaarPostDao after replacing each picture path
 * with base64 image text. BitmapUploadThread reads and encodes the images off the caller's thread,
 * then puts the list in mParamsMap and sends it in one request.
 */
package com.tortero.store.module.network;

import android.graphics.Bitmap;

import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.ImagePathDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapUploadDao<T> extends BazaarPostDao<T> {

    private Map<String, List<? extends ImagePathDto>> mParamsMap;

    /**
     * This constructor creates mParamsMap, which UploadDataProcessing writes to.
     */
    public BitmapUploadDao(String url, Class<T> clz, int type, boolean verifyKey) {
        super(url, clz, type);
        mParamsMap = new HashMap<String, List<? extends ImagePathDto>>();
        // Replaces the true that the superclass constructor set.
        needVerifyKey(verifyKey);
    }

    public BitmapUploadDao(String url, Class<T> clz, int type) {
        super(url, clz, type);
        mParamsMap = new HashMap<String, List<? extends ImagePathDto>>();
    }

    private void UploadDataProcessing(List<? extends ImagePathDto> list) {
        // The same key is reused each time, so every call replaces the earlier list before the map
        // is serialized and sent.
        mParamsMap.put("", list);
        JSONpackaging("", mParamsMap);
    }

    class BitmapUploadThread extends Thread {

        List<? extends ImagePathDto> mList;

        /**
         * Must be called before start(), because run() iterates mList.
         */
        public void initParams (List<? extends ImagePathDto> list) {
            mList = list;
        }

        @Override
        public void run() {
            super.run();
            for (int i = 0; i < mList.size(); i++) {
                Bitmap mBitmap = BitmapUtil.readBitMap(mList.get(i).getPicturecode());
                String mStr = BitmapUtil.imageBase64(mBitmap);
                // The DTOs are changed in place, so afterwards the caller's objects hold encoded
                // image text instead of paths.
                mList.get(i).setPicturecode(mStr);
            }
            UploadDataProcessing(mList);
        }
    }
}
