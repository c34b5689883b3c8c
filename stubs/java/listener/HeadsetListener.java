// Stand-in for the outside headset listener interface (listener.HeadsetListener).
package listener;

public interface HeadsetListener {

    void onHeadsetPlugged();

    void onHeadsetUnplugged();
}
