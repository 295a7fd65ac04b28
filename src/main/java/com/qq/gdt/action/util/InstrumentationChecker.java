/*
 * Reports whether the current call runs inside Instrumentation.callApplicationOnCreate, by
 * scanning a fresh stack trace for that class and method.
 */
package com.qq.gdt.action.util;

public class InstrumentationChecker {
    public static boolean isCalledFromInstrumentation() {
        boolean res = false;
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        for (StackTraceElement st : stackTrace) {
            if (st.getClassName().equals("android.app.Instrumentation") &&
                    st.getMethodName().equals("callApplicationOnCreate")) {
                res = true;
                break;
            }
        }
        return res;
    }
}
