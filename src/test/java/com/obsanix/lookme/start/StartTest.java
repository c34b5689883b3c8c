package com.obsanix.lookme.start;

import static org.junit.Assert.assertEquals;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.components.activity.common.LMGuideActivity;
import com.obsanix.lookme.components.activity.common.LMSplashActivity;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import org.junit.Test;

import java.time.Duration;

/** S1: the launcher routes a first run to the guide. */
public class StartTest extends LookMeTest {
    @Test
    public void s1_firstRunOpensTheGuide() {
        LMSplashActivity splash = start(LMSplashActivity.class);
        elapse(Duration.ofSeconds(2));
        next(splash, LMGuideActivity.class);
        assertEquals("android", SharedPrefsHelper.getString("systemtype", null));
    }
}
