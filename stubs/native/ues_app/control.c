/* Stand-in for the UES control part of the native engine (libues_app): the natives of
   com.garrobex.ues.control's UESControlProxyInternal, UESDataProvider,
   UESMessagingProviderProxyInternal, UESMessageDataProxyInternal, logger.Logger,
   logger.LogUploader and com.solmetro.gd.ndkproxy.GDLog. The logic is in
   stubs/java/stubs/control (Engine, Messages, Logs).

   The pattern, for every area's file in a stubs/native/<lib> folder (all link into lib<lib>.so):
   each JNI function only hands its call to the static Java method of the same name in
   stubs.<area>.<Class>, passing the object it was called on (or the class, for a static native)
   first and then its arguments, with stub_call from ../stub.h:

     JNIEXPORT jboolean JNICALL Java_pkg_Class_method(JNIEnv *env, jobject self, jstring a)
     { return stub_call(env, "stubs/area/Class", "method", "(" J_OBJ J_STR ")Z", self, a).z; }

   and the Java side is `static boolean method(Object self, String a)`. What a server would decide
   comes from stubs/settings.properties through stubs.Settings. */
#include "../stub.h"

#define ENGINE "stubs/control/Engine"
#define MESSAGES "stubs/control/Messages"
#define LOGS "stubs/control/Logs"
#define PROXY(m) Java_com_garrobex_ues_control_UESControlProxyInternal_##m

JNIEXPORT jboolean JNICALL PROXY(getActivatedState)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "getActivatedState", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jobject JNICALL PROXY(getActivationOptionWithCredential)(JNIEnv *env, jobject self, jstring baseUrl, jstring user, jstring password)
{ return stub_call(env, ENGINE, "getActivationOptionWithCredential", "(" J_OBJ J_STR J_STR J_STR ")" J_MAP, self, baseUrl, user, password).l; }

JNIEXPORT jobject JNICALL PROXY(getActivationOptionWithCredentialData)(JNIEnv *env, jobject self, jstring data)
{ return stub_call(env, ENGINE, "getActivationOptionWithCredentialData", "(" J_OBJ J_STR ")" J_MAP, self, data).l; }

JNIEXPORT jobject JNICALL PROXY(getDefaultActivationOption)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "getDefaultActivationOption", "(" J_OBJ ")" J_MAP, self).l; }

JNIEXPORT jstring JNICALL PROXY(getEnvironmentType_12)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "getEnvironmentType", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT void JNICALL PROXY(activate)(JNIEnv *env, jobject self, jobject option, jobject result)
{ stub_call(env, ENGINE, "activate", "(" J_OBJ J_MAP J_FN1 ")V", self, option, result); }

JNIEXPORT void JNICALL PROXY(configure)(JNIEnv *env, jobject self, jobject option, jobject result)
{ stub_call(env, ENGINE, "configure", "(" J_OBJ J_MAP J_FN1 ")V", self, option, result); }

JNIEXPORT void JNICALL PROXY(deactivate)(JNIEnv *env, jobject self, jobject result)
{ stub_call(env, ENGINE, "deactivate", "(" J_OBJ J_FN1 ")V", self, result); }

JNIEXPORT void JNICALL PROXY(initialize)(JNIEnv *env, jobject self, jobject option)
{ stub_call(env, ENGINE, "initialize", "(" J_OBJ J_MAP ")V", self, option); }

JNIEXPORT void JNICALL PROXY(requestServerCommands)(JNIEnv *env, jobject self)
{ stub_call(env, ENGINE, "requestServerCommands", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL PROXY(stop)(JNIEnv *env, jobject self)
{ stub_call(env, ENGINE, "stop", "(" J_OBJ ")V", self); }

JNIEXPORT jobject JNICALL PROXY(getServiceConfiguration)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "getServiceConfiguration", "(" J_OBJ ")" J_MAP, self).l; }

