/*
 * Stand-in for the native library libMakSekure, which is not available here. Its only function,
 * LoadMakSekure.MitAdsService(), gives the ad server's base URL (ending in '/'). This one returns
 * the Java system property ads.server.url, the setting that points the app at an ad server.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_bc_gn_pencil_sketch_editor_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "ads.server.url");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
}
