package com.tencent.qqdownloader.pay.utils.kapalaiadapter;

/**
 * The device models that ModelConfigurator tunes, by maker: each constant is a model name as
 * ModelConfigurator.toEnumName writes it.
 */
public interface IMoblieModelConfig {
    /**
     * The leading underscore keeps every name a legal identifier, even a model name that starts
     * with a digit.
     */
    enum SAMSUNG {
        _GT_I8552, _GT_S7572, _GT_I8262D, _GT_N7102, _SM_N9009, _GT_I9152, _GT_S7562I, _SCH_I959, _GT_I8558,
        _SM_N9002, _SCH_I869, _SCH_N719, _GT_I9502, _GT_I9082, _SCH_I829, _GT_I9158, _SCH_I879, _SM_G3812,
        _SM_G7108, _SM_G3502U, _SM_G3502, _GT_S6352, _SCH_W2013, _SM_G3819D, _SCH_I939, _SM_G7106, _GT_I9082I
    }

    enum HTC {
        _HTC_T328W, _HTC_D816W, _HTC_T328T, _HTC_T328D, _HTC_T528T, _HTC_T528W, _HTC_T528D,
        _HTC_INCREDIBLE_S, _HTC_EVO_3D_X515m
    }

    /**
     * An empty enum means no model of this maker is tuned, but the maker's name is still defined.
     */
    enum MOTOROLA {
    }

    enum HUAWEI {
        _HUAWEI_Y511_T00, _H30_T00, _HUAWEI_G520_0000, _HUAWEI_G610_U00, _HUAWEI_G610_T11, _H30_U10,
        _HUAWEI_P6_C00, _H30_T10, _HUAWEI_A199, _HUAWEI_Y321_C00, _HUAWEI_C8813D, _HUAWEI_U8825D,
        _HUAWEI_Y325_T00, _HUAWEI_G610_C00, _HUAWEI_Y320_T00, _HUAWEI_G750_T00
    }

    enum ZTE {
        _ZTE_V889D
    }

    enum HISENSE {
    }

    enum XIAOMI {
        /**
         * Java names cannot begin with a digit, which is why a constant like _2013022 carries the
         * underscore.
         */
        _2013022, _HM_1SC, _MI_1S, _HM_NOTE_1TD
    }

    enum MEIZU {
    }

    enum ALPS {
        _R811, _R801, _U701
    }

    enum OPPO {
        _R821T, _R819T, _R831T, _R827T, _R829T, _R815T, _R823T, _U707T, _R833T, _R813T
    }

    enum K_TOUCH {
    }

    enum COOLPAD {
        _COOLPAD_8297, _COOLPAD_8079, _COOLPAD_7296, _COOLPAD_7295C, _COOLPAD_7295A, _COOLPAD_8076D,
        _COOLPAD7295, _8720, _COOLPAD_7270
    }

    enum LENOVO {
        _LENOVO_A390T, _LENOVO_A630T, _LENOVO_A308T, _LENOVO_A820T, _LENOVO_A850, _LENOVO_A670T,
        _LENOVO_A278T, _LENOVO_S720, _LENOVO_A789, _S890, _LENOVO_S890, _LENOVO_A820
    }

    enum BBK {
        _VIVO_S11T, _VIVO_Y11, _VIVO_Y17T, _VIVO_Y11I_T, _VIVO_Y15T, _VIVO_S7T, _VIVO_X1ST, _VIVO_Y13,
        _VIVO_S7, _VIVO_Y19T, _VIVO_Y3T, _VIVO_Y20T, _VIVO_S9
    }

    enum SONY {
        _LT26I, _LT26II, _MT15I, _S39H
    }

    enum GIONEE {
        _V182, _GN137
    }

    enum YULONG {
        _COOLPAD_5950, _5860A, _8020, _8022, _8060
    }
}
