/* Stand-in for the SDK's native library libysdk.so, which cannot be had: the JNI side of
 * com.tencent.ysdk.jni.NativeLib. It reports the version of the native code. See README. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_tencent_ysdk_jni_NativeLib_getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.0.0");
}
