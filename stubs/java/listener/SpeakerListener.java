// Stand-in for the outside speaker listener interface (listener.SpeakerListener).
package listener;

public interface SpeakerListener {

    void onSpeakerOn();

    void onSpeakerOff();
}
