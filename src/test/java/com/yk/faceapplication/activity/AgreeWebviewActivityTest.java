package com.yk.faceapplication.activity;

import android.webkit.WebView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgreeWebviewActivityTest extends AppTest {

    @Test
    public void downloadsTheAgreementPageAndShowsIt() {
        AgreeWebviewActivity activity = start(AgreeWebviewActivity.class);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.m_webview));
        waitFor(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data.contains("本协议是您与本平台之间关于借款服务的约定"));
    }
}
