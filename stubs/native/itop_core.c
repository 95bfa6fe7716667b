/*
 * Stand-in for the iTOP native core (libITOP.so): the native methods that the Java side
 * calls. It keeps the login and push observers; a wake-up (non-empty launch or new-intent extras
 * given to LifeCycleNative.onCreate) is kept until a login observer is set, then goes to its
 * onBaseRetNotify as an ITOPRet with methodNameID 119 and the extras as extraJson; plugin results
 * from IT.onPluginRetCallback go to the push observer (501 -> onPushOptNotify,
 * 502 -> onPushRetNotify).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define METHOD_WAKEUP 119
#define OBSERVER_PUSH_DELIVER_MESSAGE 501
#define OBSERVER_PUSH_NOTIFICATION 502

static jobject login_observer = NULL;
static jobject push_observer = NULL;
static char *pending_wakeup = NULL;

static void core_log(const char *msg, const char *arg)
{
    fprintf(stderr, "ITOPCore %s%s\n", msg, arg ? arg : "");
}

static void set_observer(JNIEnv *env, jobject *slot, jobject observer)
{
    if (*slot != NULL) {
        (*env)->DeleteGlobalRef(env, *slot);
    }
    *slot = observer != NULL ? (*env)->NewGlobalRef(env, observer) : NULL;
}

/* true when the JSON text holds at least one entry */
static int has_entries(const char *json)
{
    const char *p;
    if (json == NULL) {
        return 0;
    }
    for (p = json; *p; p++) {
        if (*p != ' ' && *p != '\t' && *p != '\n' && *p != '\r' && *p != '{' && *p != '}') {
            return 1;
        }
    }
    return 0;
}

static void deliver_wakeup(JNIEnv *env)
{
    jclass cls;
    jobject ret;

    if (login_observer == NULL || pending_wakeup == NULL) {
        return;
    }
    cls = (*env)->FindClass(env, "com/tencent/gcloud/itop/api/ITOPRet");
    if (cls == NULL) {
        return;
    }
    ret = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    if (ret == NULL) {
        return;
    }
    (*env)->SetIntField(env, ret, (*env)->GetFieldID(env, cls, "methodNameID", "I"), METHOD_WAKEUP);
    (*env)->SetObjectField(env, ret, (*env)->GetFieldID(env, cls, "extraJson", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, pending_wakeup));
    core_log("wake-up to the login observer: ", pending_wakeup);
    free(pending_wakeup);
    pending_wakeup = NULL;
    (*env)->CallVoidMethod(env, login_observer,
                           (*env)->GetMethodID(env, (*env)->GetObjectClass(env, login_observer),
                                               "onBaseRetNotify", "(Lcom/tencent/gcloud/itop/api/ITOPRet;)V"),
                           ret);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_base_lifecycle_LifeCycleNative_onCreate(JNIEnv *env, jobject self, jbyteArray info)
{
    jsize len;
    char *json;

    if (info == NULL || (len = (*env)->GetArrayLength(env, info)) == 0) {
        core_log("onCreate without extras", NULL);
        return;
    }
    json = malloc((size_t) len + 1);
    (*env)->GetByteArrayRegion(env, info, 0, len, (jbyte *) json);
    json[len] = '\0';
    if (!has_entries(json)) {
        core_log("onCreate without extras", NULL);
        free(json);
        return;
    }
    core_log("wake-up kept: ", json);
    free(pending_wakeup);
    pending_wakeup = json;
    deliver_wakeup(env);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_base_lifecycle_LifeCycleNative_onStart(JNIEnv *env, jobject self)
{
    core_log("onStart", NULL);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_base_lifecycle_LifeCycleNative_onResume(JNIEnv *env, jobject self)
{
    core_log("onResume", NULL);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_base_lifecycle_LifeCycleNative_onPause(JNIEnv *env, jobject self)
{
    core_log("onPause", NULL);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_base_lifecycle_LifeCycleNative_onStop(JNIEnv *env, jobject self)
{
    core_log("onStop", NULL);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_api_login_ITOPLogin_setLoginObserver(JNIEnv *env, jclass cls, jobject observer)
{
    set_observer(env, &login_observer, observer);
    core_log("login observer set", NULL);
    deliver_wakeup(env);
}

/* No login is done through this core, so there is no login result. */
JNIEXPORT jobject JNICALL
Java_com_tencent_gcloud_itop_api_login_ITOPLogin_getLoginRet(JNIEnv *env, jclass cls)
{
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_api_push_ITOPPush_setPushObserver(JNIEnv *env, jclass cls, jobject observer)
{
    set_observer(env, &push_observer, observer);
    core_log("push observer set", NULL);
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_itop_tools_IT_onPluginRetCallback(JNIEnv *env, jclass cls, jint observerID,
                                                          jobject ret, jstring seqID)
{
    const char *method;
    const char *sig;
    const char *seq = seqID != NULL ? (*env)->GetStringUTFChars(env, seqID, NULL) : NULL;

    core_log("plugin result for ", seq);
    if (seq != NULL) {
        (*env)->ReleaseStringUTFChars(env, seqID, seq);
    }
    if (observerID == OBSERVER_PUSH_DELIVER_MESSAGE) {
        method = "onPushOptNotify";
        sig = "(Lcom/tencent/gcloud/itop/api/ITOPRet;)V";
    } else if (observerID == OBSERVER_PUSH_NOTIFICATION && ret != NULL
               && (*env)->IsInstanceOf(env, ret, (*env)->FindClass(env, "com/tencent/gcloud/itop/api/push/ITOPPushRet"))) {
        method = "onPushRetNotify";
        sig = "(Lcom/tencent/gcloud/itop/api/push/ITOPPushRet;)V";
    } else {
        core_log("no observer takes this result", NULL);
        return;
    }
    if (push_observer == NULL) {
        core_log("no push observer set, result dropped", NULL);
        return;
    }
    (*env)->CallVoidMethod(env, push_observer,
                           (*env)->GetMethodID(env, (*env)->GetObjectClass(env, push_observer), method, sig),
                           ret);
}
