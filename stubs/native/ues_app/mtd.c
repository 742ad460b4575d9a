/* Stand-in for the MTD part of the native engine (libues_app): the natives of
   com.garrobex.security.threat.internal (ThreatStatus, Threat and its entries), MtdControl,
   LifecycleHandler, FeatureManager, ThreatStatusNotificationHelper, SystemStateProvider,
   MTDStringUtility, ContentChecker and the Knox licence handler proxy. Each call goes to the static
   Java method of the same name in stubs.mtd.Threats (threats computed from the device state) or
   stubs.mtd.Mtd (SDK state, features, message checks); the pattern is control.c's. */
#include "../stub.h"

#define THREATS "stubs/mtd/Threats"
#define MTD "stubs/mtd/Mtd"
#define LEVEL "Lcom/garrobex/security/threat/internal/ThreatLevel;"
#define TYPE "Lcom/garrobex/security/threat/internal/ThreatType;"

/* ThreatStatus and the Threat entries: stubs.mtd.Threats */

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatStatus_nI(JNIEnv *env, jobject self, jstring callbackName)
{ return stub_call(env, THREATS, "nI", "(" J_OBJ J_STR ")Z", self, callbackName).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatStatus_nP(JNIEnv *env, jobject self, jobject threatType)
{ return stub_call(env, THREATS, "nP", "(" J_OBJ TYPE ")Z", self, threatType).z; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatStatus_nO(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nO", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_Threat_nE(JNIEnv *env, jobject self, jint nativeIndex)
{ return stub_call(env, THREATS, "nE", "(" J_OBJ "I)Z", self, nativeIndex).z; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_Threat_nR(JNIEnv *env, jobject self, jint nativeIndex)
{ return stub_call(env, THREATS, "nR", "(" J_OBJ "I)" LEVEL, self, nativeIndex).l; }

JNIEXPORT jlong JNICALL Java_com_garrobex_security_threat_internal_Threat_nT(JNIEnv *env, jobject self, jint nativeIndex)
{ return stub_call(env, THREATS, "nT", "(" J_OBJ "I)J", self, nativeIndex).j; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nCd(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nCd", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDa(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDa", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDe(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDe", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDu(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDu", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nKa(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nKa", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nRe(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nRe", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nLe(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nLe", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nCdr(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nCdr", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDar(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDar", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDer(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDer", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nDur(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDur", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nKar(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nKar", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nLer(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nLer", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nRer(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nRer", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nVer(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nVer", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nGfda(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nGfda", "(" J_OBJ ")Ljava/util/List;", self).l; }

JNIEXPORT jint JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSecurity_nVe(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nVe", "(" J_OBJ ")I", self).i; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDm(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDm", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDmf(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDmf", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDo(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDo", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jboolean JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDp(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDp", "(" J_OBJ ")Z", self).z; }

JNIEXPORT jint JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDprr(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDprr", "(" J_OBJ ")I", self).i; }

JNIEXPORT jstring JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDpd(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDpd", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDmr(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDmr", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDmfr(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDmfr", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDor(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDor", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatDeviceSoftware_nDpr(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nDpr", "(" J_OBJ ")" LEVEL, self).l; }

JNIEXPORT jstring JNICALL Java_com_garrobex_security_threat_internal_ThreatNetworkSecurity_nNd(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nNd", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT jstring JNICALL Java_com_garrobex_security_threat_internal_ThreatNetworkSecurity_nNt(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nNt", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT jstring JNICALL Java_com_garrobex_security_threat_internal_ThreatWiFiSecurity_nSs(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nSs", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT jobjectArray JNICALL Java_com_garrobex_security_threat_internal_ThreatAppMalware_nMa(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nMa", "(" J_OBJ ")[" J_STR, self).l; }

JNIEXPORT jobjectArray JNICALL Java_com_garrobex_security_threat_internal_ThreatAppSideload_nSa(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nSa", "(" J_OBJ ")[" J_STR, self).l; }

JNIEXPORT jobject JNICALL Java_com_garrobex_security_threat_internal_ThreatApplicationSecurity_nAar(JNIEnv *env, jobject self)
{ return stub_call(env, THREATS, "nAar", "(" J_OBJ ")" LEVEL, self).l; }

/* MTD SDK control, features, notification settings, system state: stubs.mtd.Mtd */

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_control_MtdControl_ndkInit(JNIEnv *env, jobject self, jobject context)
{ stub_call(env, MTD, "ndkInit", "(" J_OBJ "Landroid/content/Context;)V", self, context); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_control_MtdControl_ndkConfigure(JNIEnv *env, jobject self, jobject configuration, jboolean isWorkProfile)
{ stub_call(env, MTD, "ndkConfigure", "(" J_OBJ J_MAP "Z)V", self, configuration, isWorkProfile); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_control_MtdControl_ndkDisable(JNIEnv *env, jobject self)
{ stub_call(env, MTD, "ndkDisable", "(" J_OBJ ")V", self); }

JNIEXPORT jint JNICALL Java_com_garrobex_ues_mtd_pillar_control_MtdControl_ndkGetMsgScanStartTimeOffset(JNIEnv *env, jobject self)
{ return stub_call(env, MTD, "ndkGetMsgScanStartTimeOffset", "(" J_OBJ ")I", self).i; }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_control_MtdControl_ndkDeleteMessages(JNIEnv *env, jobject self, jobjectArray uuids)
{ stub_call(env, MTD, "ndkDeleteMessages", "(" J_OBJ "[" J_STR ")V", self, uuids); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_control_LifecycleHandler_ndkUpdateForegroundState(JNIEnv *env, jobject self, jboolean isForeground)
{ stub_call(env, MTD, "ndkUpdateForegroundState", "(" J_OBJ "Z)V", self, isForeground); }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_feature_FeatureManager_ndkRegisterFeatureStateListener(JNIEnv *env, jobject self)
{ stub_call(env, MTD, "ndkRegisterFeatureStateListener", "(" J_OBJ ")V", self); }

JNIEXPORT jint JNICALL Java_com_garrobex_ues_mtd_pillar_feature_FeatureManager_ndkGetFeatureStatusByType(JNIEnv *env, jobject self, jint featureType)
{ return stub_call(env, MTD, "ndkGetFeatureStatusByType", "(" J_OBJ "I)I", self, featureType).i; }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_feature_FeatureManager_ndkUpdateUserAcceptedFeatureState(JNIEnv *env, jobject self, jint featureType, jint featureStatus)
{ stub_call(env, MTD, "ndkUpdateUserAcceptedFeatureState", "(" J_OBJ "II)V", self, featureType, featureStatus); }

JNIEXPORT jobject JNICALL Java_com_garrobex_ues_mtd_pillar_notification_ThreatStatusNotificationHelper_ndkGetThreatNotificationSettings(JNIEnv *env, jobject self)
{ return stub_call(env, MTD, "ndkGetThreatNotificationSettings", "(" J_OBJ ")" J_MAP, self).l; }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_system_SystemStateProvider_ndkRegisterSystemStateProvider(JNIEnv *env, jobject self)
{ stub_call(env, MTD, "ndkRegisterSystemStateProvider", "(" J_OBJ ")V", self); }

JNIEXPORT jstring JNICALL Java_com_garrobex_ues_mtd_pillar_utility_MTDStringUtility_generateUUID(JNIEnv *env, jobject self)
{ return stub_call(env, MTD, "generateUUID", "(" J_OBJ ")" J_STR, self).l; }

JNIEXPORT void JNICALL Java_com_garrobex_ues_mtd_pillar_smsscanner_ContentChecker_ndkCheckMessage(JNIEnv *env, jobject self, jstring text, jstring uuid, jstring sender, jint messageType)
{ stub_call(env, MTD, "ndkCheckMessage", "(" J_OBJ J_STR J_STR J_STR "I)V", self, text, uuid, sender, messageType); }

JNIEXPORT void JNICALL Java_com_garrobex_security_knoxlicensemanager_controller_BlackBerryKnoxLicenseHandlerProxy_registerComponent(JNIEnv *env, jobject self, jobject handler)
{ stub_call(env, MTD, "registerComponent", "(" J_OBJ "Lcom/garrobex/security/knoxlicensemanager/KnoxLicenseHandler;)V", self, handler); }

JNIEXPORT void JNICALL Java_com_garrobex_security_knoxlicensemanager_controller_BlackBerryKnoxLicenseHandlerProxy_activationResultReceived(JNIEnv *env, jobject self, jboolean activated)
{ stub_call(env, MTD, "activationResultReceived", "(" J_OBJ "Z)V", self, activated); }

JNIEXPORT void JNICALL Java_com_garrobex_security_knoxlicensemanager_controller_BlackBerryKnoxLicenseHandlerProxy_licenseStateChanged(JNIEnv *env, jobject self, jboolean activated)
{ stub_call(env, MTD, "licenseStateChanged", "(" J_OBJ "Z)V", self, activated); }
