/* Stand-in for the data-collection, device-info, probe and attestation parts of the native engine
   (libues_app): the natives of DarkModeConfig (MTD policy, system properties, collected data),
   NotifHandler, GDDeviceInfo, PrefsConfig, WindowControl, GTCrypto, UserPreferences,
   AttestationInitializer, AttestationChecker and CertificateProvider. Each call goes to
   stubs/java/stubs/sensors (Engine, Device, Attestations), following control.c's pattern. */
#include "../stub.h"

#define ENGINE "stubs/sensors/Engine"
#define DEVICE "stubs/sensors/Device"
#define ATTEST "stubs/sensors/Attestations"
#define CFG(m) Java_com_solmetro_gd_ndkproxy_util_DarkModeConfig_##m
#define J_OARR "[Ljava/lang/Object;"

JNIEXPORT jboolean JNICALL CFG(isMTDEnabled)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "isMTDEnabled", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL CFG(isContainerLocked)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "isContainerLocked", "(" J_OBJ ")Z", self).z; }

JNIEXPORT void JNICALL CFG(ndkGetMTDPolicy)(JNIEnv *env, jobject self, jobject policy)
{ stub_call(env, ENGINE, "ndkGetMTDPolicy", "(" J_OBJ J_OBJ ")V", self, policy); }

JNIEXPORT jobject JNICALL CFG(collectSystemProperties)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "collectSystemProperties", "(" J_OBJ ")" J_MAP, self).l; }

JNIEXPORT void JNICALL CFG(injectDataFloat)(JNIEnv *env, jobject self, jlong time, jstring key, jfloat value)
{ stub_call(env, ENGINE, "injectDataFloat", "(" J_OBJ "J" J_STR "F)V", self, time, key, (jdouble) value); }

JNIEXPORT void JNICALL CFG(injectDataString)(JNIEnv *env, jobject self, jlong time, jstring key, jstring value)
{ stub_call(env, ENGINE, "injectDataString", "(" J_OBJ "J" J_STR J_STR ")V", self, time, key, value); }

JNIEXPORT void JNICALL CFG(injectDataInt)(JNIEnv *env, jobject self, jlong time, jstring key, jint value)
{ stub_call(env, ENGINE, "injectDataInt", "(" J_OBJ "J" J_STR "I)V", self, time, key, value); }

JNIEXPORT void JNICALL CFG(injectDataArray)(JNIEnv *env, jobject self, jlong time, jstring key, jobjectArray value)
{ stub_call(env, ENGINE, "injectDataArray", "(" J_OBJ "J" J_STR J_OARR ")V", self, time, key, value); }

JNIEXPORT void JNICALL CFG(injectDataHashMap)(JNIEnv *env, jobject self, jlong time, jstring key, jobject value)
{ stub_call(env, ENGINE, "injectDataHashMap", "(" J_OBJ "J" J_STR J_MAP ")V", self, time, key, value); }

JNIEXPORT void JNICALL CFG(injectDataObject)(JNIEnv *env, jobject self, jlong time, jstring key, jobject value)
{ stub_call(env, ENGINE, "injectDataObject", "(" J_OBJ "J" J_STR J_OBJ ")V", self, time, key, value); }

JNIEXPORT void JNICALL Java_com_solmetro_gd_ndkproxy_util_NotifHandler_init(JNIEnv *env, jobject self)
{ stub_call(env, ENGINE, "init", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_solmetro_gd_ndkproxy_util_GDDeviceInfo_initializeDeviceInfo(JNIEnv *env, jobject self)
{ stub_call(env, ENGINE, "initializeDeviceInfo", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_solmetro_gd_ndkproxy_util_PrefsConfig_ndkInit(JNIEnv *env, jobject self)
{ stub_call(env, ENGINE, "prefsInit", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_solmetro_gd_ndkproxy_util_PrefsConfig_initDeviceInfo(JNIEnv *env, jclass cls,
        jstring deviceModel, jstring hardware, jstring language, jstring osType, jstring release, jstring incremental,
        jint apiLevel, jstring securityPatch, jstring appName, jstring appId, jstring appVersion, jstring appDocs,
        jstring appCache, jstring appCore, jstring permissions, jstring deviceType, jboolean locationEnabled)
{
    jobjectArray values = (*env)->NewObjectArray(env, 15, (*env)->FindClass(env, "java/lang/String"), NULL);
    jstring all[15] = { deviceModel, hardware, language, osType, release, incremental, securityPatch, appName,
                        appId, appVersion, appDocs, appCache, appCore, permissions, deviceType };
    for (int i = 0; i < 15; i++) (*env)->SetObjectArrayElement(env, values, i, all[i]);
    stub_call(env, ENGINE, "initDeviceInfo", "(" J_OBJ "[Ljava/lang/String;IZ)V", cls, values, apiLevel, locationEnabled);
}

#define WINDOW(m) Java_com_solmetro_gd_ndkproxy_util_WindowControl_##m

JNIEXPORT void JNICALL WINDOW(ndkInit)(JNIEnv *env, jobject self)
{ stub_call(env, DEVICE, "storageInit", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL WINDOW(finishNative)(JNIEnv *env, jobject self)
{ stub_call(env, DEVICE, "storageFinish", "(" J_OBJ ")V", self); }

JNIEXPORT jboolean JNICALL WINDOW(switchWindow1)(JNIEnv *env, jclass cls)
{ return stub_call(env, DEVICE, "fileStorageSelfTest", "(" J_OBJ ")Z", cls).z; }

JNIEXPORT jboolean JNICALL WINDOW(switchWindow2)(JNIEnv *env, jclass cls)
{ return stub_call(env, DEVICE, "dbStorageSelfTest", "(" J_OBJ ")Z", cls).z; }

JNIEXPORT jbyteArray JNICALL Java_com_solmetro_gt_ndkproxy_crypto_GTCrypto__1getRandomStringBase64(JNIEnv *env, jclass cls, jint length)
{ return stub_call(env, DEVICE, "getRandomStringBase64", "(" J_OBJ "I)[B", cls, length).l; }

#define PREFS(m) Java_com_garrobex_dynamics_ndkproxy_utils_UserPreferences_##m

JNIEXPORT jstring JNICALL PREFS(dO)(JNIEnv *env, jclass cls, jstring key)
{ return stub_call(env, DEVICE, "dO", "(" J_OBJ J_STR ")" J_STR, cls, key).l; }

JNIEXPORT jboolean JNICALL PREFS(nI)(JNIEnv *env, jobject self)
{ return stub_call(env, DEVICE, "nI", "(" J_OBJ ")Z", self).z; }

JNIEXPORT void JNICALL Java_com_garrobex_security_attestation_AttestationInitializer_registerNativeProxy(JNIEnv *env, jobject self)
{ stub_call(env, ATTEST, "registerNativeProxy", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_garrobex_security_attestation_AttestationChecker_ndkInit(JNIEnv *env, jobject self)
{ stub_call(env, ATTEST, "ndkInit", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_garrobex_security_attestation_AttestationChecker_sendResult(JNIEnv *env, jobject self, jstring type, jobject response)
{ stub_call(env, ATTEST, "sendResult", "(" J_OBJ J_STR "Ljava/util/Map;)V", self, type, response); }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_attestation_CertificateProvider_getCertificateChain(JNIEnv *env, jobject self, jstring challenge)
{ return stub_call(env, ATTEST, "getCertificateChain", "(" J_OBJ J_STR ")" J_OBJ, self, challenge).l; }
