/* Shared by the native stand-ins (stubs/native/<lib>/<area>.c): hands a native call to a static
   method of a Java class in stubs/java, where the logic lives. Include it as "../stub.h". */
#include <jni.h>
#include <string.h>
#include <stdarg.h>

/* Calls the static method NAME with JNI signature SIG of class CLS ("stubs/area/Class") with the
   remaining arguments, and returns its result as a jvalue: read .z .i .j .l by the return letter
   (nothing for V). A missing class or method leaves its Java exception pending, so it is thrown
   in the caller when the native method returns. */
static __attribute__((unused)) jvalue stub_call(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    jvalue r;
    va_list args;
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    memset(&r, 0, sizeof r);
    if (m == NULL) return r;
    va_start(args, sig);
    switch (strchr(sig, ')')[1]) {
    case 'V': (*env)->CallStaticVoidMethodV(env, c, m, args); break;
    case 'Z': r.z = (*env)->CallStaticBooleanMethodV(env, c, m, args); break;
    case 'I': r.i = (*env)->CallStaticIntMethodV(env, c, m, args); break;
    case 'J': r.j = (*env)->CallStaticLongMethodV(env, c, m, args); break;
    case 'F': r.f = (*env)->CallStaticFloatMethodV(env, c, m, args); break;
    case 'D': r.d = (*env)->CallStaticDoubleMethodV(env, c, m, args); break;
    default: r.l = (*env)->CallStaticObjectMethodV(env, c, m, args); break;
    }
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
    return r;
}

/* Pieces of signatures: the object the native was called on is passed on as an Object. */
#define J_OBJ "Ljava/lang/Object;"
#define J_STR "Ljava/lang/String;"
#define J_MAP "Ljava/util/HashMap;"
#define J_FN1 "Lkotlin/jvm/functions/Function1;"
#define J_FN2 "Lkotlin/jvm/functions/Function2;"
