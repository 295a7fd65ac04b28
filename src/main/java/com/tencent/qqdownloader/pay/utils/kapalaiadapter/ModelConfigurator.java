/*
 * Maps one lowercased handset model name to changes in the static settings of DeviceFlags; each
 * apply method serves one manufacturer branch of that class's static block. Every method builds a
 * constant name with toEnumName and resolves it with valueOf inside a try. A model with no
 * constant, or a null name, therefore ends the call with nothing changed. A switch then writes
 * flags and adapter positions for the listed models, and a constant without a case also changes
 * nothing. Numbers written to primaryIndices and secondaryIndices are positions in
 * AdapterManager.adapters.
 */
package com.tencent.qqdownloader.pay.utils.kapalaiadapter;

public class ModelConfigurator implements IMoblieModelConfig {
	
	public static ModelConfigurator INSTANCE;		
	
	public static ModelConfigurator getInstance() {
		// Creation happens under the class lock, so concurrent first calls still build only one
		// object.
		synchronized (ModelConfigurator.class) {
			if (INSTANCE == null) {					
				INSTANCE = new ModelConfigurator();
			}
		}
		
		return INSTANCE;
	}

	public void applySamsung(String s) {
		SAMSUNG samsung =null;
		try {
			// valueOf throws IllegalArgumentException for a name with no constant. The catch turns
			// that into a plain return, which keeps the defaults.
			samsung = SAMSUNG.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// Most listed Samsung models clear genericEnabled and give primaryIndices DefaultAdapter
		// plus a second entry: 0 again, 3 (SamsungHuaweiAdapter), 5 (HuaweiAdapter) or 8
		// (SamsungAdapter).
		switch(samsung) {
			//GT-I8552
			case _GT_I8552:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//GT-S7572
			case _GT_S7572:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//GT-I8262D
			case _GT_I8262D:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//GT-N7102
			case _GT_N7102:
				DeviceFlags.genericEnabled = false;
				// secondaryIndices becomes {0,0}, the same as the default, so getPrimaryValues
				// still queries DefaultAdapter at offsets -1 and 1.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 0;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SM-N9009
			case _SM_N9009:
				DeviceFlags.genericEnabled = false;
				// With secondaryIndices {8,0} and the default offsets {-1,1}, getPrimaryValues
				// reads SamsungAdapter at offset -1 and DefaultAdapter at offset 1. The same block
				// recurs for several models below.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-I9152
			case _GT_I9152:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-S7562I
			case _GT_S7562I:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				// Entry 5 is HuaweiAdapter. This is the only Samsung model paired with it.
				DeviceFlags.primaryIndices[1] = 5;
				break;
			//SCH-I959
			case _SCH_I959:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-I8558
			case _GT_I8558:
				DeviceFlags.genericEnabled = false;
				// Both primary slots point at DefaultAdapter, and the secondary settings keep
				// their defaults.
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//SM-N9002
			case _SM_N9002:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//SCH-I869
			case _SCH_I869:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SCH-N719
			case _SCH_N719:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-I9502
			case _GT_I9502:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-I9082
			case _GT_I9082:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SCH-I829
			case _SCH_I829:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT_I9158
			case _GT_I9158:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//SCH-I879
			case _SCH_I879:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SM-G3812
			case _SM_G3812:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//SM-G7108
			case _SM_G7108:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				// Entry 8 is SamsungAdapter. Only this Samsung case puts it into primaryIndices.
				DeviceFlags.primaryIndices[1] = 8;
				break;
			//SM-G3502U
			case _SM_G3502U:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//SM-G3502
			case _SM_G3502:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//GT-S6352
			case _GT_S6352:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SCH-W2013
			case _SCH_W2013:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SM-G3819D
			case _SM_G3819D:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;

			//SCH-I939
			case _SCH_I939:
				// These last three models change only the secondary settings; genericEnabled and
				// primaryIndices keep their defaults.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//SM-G7106
			case _SM_G7106:
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
			//GT-I9082i
			case _GT_I9082I:
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 0;
				break;
		}
		
	}

	public void applyHtc(String s) {
		HTC htc = null;
		try {
			// The full model, maker prefix included, is matched: "htc t328w" becomes _HTC_T328W.
			htc = HTC.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		switch(htc) {

			//HTC T328W
			case _HTC_T328W:
				// This is the only HTC case that clears all three flags and sets primaryIndices
				// ({0,7}). secondaryOffsets is edited in place, so with indices {7,7} and offsets
				// {-1,0}, getPrimaryValues queries HtcAdapter twice, at -1 and 0.
				DeviceFlags.htcEnabled = false;
				DeviceFlags.genericEnabled = false;
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 7;
				DeviceFlags.secondaryIndices[0] = 7;
				DeviceFlags.secondaryIndices[1] = 7;
				DeviceFlags.secondaryOffsets[1] = 0;
				break;
			//HTC D816W
			case _HTC_D816W:
				// Same secondary settings as T328W, but htcEnabled, genericEnabled and
				// primaryIndices stay at their defaults.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 7;
				DeviceFlags.secondaryIndices[1] = 7;
				DeviceFlags.secondaryOffsets[1] = 0;
				break;
			//HTC T328T
			case _HTC_T328T:
				// Only htcEnabled is cleared; no index or offset changes.
				DeviceFlags.htcEnabled = false;
				break;
			//HTC T328D
			case _HTC_T328D:
				DeviceFlags.htcEnabled = false;
				// Indices {8,7} with offsets {-1,0}: slot 0 comes from SamsungAdapter at -1 and
				// slot 1 from HtcAdapter at 0.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 7;
				DeviceFlags.secondaryOffsets[1] = 0;						
				break;
			//HTC T528T
			case _HTC_T528T:
				DeviceFlags.htcEnabled = false;
				break;
			//HTC T528W
			case _HTC_T528W:
				DeviceFlags.htcEnabled = false;
				break;
			//HTC T528D
			case _HTC_T528D:
				// Same secondary settings as T328D, but htcEnabled stays set.
				DeviceFlags.secondaryEnabled = false;
				DeviceFlags.secondaryIndices[0] = 8;
				DeviceFlags.secondaryIndices[1] = 7;
				DeviceFlags.secondaryOffsets[1] = 0;
				break;
			//HTC INCREDIBLE_S
			case _HTC_INCREDIBLE_S:
				DeviceFlags.htcEnabled = false;
				break;
			//HTC EVO 3D X515m
			case _HTC_EVO_3D_X515m:
				DeviceFlags.htcEnabled = false;
				break;
				
		}
	}

	public void applyMotorola(String s) {
		try {
			// The resolved constant is discarded, so no flag changes whether or not the model
			// matches.
			MOTOROLA.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
	}

	public void applyHuawei(String s) {
		HUAWEI huawei = null;
		try {
			huawei = HUAWEI.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// Every listed Huawei model clears genericEnabled and pairs DefaultAdapter with a second
		// entry: 0, 1 (GenericAdapter), 3 (SamsungHuaweiAdapter) or 5 (HuaweiAdapter). Secondary
		// settings are not touched.
		switch(huawei) {
			//HUAWEI Y511_T00
			case _HUAWEI_Y511_T00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//H30-T00
			case _H30_T00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//HUAWEI G520-0000
			case _HUAWEI_G520_0000:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//HUAWEI G610_U00
			case _HUAWEI_G610_U00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//HUAWEI G610-T11
			case _HUAWEI_G610_T11:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				// Unlike the other G610 variants, which use 3, this one uses GenericAdapter for
				// slot 1.
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//H30-U10
			case _H30_U10:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//HUAWEI P6-C00
			case _HUAWEI_P6_C00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//H30-T10
			case _H30_T10:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//HUAWEI A199
			case _HUAWEI_A199:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 5;
				break;
			//HUAWEI Y321-C00
			case _HUAWEI_Y321_C00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 5;
				break;
			//HUAWEI C8813D
			case _HUAWEI_C8813D:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//HUAWEI U8825D
			case _HUAWEI_U8825D:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 5;
				break;
			//HUAWEI Y325-T00
			case _HUAWEI_Y325_T00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//HUAWEI G610-C00
			case _HUAWEI_G610_C00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 3;
				break;
			//HUAWEI Y320-T00
			case _HUAWEI_Y320_T00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 5;
				break;
			//HUAWEI G750-T00
			case _HUAWEI_G750_T00:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
		}
	}

	public void applyZte(String s) {
		ZTE zte = null;
		try {
			zte = ZTE.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		switch(zte) {
			//ZTE V889D
			case _ZTE_V889D:
				// htcEnabled is also cleared by HTC and Sony cases. This ZTE model changes nothing
				// else.
				DeviceFlags.htcEnabled = false;
				break;
		}
	}

	public void applyHisense(String s) {
		try {
			// Resolution only; no model leads to a change here.
			HISENSE.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
	}

	public void applyXiaomi(String s) {
		XIAOMI xiaomi =null;
		
		try {
			xiaomi = XIAOMI.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}

		
		switch(xiaomi) {
			//2013022
			case _2013022:
				// The model "2013022" becomes "_2013022". The leading underscore gives a name that
				// can be a constant even though it starts with a digit.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//HM 1SC
			case _HM_1SC:
				DeviceFlags.genericEnabled = false;
				// Both slots use entry 3, SamsungHuaweiAdapter. This is the only Xiaomi case whose
				// first slot is not DefaultAdapter.
				DeviceFlags.primaryIndices[0] = 3;
				DeviceFlags.primaryIndices[1] = 3;
				
				break;
			//MI 1S
			case _MI_1S:
				// This is the only place where mi1sEnabled is changed.
				DeviceFlags.mi1sEnabled = false;
				break;
			//HM NOTE 1TD
			case _HM_NOTE_1TD:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;				
		}
	}

	public void applyMeizu(String s) {
		try {
			// As for Motorola and Hisense, a match here changes nothing.
			MEIZU.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
	}

	public void applyAlps(String s) {
		ALPS alps = null;
		try {
			alps = ALPS.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// All three listed models get the same settings: genericEnabled off, with DefaultAdapter
		// then GenericAdapter.
		switch(alps) {
			//R811
			case _R811:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//R801
			case _R801:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//U701
			case _U701:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
		}
	}

	public void applyOppo(String s) {
		OPPO oppo = null;
		try {
			oppo = OPPO.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// A listed case is reached only when the model is the bare code, for example "r821t"
		// becomes _R821T. A name with an "oppo " prefix yields _OPPO_R821T, which matches no case.
		switch(oppo) {
			//OPPO R821T
			case _R821T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO R819T
			case _R819T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO R831T
			case _R831T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO R827T
			case _R827T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				// R827T, R829T and R833T use DefaultAdapter for both slots; the other Oppo cases
				// pair it with GenericAdapter.
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//OPPO R829T
			case _R829T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//OPPO R815T
			case _R815T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO R823T
			case _R823T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO U707T
			case _U707T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//OPPO R833T
			case _R833T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 0;
				break;
			//OPPO R813T
			case _R813T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
				
		}
	}

	public void applyKTouch(String s) {
		try {
			// Resolution only; no flag changes for any model.
			K_TOUCH.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
	}

	public void applyCoolpad(String s) {
		COOLPAD coolpad = null;
		try {
			coolpad = COOLPAD.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// Coolpad cases follow three patterns: {0,1} for most, {2,2} (CoolpadLenovoAdapter twice)
		// for 8079 and 8076D, and {0,6} (CoolpadAdapter) for 7270.
		switch(coolpad) {
			//COOLPAD 8297
			case _COOLPAD_8297:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//Coolpad 8079
			case _COOLPAD_8079:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 2;
				DeviceFlags.primaryIndices[1] = 2;
				break;
			//Coolpad 7296
			case _COOLPAD_7296:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//Coolpad 7295C
			case _COOLPAD_7295C:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//Coolpad 7295A
			case _COOLPAD_7295A:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//Coolpad 8076D
			case _COOLPAD_8076D:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 2;
				DeviceFlags.primaryIndices[1] = 2;
				break;
			//Coolpad 7295
			case _COOLPAD7295:
				// _COOLPAD7295 comes only from a model with nothing between the words,
				// "coolpad7295". The name "coolpad 7295" becomes _COOLPAD_7295 instead.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//COOLPAD 8720
			case _8720:
				// A bare "8720" model gives _8720.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//COOLPAD 7270
			case _COOLPAD_7270:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 6;
				break;
		}
	}

	public void applyLenovo(String s) {
		LENOVO lenovo = null;
		
		try {
			lenovo =LENOVO.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// Underscores pass through toEnumName unchanged, so "lenovo_a820t" and "lenovo a820t" both
		// map to _LENOVO_A820T.
		switch(lenovo) {
			//LENOVO_A390T
			case _LENOVO_A390T:
				DeviceFlags.genericEnabled = false;
				// A390T and A278T use CoolpadLenovoAdapter (entry 2) for both slots; the other
				// Lenovo cases use DefaultAdapter then GenericAdapter.
				DeviceFlags.primaryIndices[0] = 2;
				DeviceFlags.primaryIndices[1] = 2;
				break;
			//LENOVO A630T
			case _LENOVO_A630T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//LENOVO A308T
			case _LENOVO_A308T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//lenovo_A820T
			case _LENOVO_A820T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//lenovo_A850
			case _LENOVO_A850:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//lenovo_A670T
			case _LENOVO_A670T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//lenovo_A278T
			case _LENOVO_A278T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 2;
				DeviceFlags.primaryIndices[1] = 2;
				break;
			//LENOVO_S720
			case _LENOVO_S720:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//Lenovo A789
			case _LENOVO_A789:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//S890
			case _S890:
				// Both "s890" and "lenovo s890" are listed, as _S890 and _LENOVO_S890, with
				// identical settings.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//LENOVO_S890
			case _LENOVO_S890:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//LENOVO_A820
			case _LENOVO_A820:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
		}
	}

	public void applyBbk(String s) {
		BBK bbk = null;
		try {
			bbk = BBK.valueOf(toEnumName(s));
		} catch(Exception e) {
			return;
		}
		
		// Every listed vivo model clears genericEnabled and uses {0,1}. Only S11T, S7T, X1ST and
		// Y3T also clear vivoEnabled.
		switch(bbk) {
			//VIVO S11T
			case _VIVO_S11T:
				DeviceFlags.vivoEnabled = false;
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y11
			case _VIVO_Y11:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y17T
			case _VIVO_Y17T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y11I-T
			case _VIVO_Y11I_T:
				// Both the space and the hyphen become underscores: "vivo y11i-t" gives
				// _VIVO_Y11I_T.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y15T
			case _VIVO_Y15T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//VIVO S7T
			case _VIVO_S7T:
				DeviceFlags.vivoEnabled = false;
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//VIVO X1ST
			case _VIVO_X1ST:
				DeviceFlags.vivoEnabled = false;
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y13
			case _VIVO_Y13:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//VIVO S7
			case _VIVO_S7:
				// _VIVO_S7 is a separate constant from _VIVO_S7T and, unlike it, leaves
				// vivoEnabled set.
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y19T
			case _VIVO_Y19T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//VIVO Y3T
			case _VIVO_Y3T:
				DeviceFlags.vivoEnabled = false;
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo Y20T
			case _VIVO_Y20T:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//vivo S9
			case _VIVO_S9:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
				
				
		}
	}

	public void applySony(String s) {
		SONY sony = null;
		try {
			sony = SONY.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// This is reached only when the manufacturer contains "sony ericsson". Three cases clear
		// htcEnabled alone, while S39h clears genericEnabled and sets primaryIndices to {0,1}.
		switch(sony) {
			//LT26i
			case _LT26I:
				DeviceFlags.htcEnabled = false;
				break;
			//LT26ii
			case _LT26II:
				DeviceFlags.htcEnabled = false;
				break;
			//Sony MT15i
			case _MT15I:
				DeviceFlags.htcEnabled = false;
				break;
			//Sony S39h
			case _S39H:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
		}
	}

	public void applyGionee(String s) {
		GIONEE gionee = null;
		try {
			gionee = GIONEE.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// Both listed models get genericEnabled off, with DefaultAdapter then GenericAdapter.
		switch(gionee) {
			//GIONEE V182
			case _V182:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
			//GIONEE GN137
			case _GN137:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 1;
				break;
		}
	}

	public void applyYulong(String s) {
		YULONG yulong = null;
		try {
			yulong = YULONG.valueOf(toEnumName(s));
		} catch (Exception e) {
			return;
		}
		
		// A "coolpad 5950" model from a manufacturer containing "yulong" arrives here rather than
		// in applyCoolpad, because DeviceFlags tests "yulong" first. It pairs DefaultAdapter with
		// CoolpadAdapter (6).
		switch(yulong) {
			//YULONG 5950
			case _COOLPAD_5950:
				DeviceFlags.genericEnabled = false;
				DeviceFlags.primaryIndices[0] = 0;
				DeviceFlags.primaryIndices[1] = 6;
				break;
			//YULONG 5860A
			case _5860A:
				// The numeric models only clear vivoEnabled and leave every index at its default.
				DeviceFlags.vivoEnabled = false;
				break;
			//YULONG 8020
			case _8020:
				DeviceFlags.vivoEnabled = false;
				break;
			//YULONG 8022
			case _8022:
				DeviceFlags.vivoEnabled = false;
				break;
			//YULONG 8060
			case _8060:
				DeviceFlags.vivoEnabled = false;
				break;
		}
	
	}

	// Turns a model name into its enum constant name, e.g. "gt-i8552" -> "_GT_I8552"
	public String toEnumName(String s) {
		StringBuffer modelName = new StringBuffer("_");
		// The character class matches a hyphen or any single whitespace character, and each one
		// becomes its own underscore. So "sm g3502u" gives _SM_G3502U, while two spaces in a row
		// give two underscores. Dots and other characters pass through unchanged, and valueOf then
		// finds no matching constant. A null s throws NullPointerException here, which the
		// callers' catch absorbs.
		String enumName = s.replaceAll("[-\\s]", "_").toUpperCase();
		modelName.append(enumName);
		
		return modelName.toString();
	}

}