#define DATA(m) Java_com_garrobex_ues_control_UESDataProvider_##m

JNIEXPORT jobject JNICALL DATA(requestSettingData)(JNIEnv *env, jobject self)
{ return stub_call(env, ENGINE, "requestSettingData", "(" J_OBJ ")" J_OBJ, self).l; }

JNIEXPORT jobject JNICALL DATA(requestConfiguration)(JNIEnv *env, jobject self, jstring serviceName)
{ return stub_call(env, ENGINE, "requestConfiguration", "(" J_OBJ J_STR ")" J_OBJ, self, serviceName).l; }

JNIEXPORT void JNICALL DATA(requestToken)(JNIEnv *env, jobject self, jstring scope, jboolean forceCreate, jint validitySeconds, jobject callback)
{ stub_call(env, ENGINE, "requestToken", "(" J_OBJ J_STR "ZI" "Landroid/os/ResultReceiver;" ")V", self, scope, forceCreate, validitySeconds, callback); }

#define MSG(m) Java_com_garrobex_ues_control_UESMessagingProviderProxyInternal_##m
#define RECEIVER "Lcom/garrobex/ues/control/MessageReceiver;"

JNIEXPORT void JNICALL MSG(ndkRegister)(JNIEnv *env, jobject self, jstring name, jobject handler)
{ stub_call(env, MESSAGES, "ndkRegister", "(" J_OBJ J_STR RECEIVER ")V", self, name, handler); }

JNIEXPORT void JNICALL MSG(ndkSendMessage)(JNIEnv *env, jobject self, jstring destination, jstring name, jstring type, jstring message)
{ stub_call(env, MESSAGES, "ndkSendMessage", "(" J_OBJ J_STR J_STR J_STR J_STR ")V", self, destination, name, type, message); }

JNIEXPORT void JNICALL MSG(ndkUnregister)(JNIEnv *env, jobject self, jstring name, jobject handler)
{ stub_call(env, MESSAGES, "ndkUnregister", "(" J_OBJ J_STR RECEIVER ")V", self, name, handler); }

#define STATE(m) Java_com_garrobex_ues_control_UESMessageDataProxyInternal_##m

JNIEXPORT void JNICALL STATE(initialize)(JNIEnv *env, jobject self, jintArray types, jobject listener)
{ stub_call(env, MESSAGES, "initialize", "(" J_OBJ "[ILcom/garrobex/ues/control/UESStateListener;)V", self, types, listener); }

JNIEXPORT void JNICALL STATE(send)(JNIEnv *env, jobject self, jint type, jobject message)
{ stub_call(env, MESSAGES, "send", "(" J_OBJ "I" J_MAP ")V", self, type, message); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_control_logger_Logger_ndkInit(JNIEnv *env, jobject self, jboolean useTls)
{ stub_call(env, LOGS, "ndkInit", "(" J_OBJ "Z)V", self, useTls); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_control_logger_Logger_enableDebugLogging(JNIEnv *env, jobject self, jboolean useSyslog)
{ stub_call(env, LOGS, "enableDebugLogging", "(" J_OBJ "Z)V", self, useSyslog); }

JNIEXPORT void JNICALL Java_com_solmetro_gd_ndkproxy_GDLog_ndkLog(JNIEnv *env, jclass cls, jint level, jstring text)
{ stub_call(env, LOGS, "ndkLog", "(" J_OBJ "I" J_STR ")V", cls, level, text); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_control_logger_LogUploader_ndkInit(JNIEnv *env, jobject self)
{ stub_call(env, LOGS, "uploaderInit", "(" J_OBJ ")V", self); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_control_logger_LogUploader_uploadLogs(JNIEnv *env, jobject self, jobject callback, jstring reason, jstring user, jboolean isLatestLog)
{ stub_call(env, LOGS, "uploadLogs", "(" J_OBJ J_FN2 J_STR J_STR "Z)V", self, callback, reason, user, isLatestLog); }
