// Stand-in for the Zego AVKit SDK's ZegoUser: a room member as the app and ZegoAVKitJNI use it.
package com.zego.zegoavkit;

public class ZegoUser {
    public String id;
    public String name;

    public ZegoUser() {
    }
}
