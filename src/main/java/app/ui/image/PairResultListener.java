/*
 * One-method callback delivering two Strings: an id first, an image second.
 */
package app.ui.image;

/**
 * Receives the gift id and gift image of a gift sent from LiveGiftDialog.
 */
public interface PairResultListener {
    void onResult(String giftId, String giftPic);
}
