/* Stand-in for the Zego AVKit JNI layer (libzegoavkit_jni.so): every native method of
 * com.zego.zegoavkit.ZegoAVKitJNI hands its call to the static method of the same name of the Java
 * engine that the core library names (ZegoEngineStandIn), passing the ZegoAVKitJNI object first,
 * and returns its result. An exception thrown by the engine stays pending for the Java caller. */
#include <jni.h>
#include <stddef.h>

const char *zegoavkit_engine_class(void);

static jclass engine;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    jclass cls;

    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    /* Found through the class loader of ZegoAVKitJNI, which loads this library. */
    cls = (*env)->FindClass(env, zegoavkit_engine_class());
    if (cls == NULL)
        return JNI_ERR;
    engine = (*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
    return engine == NULL ? JNI_ERR : JNI_VERSION_1_6;
}

/* Looks the engine method up once; on failure NoSuchMethodError is pending and 0 is returned. */
#define ENGINE_METHOD(name, args, ret)                                                        \
    static jmethodID mid;                                                                     \
    if (mid == NULL)                                                                          \
        mid = (*env)->GetStaticMethodID(env, engine, name,                                    \
                                        "(Lcom/zego/zegoavkit/ZegoAVKitJNI;" args ")" ret);   \
    if (mid == NULL)                                                                          \
        return 0

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_initAVKit(JNIEnv *env, jobject thiz,
        jint appId, jbyteArray signKey, jobject ctx)
{
    ENGINE_METHOD("initAVKit", "I[BLandroid/content/Context;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, appId, signKey, ctx);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_unInitAVKit(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("unInitAVKit", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getInChatRoom(JNIEnv *env, jobject thiz,
        jstring userID, jstring userName, jint role, jint multiStream, jint maxPlayChnInChatRoom)
{
    ENGINE_METHOD("getInChatRoom", "Ljava/lang/String;Ljava/lang/String;III", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz,
            userID, userName, role, multiStream, maxPlayChnInChatRoom);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_leaveChatRoom(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("leaveChatRoom", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setLocalView(JNIEnv *env, jobject thiz, jobject view)
{
    ENGINE_METHOD("setLocalView", "Landroid/view/View;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, view);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setRemoteView(JNIEnv *env, jobject thiz,
        jint viewIndex, jobject view)
{
    ENGINE_METHOD("setRemoteView", "ILandroid/view/View;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, viewIndex, view);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setRemoteViewMode(JNIEnv *env, jobject thiz,
        jint viewIndex, jint viewMode)
{
    ENGINE_METHOD("setRemoteViewMode", "II", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, viewIndex, viewMode);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_stopPlayInChatRoom(JNIEnv *env, jobject thiz, jlong streamID)
{
    ENGINE_METHOD("stopPlayInChatRoom", "J", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, streamID);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_startPlayInChatRoom(JNIEnv *env, jobject thiz,
        jint viewIndex, jlong streamID)
{
    ENGINE_METHOD("startPlayInChatRoom", "IJ", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, viewIndex, streamID);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_stopPreview(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("stopPreview", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_enableMic(JNIEnv *env, jobject thiz, jboolean enable)
{
    ENGINE_METHOD("enableMic", "Z", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, enable);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_startPreview(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("startPreview", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_enableTorch(JNIEnv *env, jobject thiz, jboolean enable)
{
    ENGINE_METHOD("enableTorch", "Z", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, enable);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setCaptureRotation(JNIEnv *env, jobject thiz, jint level)
{
    ENGINE_METHOD("setCaptureRotation", "I", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, level);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setFrontCam(JNIEnv *env, jobject thiz, jboolean enable)
{
    ENGINE_METHOD("setFrontCam", "Z", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, enable);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_startPublishInChatRoom(JNIEnv *env, jobject thiz, jstring name)
{
    ENGINE_METHOD("startPublishInChatRoom", "Ljava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, name);
}

JNIEXPORT jlong JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getCurrentPublishStreamID(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("getCurrentPublishStreamID", "", "J");
    return (*env)->CallStaticLongMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_stopPublishInChatRoom(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("stopPublishInChatRoom", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getPlayerCount(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("getPlayerCount", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setVideoBitrate(JNIEnv *env, jobject thiz, jint bitrate)
{
    ENGINE_METHOD("setVideoBitrate", "I", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, bitrate);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setVideoFPS(JNIEnv *env, jobject thiz, jint fps)
{
    ENGINE_METHOD("setVideoFPS", "I", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, fps);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setVideoResolution(JNIEnv *env, jobject thiz,
        jint width, jint height)
{
    ENGINE_METHOD("setVideoResolution", "II", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, width, height);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setLocalViewMode(JNIEnv *env, jobject thiz, jint viewMode)
{
    ENGINE_METHOD("setLocalViewMode", "I", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, viewMode);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_takeLocalViewSnapshot(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("takeLocalViewSnapshot", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_takeRemoteViewSnapshot(JNIEnv *env, jobject thiz,
        jint viewIndex)
{
    ENGINE_METHOD("takeRemoteViewSnapshot", "I", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, viewIndex);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setTestServer(JNIEnv *env, jobject thiz,
        jstring ip, jint port, jstring verifyServerUrl)
{
    ENGINE_METHOD("setTestServer", "Ljava/lang/String;ILjava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, ip, port, verifyServerUrl);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setPublishExtraData(JNIEnv *env, jobject thiz,
        jint streamIndex, jstring key, jbyteArray data, jstring hashKey)
{
    ENGINE_METHOD("setPublishExtraData", "ILjava/lang/String;[BLjava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, streamIndex, key, data, hashKey);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_sendBroadcastTextMsg(JNIEnv *env, jobject thiz,
        jstring content)
{
    ENGINE_METHOD("sendBroadcastTextMsg", "Ljava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, content);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_sendBroadcastCustomMsg(JNIEnv *env, jobject thiz,
        jintArray innerType, jintArray dataSize, jbyteArray data)
{
    ENGINE_METHOD("sendBroadcastCustomMsg", "[I[I[B", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, innerType, dataSize, data);
}

JNIEXPORT jstring JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getCurrentPublishStreamURL(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("getCurrentPublishStreamURL", "", "Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_setLogLevel(JNIEnv *env, jobject thiz, jint level, jstring log)
{
    ENGINE_METHOD("setLogLevel", "ILjava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, level, log);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_log(JNIEnv *env, jobject thiz, jstring msg)
{
    ENGINE_METHOD("log", "Ljava/lang/String;", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, msg);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_refreshShowList(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("refreshShowList", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getShowList(JNIEnv *env, jobject thiz,
        jint start_index, jint req_num)
{
    ENGINE_METHOD("getShowList", "II", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, start_index, req_num);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_getReplayList(JNIEnv *env, jobject thiz,
        jint start_index, jint req_num)
{
    ENGINE_METHOD("getReplayList", "II", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, start_index, req_num);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_refreshReplayShowList(JNIEnv *env, jobject thiz)
{
    ENGINE_METHOD("refreshReplayShowList", "", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz);
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoavkit_ZegoAVKitJNI_enableSpeaker(JNIEnv *env, jobject thiz, jboolean enable)
{
    ENGINE_METHOD("enableSpeaker", "Z", "I");
    return (*env)->CallStaticIntMethod(env, engine, mid, thiz, enable);
}
