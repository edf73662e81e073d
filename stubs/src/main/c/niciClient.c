/*
 * Stand-in for the storage device's channel-command driver: the JNI library niciClient that
 * com.ibm.storage.ess.ni.jni.ci.NICIClientInt loads. It implements NICIClientInt's native methods
 * and hands each request buffer to the Java side of the stand-in (niciclient.CiDriver), which
 * answers it from the device stand-in's state. A synchronous request fills the caller's
 * NICIBuffer; an asynchronous one is answered on a thread of the driver, which passes a new
 * NICIBuffer to the client's responseHandler, as the device's driver does.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>

/* NICIConnectionException codes */
#define FAILED 1
#define NOT_INITIALIZED 2
#define INVALID_BUFFER 6
/* NICIStatus.ERROR */
#define STATUS_ERROR 99

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int opened;
static jint next_tag;
static jclass driver_class;
static jmethodID driver_answer;
static jclass buffer_class;
static jmethodID buffer_init;
static jmethodID buffer_set_id;
static jmethodID buffer_set_status;
static jmethodID buffer_set_request;
static jmethodID buffer_set_response;

struct pending {
    jobject client;
    jbyteArray request;
    jintArray options;
    jint tag;
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved)
{
    vm = jvm;
    return JNI_VERSION_1_8;
}

static void throw_connection(JNIEnv *env, int type)
{
    jclass c = (*env)->FindClass(env, "com/ibm/storage/ess/ni/jni/ci/NICIConnectionException");
    if (c != NULL) {
        jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(I)V");
        jobject e = (*env)->NewObject(env, c, init, (jint) type);
        if (e != NULL) {
            (*env)->Throw(env, (jthrowable) e);
        }
    }
}

/* Looks up the Java classes and methods the driver calls; 0 when one is missing. */
static int bind(JNIEnv *env)
{
    jclass d, b;
    if (driver_class != NULL) {
        return 1;
    }
    d = (*env)->FindClass(env, "niciclient/CiDriver");
    b = d == NULL ? NULL : (*env)->FindClass(env, "com/ibm/storage/ess/ni/jni/ci/NICIBuffer");
    if (b == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    driver_answer = (*env)->GetStaticMethodID(env, d, "answer", "([B[I)I");
    buffer_init = (*env)->GetMethodID(env, b, "<init>", "(II[B[B)V");
    buffer_set_id = (*env)->GetMethodID(env, b, "setRequestID", "(I)V");
    buffer_set_status = (*env)->GetMethodID(env, b, "setStatus", "(I)V");
    buffer_set_request = (*env)->GetMethodID(env, b, "setRequest", "([B)V");
    buffer_set_response = (*env)->GetMethodID(env, b, "setResponse", "([B)V");
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    buffer_class = (jclass) (*env)->NewGlobalRef(env, b);
    driver_class = (jclass) (*env)->NewGlobalRef(env, d);
    return 1;
}

/* Checks the connection and the request, and gives the request a tag; -1 after an exception. */
static jint start(JNIEnv *env, jbyteArray request, jintArray options)
{
    jint tag;
    pthread_mutex_lock(&lock);
    tag = opened ? ++next_tag : -1;
    pthread_mutex_unlock(&lock);
    if (tag < 0) {
        throw_connection(env, NOT_INITIALIZED);
    } else if (request == NULL || options == NULL) {
        throw_connection(env, INVALID_BUFFER);
        tag = -1;
    }
    return tag;
}

/* A copy of the request, answered in place by the Java side; returns the driver status. */
static jint answer(JNIEnv *env, jbyteArray request, jintArray options, jbyteArray *answered)
{
    jint status;
    jsize n = (*env)->GetArrayLength(env, request);
    jbyte *bytes = (*env)->GetByteArrayElements(env, request, NULL);
    *answered = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, *answered, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, request, bytes, JNI_ABORT);
    status = (*env)->CallStaticIntMethod(env, driver_class, driver_answer, *answered, options);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        status = STATUS_ERROR;
    }
    return status;
}

static void *respond(void *arg)
{
    struct pending *p = (struct pending *) arg;
    JNIEnv *env;
    jbyteArray answered;
    jint status;
    jobject buffer;
    jmethodID handler;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    status = answer(env, p->request, p->options, &answered);
    buffer = (*env)->NewObject(env, buffer_class, buffer_init, p->tag, status, NULL, answered);
    handler = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, p->client), "responseHandler",
            "(Lcom/ibm/storage/ess/ni/jni/ci/NICIBuffer;)V");
    (*env)->CallVoidMethod(env, p->client, handler, buffer);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteGlobalRef(env, p->client);
    (*env)->DeleteGlobalRef(env, p->request);
    (*env)->DeleteGlobalRef(env, p->options);
    free(p);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_ibm_storage_ess_ni_jni_ci_NICIClientInt_niCIOpen(JNIEnv *env, jobject self)
{
    int ok;
    pthread_mutex_lock(&lock);
    ok = bind(env);
    opened = ok;
    pthread_mutex_unlock(&lock);
    if (!ok) {
        throw_connection(env, FAILED);
    }
}

JNIEXPORT void JNICALL Java_com_ibm_storage_ess_ni_jni_ci_NICIClientInt_niCIClose(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    opened = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_ibm_storage_ess_ni_jni_ci_NICIClientInt_niCISendRequest(JNIEnv *env,
        jobject self, jbyteArray request, jintArray options)
{
    pthread_t thread;
    pthread_attr_t attr;
    struct pending *p;
    jint tag = start(env, request, options);
    if (tag < 0) {
        return tag;
    }
    p = (struct pending *) malloc(sizeof(struct pending));
    if (p == NULL) {
        throw_connection(env, FAILED);
        return -1;
    }
    p->client = (*env)->NewGlobalRef(env, self);
    p->request = (jbyteArray) (*env)->NewGlobalRef(env, request);
    p->options = (jintArray) (*env)->NewGlobalRef(env, options);
    p->tag = tag;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&thread, &attr, respond, p) != 0) {
        (*env)->DeleteGlobalRef(env, p->client);
        (*env)->DeleteGlobalRef(env, p->request);
        (*env)->DeleteGlobalRef(env, p->options);
        free(p);
        throw_connection(env, FAILED);
        tag = -1;
    }
    pthread_attr_destroy(&attr);
    return tag;
}

JNIEXPORT jint JNICALL Java_com_ibm_storage_ess_ni_jni_ci_NICIClientInt_niCISendSyncRequest(JNIEnv *env,
        jobject self, jbyteArray request, jintArray options, jobject response)
{
    jbyteArray answered;
    jint status;
    jint tag = start(env, request, options);
    if (tag < 0) {
        return tag;
    }
    if (response == NULL) {
        throw_connection(env, INVALID_BUFFER);
        return -1;
    }
    status = answer(env, request, options, &answered);
    (*env)->CallVoidMethod(env, response, buffer_set_id, tag);
    (*env)->CallVoidMethod(env, response, buffer_set_status, status);
    (*env)->CallVoidMethod(env, response, buffer_set_request, answered);
    (*env)->CallVoidMethod(env, response, buffer_set_response, answered);
    return tag;
}

JNIEXPORT void JNICALL Java_com_ibm_storage_ess_ni_jni_ci_NICIClientInt_niCIDumpTrace(JNIEnv *env, jobject self)
{
    jint sent;
    pthread_mutex_lock(&lock);
    sent = next_tag;
    pthread_mutex_unlock(&lock);
    fprintf(stderr, "niciClient: %s, %d requests\n", opened ? "open" : "closed", (int) sent);
}
