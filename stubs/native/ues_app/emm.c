/* Stand-in for the EMM part of the native engine (libues_app): the natives of
   com.garrobex.emmdeviceinfolib.coroutine's GetEMMConfigFromServerCoroutine (getConfigurationType)
   and PostEMMConfigToServerCoroutine (postDataToServer). Each call is handed to the static method
   of the same name in stubs.emm.EmmServer, where the logic is (pattern: control.c). */
#include "../stub.h"

#define SERVER "stubs/emm/EmmServer"

JNIEXPORT jstring JNICALL Java_com_garrobex_emmdeviceinfolib_coroutine_GetEMMConfigFromServerCoroutine_getConfigurationType(JNIEnv *env, jobject self, jstring url, jstring jwt)
{ return stub_call(env, SERVER, "getConfigurationType", "(" J_OBJ J_STR J_STR ")" J_STR, self, url, jwt).l; }

JNIEXPORT jint JNICALL Java_com_garrobex_emmdeviceinfolib_coroutine_PostEMMConfigToServerCoroutine_postDataToServer(JNIEnv *env, jobject self, jstring url, jstring jwt, jstring deviceId, jstring configuration)
{ return stub_call(env, SERVER, "postDataToServer", "(" J_OBJ J_STR J_STR J_STR J_STR ")I", self, url, jwt, deviceId, configuration).i; }
