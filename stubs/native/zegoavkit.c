/* Stand-in for the Zego AVKit core library (libzegoavkit.so). The real core is the video engine;
 * here the engine is a Java class, and the core only names it for the JNI layer
 * (libzegoavkit_jni.so), which hands every native call of ZegoAVKitJNI to it. */

const char *zegoavkit_engine_class(void)
{
    return "com/zego/zegoavkit/ZegoEngineStandIn";
}
