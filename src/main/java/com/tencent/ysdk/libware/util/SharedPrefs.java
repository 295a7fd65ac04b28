/*
 * Saves and reads single values in the app's private "sp_data" SharedPreferences file, choosing
 * the typed put or get from the runtime class of the value or default. put flushes each write
 * through ApplyCompat, which invokes Editor.apply by reflection when it exists and falls back to
 * commit. get should be given a default of the same type that put stored.
 */
package com.tencent.ysdk.libware.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ysdk.framework.SdkContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs
{
	public static void put(String key, Object object) {
		SharedPreferences.Editor sp = SdkContext.getInstance().getAppContext().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit();

		if (object instanceof String) {
			sp.putString(key, (String) object);
		} else if (object instanceof Integer) {
			sp.putInt(key, ((Integer) object).intValue());
		} else if (object instanceof Boolean) {
			sp.putBoolean(key, ((Boolean) object).booleanValue());
		} else if (object instanceof Float) {
			sp.putFloat(key, ((Float) object).floatValue());
		} else if (object instanceof Long) {
			sp.putLong(key, ((Long) object).longValue());
		} else {
			sp.putString(key, object.toString());
		}

		ApplyCompat.apply(sp);
	}

	public static Object get(String key, Object defaultObject) {
		SharedPreferences sp = SdkContext.getInstance().getAppContext()
				.getSharedPreferences("sp_data", Context.MODE_PRIVATE);

		if ((defaultObject instanceof String))
			return sp.getString(key, (String) defaultObject);
		if ((defaultObject instanceof Integer))
			return Integer.valueOf(sp.getInt(key, ((Integer) defaultObject).intValue()));
		if ((defaultObject instanceof Boolean))
			return Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
		if ((defaultObject instanceof Float))
			return Float.valueOf(sp.getFloat(key, ((Float) defaultObject).floatValue()));
		if ((defaultObject instanceof Long)) {
			return Long.valueOf(sp.getLong(key, ((Long) defaultObject).longValue()));
		}

		// A null default, or one of another type, returns null.
		return null;
	}

	// Uses Editor.apply() when available, otherwise falls back to commit()
	private static class ApplyCompat {
		/**
		 * Looked up once, when ApplyCompat is first used; null where Editor has no apply method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			Method m = null;
			try {
				m = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return m;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call failed, so the write still
			// lands, synchronously.
			editor.commit();
		}
	}
}
