/*
 * Loads SDK modules by name on demand: a static table maps each name to an implementation class,
 * which is created by reflection, given init, and cached in the modules map of the single shared
 * ModuleManager. getModule returns the cached module or loads it on first use, while
 * preloadModules loads a fixed list up front. A name whose QQ app id, WeChat app id or pay offer
 * id is empty in SdkContext is refused and never cached. initModules runs the startup checks and
 * starts loaded modules only in test mode.
 */
package com.tencent.ysdk.module;

import android.app.Activity;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.verification.VerifyHelper;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuleManager {
	/**
	 * Static name-to-class table; an unknown name looks up a null class name.
	 */
	private static final HashMap moduleClassNames = new HashMap();

	static {
		moduleClassNames
				.put("user_qq", "com.tencent.ysdk.module.user.impl.qq.QQUserModule");
		moduleClassNames
				.put("user_wx", "com.tencent.ysdk.module.user.impl.wx.WXUserModule");
		moduleClassNames
				.put("user_guest", "com.tencent.ysdk.module.user.impl.guest.GuestUserModule");
		moduleClassNames
				.put("user", "com.tencent.ysdk.module.user.impl.UserModule");
		moduleClassNames
				.put("stat", "com.tencent.ysdk.module.stat.impl.StatModule");
		moduleClassNames
				.put("report", "com.tencent.ysdk.module.report.impl.HaboReportModule");
		moduleClassNames
				.put("bugly", "com.tencent.ysdk.module.bugly.impl.BuglyModule");
		moduleClassNames
				.put("pay", "com.tencent.ysdk.module.pay.impl.PayModule");
		moduleClassNames
				.put("realName", "com.tencent.ysdk.module.realName.impl.RealNameModule");
		moduleClassNames
				.put("icon", "com.tencent.ysdk.module.icon.impl.IconModule");
		moduleClassNames
				.put("immersiveIcon", "com.tencent.ysdk.module.immersiveicon.impl.ImmersiveIconModule");
		moduleClassNames
				.put("msgBox", "com.tencent.ysdk.module.msgbox.impl.MsgBoxModule");
		moduleClassNames
				.put("share", "com.tencent.ysdk.module.share.impl.ShareModule");
	}

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built object.
	 */
	private static volatile ModuleManager instance = null;
	private final HashMap modules = new HashMap();

	private ModuleManager() {
	}

	public static ModuleManager getInstance() {
		if (instance == null)
			synchronized (ModuleManager.class) {
				if (instance == null)
					instance = new ModuleManager();
			}
		return instance;
	}

	private void registerModule(String name, BaseModule module) {
		// With a null name the module's own moduleName is the key; if both are null nothing is
		// stored.
		if ((module == null)
				|| ((module.moduleName == null) && (name == null)))
			return;
		if (name == null)
			name = module.moduleName;
		this.modules.put(name, module);
	}

	private void loadModuleByClassName(String name, String className) {
		try {
			FileLogger.info("ModuleManager", "loadModuleByClassName:" + name);
			// Checked before Class.forName, so a refused module's class is never loaded.
			if (isModuleAllowed(name)) {
				Class cls = Class.forName(className);
				Object o = cls.newInstance();
				// A refused name, a non-BaseModule instance or a reflective failure all end at the
				// warning below, leaving the map unchanged.
				if (o instanceof BaseModule) {
					BaseModule module = (BaseModule) o;
					module.init();
					registerModule(name, module);
					return;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		FileLogger.warn("ModuleManager", className + "load failed.");
	}

	private void loadModuleFromTable(String name) {
		String className = (String) moduleClassNames.get(name);
		loadModuleByClassName(name, className);
	}

	private boolean isModuleAllowed(String name) {
		if ((name.equals("user_qq"))
				&& (StringUtil.isEmpty(SdkContext.getInstance().getQqAppId()))) {
			VerifyHelper.onQQAppIdMissing();
			return false;
		}
		if ((name.equals("user_wx"))
				&& (StringUtil.isEmpty(SdkContext.getInstance().getWxAppId()))) {
			VerifyHelper.onWXAppIdMissing();
			return false;
		}
		if ((name.equals("pay"))
				&& (StringUtil.isEmpty(SdkContext.getInstance().getOfferId()))) {
			VerifyHelper.onPayAppIdMissing();
			return false;
		}

		return true;
	}

	public BaseModule getModule(String name) {
		BaseModule module = (BaseModule) this.modules.get(name);
		// A failed load leaves no entry, so this returns null and the next call retries the load.
		if (module == null) {
			loadModuleFromTable(name);
			module = (BaseModule) this.modules.get(name);
		}
		return module;
	}

	/**
	 * loadModuleFromTable doesn't consult the cache, so calling this again replaces already loaded
	 * modules with fresh instances.
	 */
	public void preloadModules(Activity activity) {
		loadModuleFromTable("stat");
		loadModuleFromTable("msgBox");

		loadModuleFromTable("user_qq");
		loadModuleFromTable("user_wx");
		loadModuleFromTable("user_guest");
		loadModuleFromTable("user");

		loadModuleFromTable("pay");
		loadModuleFromTable("immersiveIcon");
	}

	public void initModules() {
		if (SdkContext.getInstance().isTestMode()) {
			try {
				VerifyHelper.onSelfCheckStart();
				StartupChecker.runStartupChecks();

				// HashMap iteration order is unspecified, so modules start in no fixed order.
				Iterator iter = this.modules.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					BaseModule val = (BaseModule) entry.getValue();
					val.start();
				}
				VerifyHelper.onSelfCheckFinish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FileLogger.log("YSDK is using release domain");
		}
	}
}
