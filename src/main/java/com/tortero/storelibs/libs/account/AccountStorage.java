/*
 * Locates, reads and deletes encrypted login files under a base directory: one device-wide profile
 * file named by a device key built from build properties, plus one file per user in a users folder
 * whose name combines that device key with an account id. Every path starts from getBaseDir, which
 * picks external storage when write permission is granted and the card is mounted, else the app's
 * private data folder. Reads load the file bytes, decrypt them with AES/CBC and deserialize them
 * through RecordInputStream, which admits only the two record classes. Most methods catch
 * failures, print them and return null or do nothing; the two readers share one lock on the class
 * object.
 */
package com.tortero.storelibs.libs.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tortero.storelibs.data.account.model.AccountProfile;
import com.tortero.storelibs.libs.record.LoginRecord;
import com.tortero.storelibs.libs.core.codec.StringEncoder;
import com.tortero.storelibs.libs.core.util.DeviceIdHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountStorage {
	/**
	 * Eager singleton; the class has no instance fields, so the single instance only groups the
	 * methods.
	 */
	private static final AccountStorage INSTANCE = new AccountStorage();
	private AccountStorage(){
		
	}
	
	public static AccountStorage getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Added as the text "3" at the front of the string encoded by getDeviceKey, so changing it
	 * changes every file name built from the device key.
	 */
	private static final int KEY_PREFIX=3;
	
	/**
	 * 删除保存的登录记录
	 * @param context
	 */
	public void clearData(Context context) {
		try {
			deleteDataFile(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the profile file at the device-key path; when the device key is null or empty the
	 * step is skipped, so no path ending in "null" is touched.
	 */
	private void deleteDataFile(Context context) {
		try {
			String sBaseDir=getBaseDir(context);
			String dkey=getDeviceKey(context);
			if(!TextUtils.isEmpty(dkey)){
				String sPath=sBaseDir+"/muzhiwan/data/"+dkey;
				File f=new File(sPath);
				if(f.exists()){
					f.delete();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * When loginType is non-empty the file key becomes account+loginType (account "abc" and type
	 * "2" give "abc2") and the passed id is ignored; otherwise the id is the key, the same rule
	 * getAccountFile and readAccount use.
	 */
	public void deleteFileFor(Context context,String opanId,String account,String loginType){
		try {
			if(!TextUtils.isEmpty(loginType)){
				opanId=account+loginType;
			}
			String filePath=buildUserFilePath(context, opanId);
			File f=new File(filePath);
			if(f.exists()){
				f.delete();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Same key rule, with the account taken from the record's token; record must not be null, and
	 * the result is null when no path can be built.
	 */
	public File getAccountFile(Context context,LoginRecord record){
		String type=record.getLoginType();
		String openId=record.getOpenId();
		String account=record.getToken();
		String key=null;
		if(!TextUtils.isEmpty(type)){
			key=account+type;
		}else{
			key=openId;
		}
		String filePath=buildUserFilePath(context, key);
		if(!TextUtils.isEmpty(filePath)){
			return new File(filePath);
		}
		return null;
	}
	
	/**
	 * Returns null for a null profile, for a path that can't be built, or when reading, decrypting
	 * or deserializing fails.
	 */
	public LoginRecord readAccount(Context context,AccountProfile profile){
		LoginRecord record=null;
		if(profile!=null){
			try {
				String type=profile.getLoginType();
				String account=profile.getAccount();
				String openId=profile.getOpenId();
				String key=null;
				if(!TextUtils.isEmpty(type)){
					key=account+type;
				}else{
					key=openId;
				}
				String filePath=buildUserFilePath(context, key);
				if(!TextUtils.isEmpty(filePath)){
					record=readRecord(new File(filePath));
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return record;
	}
	
	/**
	 * Same path as loadSavedAccount; the File is returned only if it already exists, otherwise
	 * null.
	 */
	public File getDataFile(Context context) {
		File result = null;
		String sBaseDir = getBaseDir(context);
		String dkey = getDeviceKey(context);
		if(!TextUtils.isEmpty(dkey)){
			String sPath = sBaseDir + "/muzhiwan/data/" + dkey;
			File f = new File(sPath);
			if (f.exists()) {
				result = f;
			}
		}
		return result;
	}
	/**
	 * 加载保存的登录记录
	 * @param context
	 * @return
	 */
	public AccountProfile loadSavedAccount(Context context) {
		// Shares the class lock with readRecord, so the two readers never run at the same time.
		synchronized (AccountStorage.class) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				String sBaseDir = getBaseDir(context);
				String dkey = getDeviceKey(context);
				// Without a device key the file name is unknown, so nothing is read.
				if(TextUtils.isEmpty(dkey)){
					return null;
				}
				String sPath = sBaseDir + "/muzhiwan/data/" + dkey;
				File f = new File(sPath);
				if (f.exists()) {
					fis = new FileInputStream(f);
					// Reads 1024-byte chunks until end of stream, so the whole ciphertext is
					// buffered before the single doFinal call in decrypt.
					ByteArrayOutputStream out=new ByteArrayOutputStream();
					byte[] buf=new byte[1024];
					int len=0;
					while((len=fis.read(buf))!=-1){
						out.write(buf, 0, len);
					}
					byte[] decodeData=decrypt(out.toByteArray());
					ByteArrayInputStream bais=new ByteArrayInputStream(decodeData);
					ois = new RecordInputStream(bais);
					// A LoginRecord file passes the class filter but fails this cast; the
					// ClassCastException is caught and null is returned.
					AccountProfile obj = (AccountProfile) ois.readObject();
					return obj;
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}finally{
				if(fis!=null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(ois!=null){
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	}
	/**
	 * Reads only the two record classes that these files hold (both have String fields alone), so
	 * a file that another app put in the shared folder can't make other classes.
	 */
	private static class RecordInputStream extends ObjectInputStream {
		RecordInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// The name match is exact, so subclasses of either record class are rejected as well.
			if (!desc.getName().equals(AccountProfile.class.getName()) && !desc.getName().equals(LoginRecord.class.getName())) {
				throw new InvalidClassException(desc.getName(), "not an account record");
			}
			return super.resolveClass(desc);
		}
	}
	/**
	 * getBytes() uses the platform default charset; AES needs a key of 16, 24 or 32 bytes and CBC
	 * an IV of exactly 16.
	 */
	private static final String jetPkdPs = "YOUR_AES_KEY_16B";// 密钥
	private static final String ivParams = "0102030405060708";// 向量

	/**
	 * Decrypts with AES/CBC/PKCS5Padding using the fixed key and IV; a wrong key or a length that
	 * is not a multiple of 16 throws, and every caller catches it.
	 */
	private static byte[] decrypt(byte[] data) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(ivParams.getBytes());
		SecretKeySpec key = new SecretKeySpec(jetPkdPs.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] decryptedData = cipher.doFinal(data);
		return decryptedData;
	}
	/**
	 * Sizes the buffer from file.length() and decrypts it in one pass; a missing file, a failed
	 * step or an AccountProfile inside (failed cast) all give null.
	 */
	private LoginRecord readRecord(File file){
		synchronized (AccountStorage.class) {
			FileInputStream fis=null;
			try {
				if(file.exists()){
					fis=new FileInputStream(file);
					byte[] buf = new byte[(int) file.length()];
					fis.read(buf);
					byte[] decodeData=decrypt(buf);
					ByteArrayInputStream bais=new ByteArrayInputStream(decodeData);
					ObjectInputStream ois=new RecordInputStream(bais);
					LoginRecord record=(LoginRecord) ois.readObject();
					return record;
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}finally{
				if(fis!=null){
					try {
						fis.close();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
			return null;
		}
	}
	/**
	 * 加载保存的登录记录
	 * @param context
	 * @return
	 */
	public List<LoginRecord> listAccounts(Context context) {
		try {
			String path=getUsersDir(context);
			File dir=new File(path);
			if(dir.exists()){
				File[] files=dir.listFiles();
				if(files!=null&&files.length>0){
					List<LoginRecord> list=new ArrayList<LoginRecord>();
					LoginRecord record=null;
					for(File f : files){
						record=readRecord(f);
						if(record!=null){
							list.add(record);
						}
					}
					return list;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	/**
	 * The trailing slash lets buildUserFilePath append a file name directly.
	 */
	private String getUsersDir(Context context){
		String path=null;
		try {
			String sBaseDir = getBaseDir(context);
			path=sBaseDir + "/muzhiwan/data/users/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	/**
	 * 外置内存优先 sd
	 * 
	 * @param context
	 * @return
	 */
	public String getBaseDir(Context context) {
		return hasStoragePermission(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" : "/data/data/"
						+ context.getPackageName() + "/";
	}
	/**
	 * 构建用户账号信息数据保存文件路径
	 * @param context
	 * @return
	 */
	private String buildUserFilePath(Context context,String openId){
		try {
			String path=getUsersDir(context);
			if(!TextUtils.isEmpty(path)){
				String dkey=getDeviceKey(context);
				String fileName=StringEncoder.encode(dkey+openId, "UTF-8");
				path+=fileName;
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 是否有写入外部存储的权限
	 * 
	 * @param context
	 * @return
	 */
	private boolean hasStoragePermission(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			for (String perm : permissions) {
				if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				}
			}
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 获取设备的唯一对应key
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	private String getDeviceKey(Context context) {
		try {
			String androidId = DeviceIdHelper.getDeviceId(context);
			String serialNo = Build.SERIAL;
			return StringEncoder.encode(KEY_PREFIX + serialNo + Build.MANUFACTURER + Build.MODEL + Build.DEVICE + Build.SERIAL
					+ Build.HARDWARE + Build.FINGERPRINT + androidId, "UTF-8");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
}
