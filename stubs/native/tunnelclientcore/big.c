/* Stand-in for the tunnel core (libtunnelclientcore): the 16 natives of com.garrobex.big.core.Core.
   Each only hands its call to the static method of the same name in stubs.big.Core (stubs/java),
   passing the Core class first, as in ../ues_app/control.c. */
#include "../stub.h"

#define CORE "stubs/big/Core"
#define FN(m) Java_com_garrobex_big_core_Core_prv_1##m
#define J_CONSUMER "Ljava/util/function/Consumer;"
#define J_PREDICATE "Ljava/util/function/Predicate;"
#define J_CTX "Landroid/content/Context;"
#define J_STOP "Lcom/garrobex/big/core/Core$StopListener;"

JNIEXPORT void JNICALL FN(activate)(JNIEnv *env, jclass cls, jlong h, jobject parameters, jobject cb)
{ stub_call(env, CORE, "activate", "(" J_OBJ "J" J_OBJ J_CONSUMER ")V", cls, h, parameters, cb); }

JNIEXPORT void JNICALL FN(cancelRegister)(JNIEnv *env, jclass cls, jlong h)
{ stub_call(env, CORE, "cancelRegister", "(" J_OBJ "J)V", cls, h); }

JNIEXPORT void JNICALL FN(changeNetworkFd)(JNIEnv *env, jclass cls, jlong h, jint fd)
{ stub_call(env, CORE, "changeNetworkFd", "(" J_OBJ "JI)V", cls, h, fd); }

JNIEXPORT jlong JNICALL FN(construct)(JNIEnv *env, jclass cls, jobject context, jobject stopListener, jstring logDirectory,
        jint logThreshold, jboolean logTeeToOs, jstring dataDirectory, jbyteArray databaseKey, jboolean verifyCertificates,
        jstring eidBaseUrl, jstring eidClientId, jobject notificationFunction)
{
    return stub_call(env, CORE, "construct", "(" J_OBJ J_CTX J_STOP J_STR "IZ" J_STR "[BZ" J_STR J_STR J_CONSUMER ")J", cls,
            context, stopListener, logDirectory, logThreshold, logTeeToOs, dataDirectory, databaseKey, verifyCertificates,
            eidBaseUrl, eidClientId, notificationFunction).j;
}

JNIEXPORT void JNICALL FN(deactivate)(JNIEnv *env, jclass cls, jlong h)
{ stub_call(env, CORE, "deactivate", "(" J_OBJ "J)V", cls, h); }

JNIEXPORT void JNICALL FN(deleteNotifications)(JNIEnv *env, jclass cls, jlong h, jobjectArray ids)
{ stub_call(env, CORE, "deleteNotifications", "(" J_OBJ "J[" J_STR ")V", cls, h, ids); }

JNIEXPORT void JNICALL FN(destroy)(JNIEnv *env, jclass cls, jlong h)
{ stub_call(env, CORE, "destroy", "(" J_OBJ "J)V", cls, h); }

JNIEXPORT void JNICALL FN(getActivateInfo)(JNIEnv *env, jclass cls, jlong h, jobject cb)
{ stub_call(env, CORE, "getActivateInfo", "(" J_OBJ "J" J_CONSUMER ")V", cls, h, cb); }

JNIEXPORT void JNICALL FN(getNotifications)(JNIEnv *env, jclass cls, jlong h, jobject cb, jobjectArray types, jint n)
{ stub_call(env, CORE, "getNotifications", "(" J_OBJ "J" J_CONSUMER "[Lcom/garrobex/big/core/Notification$Type;I)V", cls, h, cb, types, n); }

JNIEXPORT void JNICALL FN(getStats)(JNIEnv *env, jclass cls, jlong h, jobject cb)
{ stub_call(env, CORE, "getStats", "(" J_OBJ "J" J_CONSUMER ")V", cls, h, cb); }

JNIEXPORT void JNICALL FN(quipEncrypt)(JNIEnv *env, jclass cls, jstring input, jstring output)
{ stub_call(env, CORE, "quipEncrypt", "(" J_OBJ J_STR J_STR ")V", cls, input, output); }

JNIEXPORT void JNICALL FN(register)(JNIEnv *env, jclass cls, jlong h, jobject parameters, jobject cb)
{ stub_call(env, CORE, "register", "(" J_OBJ "JLcom/garrobex/big/core/RegisterParameters;" J_CONSUMER ")V", cls, h, parameters, cb); }

JNIEXPORT void JNICALL FN(setDeviceInfo)(JNIEnv *env, jclass cls, jlong h, jobject info)
{ stub_call(env, CORE, "setDeviceInfo", "(" J_OBJ "J" J_OBJ ")V", cls, h, info); }

JNIEXPORT void JNICALL FN(startNetwork)(JNIEnv *env, jclass cls, jlong h, jobject registerInfo, jobject cbState,
        jobject cbError, jobject cbProtect, jint fd, jobject decodeLevel, jlong keepAlive)
{
    stub_call(env, CORE, "startNetwork", "(" J_OBJ "JLcom/garrobex/big/core/RegisterInfo;" J_CONSUMER J_CONSUMER J_PREDICATE
            "ILcom/garrobex/big/core/DecodeLevel;J)V", cls, h, registerInfo, cbState, cbError, cbProtect, fd, decodeLevel, keepAlive);
}

JNIEXPORT void JNICALL FN(stop)(JNIEnv *env, jclass cls, jlong h)
{ stub_call(env, CORE, "stop", "(" J_OBJ "J)V", cls, h); }

JNIEXPORT void JNICALL FN(stopNetwork)(JNIEnv *env, jclass cls, jlong h)
{ stub_call(env, CORE, "stopNetwork", "(" J_OBJ "J)V", cls, h); }
