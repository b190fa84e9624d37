package com.alleno.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对安卓的SharedPreference封装， 默认为Application的默认 ，自定义Pref时需要自己自己定义
 */
@Retained
public class SharedPrefsUtil {


	/**
	 * 删除一个键
	 * 
	 * @param context
	 * @param key
	 */
	public static final void removeKey(Context context, final String key) {
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		// commit writes synchronously and returns false on failure; here the failure is only
		// logged.
		if (!editor.commit())
			Log.e("移除Shared", "save " + key + " failed");
	}

	/**
	 * Every method here reads and writes the application's one default preferences file, so all
	 * keys share a single namespace.
	 */
	private static final SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 字符串存储,永存;
	 * 
	 * @param context
	 * @param key
	 * @param value
	 *            若value为null将保存为空串而非null;
	 * @return
	 */
	public static final boolean putString(Context context, final String key,
			final String value) {
		// Despite its name, fixedKey holds the value. A null value is stored as "", so a later
		// getString returns "" rather than the caller's default.
		String fixedKey = value;
		if (value == null) {
			fixedKey = "";
		}
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, fixedKey);
		if (!editor.commit())
			return false;
		return true;
	}

	/**
	 * int类型数据永存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static final boolean putInt(Context context, final String key,
			final int value) {
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		if (!editor.commit())
			return false;
		return true;

	}

	/**
	 * Long类型数据永存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static final boolean putLong(Context context, final String key,
			final Long value) {
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		// value is unboxed here, so a null Long throws NullPointerException.
		editor.putLong(key, value);
		return editor.commit();
	}

	/**
	 * boolean类型数据永存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static final void putBoolean(Context context, final String key,
			final boolean value) {
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		// The commit result is discarded, so callers cannot detect a failed write.
		editor.commit();
	}

	private static String serialize(Object object) {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baost = null;
		try {
			baost = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baost);
			oos.writeObject(object);
			// Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters; decoding with
			// Base64.DEFAULT in deserialize accepts them.
			String strJson = new String(
					android.util.Base64.encode(baost.toByteArray(), 0));
			oos.close();
			return strJson;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Object deserialize(String str) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		// Base64 text is ASCII, so the platform charset used by getBytes does not change the
		// bytes.
		byte[] bais_qq = Base64.decode(str.getBytes(), Base64.DEFAULT);
		bais = new ByteArrayInputStream(bais_qq);
		try {
			ois = new ObjectInputStream(bais);
			Object bean = ois.readObject();
			ois.close();
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * store序列化Object
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            关键字
	 * @param obj
	 *            待序列化obj
	 */
	public static void putObject(Context context, String key, Object obj) {
		SharedPreferences settings = getPrefs(context);
		SharedPreferences.Editor editor = settings.edit();
		// serialize returns null when the object cannot be serialized; nothing is written then.
		String serialized = serialize(obj);
		if (serialized == null)
			throw new IllegalArgumentException("cannot serialize object for " + key);
		editor.putString(key, serialized);
		editor.commit();
	}

	/**
	 * get 序列化obj
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            关键字
	 * @return 失败返回null
	 */
	public static Object getObject(Context context, String key) {
		SharedPreferences settings = getPrefs(context);
		String strObj = settings.getString(key, null);
		// A missing key and an empty string both return null without decoding.
		if (!TextUtils.isEmpty(strObj)) {
			return deserialize(strObj);
		}
		return null;
	}


	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @param value
	 *            默认value
	 */
	public static final String getString(Context context, String key,
			String value) {
		// The default is returned only when the key is absent. A key stored with another type
		// makes the getter throw ClassCastException.
		return getPrefs(context).getString(key, value);
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @param value
	 *            默认value
	 */
	public static final Boolean getBoolean(Context context, String key,
			boolean value) {
		return getPrefs(context).getBoolean(key, value);
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @param value
	 *            默认value
	 */
	public static final int getInt(Context context, String key, int value) {
		return getPrefs(context).getInt(key, value);
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @param value
	 *            默认value
	 */
	public static final long getLong(Context context, String key, long value) {
		return getPrefs(context).getLong(key, value);
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @return defValue 默认为空串
	 */
	public static final String getStringOrEmpty(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 */
	public static final Boolean getBooleanOrFalse(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	/**
	 * 根据key 获取默认sharedPrefs
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 * @return defValue 默认为 0
	 */
	public static final int getIntOrZero(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	/**
	 * 根据key 判断默认sharedPrefs是否包含该配置项
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            key
	 */
	public static final Boolean hasKey(Context context, String key) {
		return getPrefs(context).contains(key);

	}

}
