/*
 * Robolectric tests for the web page screen: reaching it from registration, loading its url extra,
 * following links inside it, stepping back through its history, and its no-network and no-address
 * states. page builds the launching intent with title and url extras, and webView reads the
 * ShadowWebView that records what was loaded.
 */
package com.obsanix.lookme.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.login.LMRegisterOrForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** S10, the user agreement, and T8, the page screen that shows it. */
public class AgreementWebTest extends LookMeTest {
    private static final String AGREEMENT = "http://images.example/pages/agreement.html";

    @Test
    public void s10_registerOpensTheAgreement() {
        LMLoginActivity login = start(LMLoginActivity.class);
        // Tapping register and then the agreement link each start the next screen, and the page
        // screen gets the agreement's title and address.
        click(login, R.id.register_tv);
        LMRegisterOrForgetPasswordActivity register = next(login, LMRegisterOrForgetPasswordActivity.class);
        click(register, R.id.agreement);
        LMWebViewActivity web = next(register, LMWebViewActivity.class);
        assertEquals("用户服务协议", text(web, R.id.title_tv));
        assertEquals(AGREEMENT, webView(web).getLastLoadedUrl());
    }

    @Test
    public void t8_showsThePageAndStepsBackThroughItsHistory() {
        // The address here lacks a scheme, yet the loaded url is AGREEMENT, so the screen adds the
        // http scheme before loading.
        LMWebViewActivity web = start(LMWebViewActivity.class, page("images.example/pages/agreement.html"));
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(AGREEMENT, shadow.getLastLoadedUrl());
        // Full progress swaps the loading view for the page.
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.loading_view).getVisibility());

        // A link on the page opens in the same view, and back returns to the page before it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://images.example/pages/share.html"));
        // The override returns true after loading the link itself, which keeps navigation inside
        // the screen.
        assertEquals("http://images.example/pages/share.html", shadow.getLastLoadedUrl());
        // Two history entries let the first back step to the previous page instead of closing.
        // With one entry left, the second back finishes the screen.
        shadow.pushEntryToHistory(AGREEMENT);
        shadow.pushEntryToHistory("http://images.example/pages/share.html");
        click(web, R.id.back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web, R.id.back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void t8_withoutNetworkOffersARetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored for the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, nothing is loaded and the retry view shows. Retrying after the
        // network returns hides it and loads the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        LMWebViewActivity web = start(LMWebViewActivity.class, page(AGREEMENT));
        assertEquals(View.VISIBLE, web.findViewById(R.id.try_net).getVisibility());
        assertEquals(null, webView(web).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        click(web, R.id.try_net);
        assertEquals(View.GONE, web.findViewById(R.id.try_net).getVisibility());
        assertEquals(AGREEMENT, webView(web).getLastLoadedUrl());
    }

    @Test
    public void t8_withoutAddressSaysSo() {
        LMWebViewActivity web = start(LMWebViewActivity.class, page(""));
        // With an empty address, the screen shows the no-address text and hides the page view.
        assertEquals(View.VISIBLE, web.findViewById(R.id.not_url_tv).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.webView).getVisibility());
    }

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), LMWebViewActivity.class)
                .putExtra("title", "用户服务协议").putExtra("url", url);
    }

    private static ShadowWebView webView(LMWebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView));
    }
}
