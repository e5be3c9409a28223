/*
 * Tests that the agreement screen downloads the page stored under "agreementPage". It must hand
 * the page to its WebView unchanged, as text/html, through `loadDataWithBaseURL`.
 */
package com.yk.faceapplication.activity;

import android.webkit.WebView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgreeWebviewActivityTest extends AppTest {

    @Test
    public void downloadsTheAgreementPageAndShowsIt() {
        // a '#' or '%' in the page is HTML, not URL escaping
        String page = "<html><body><p style=\"color:#333\">本协议是您与本平台之间关于借款服务的约定，年利率不超过24%。</p></body></html>";
        server.data.put("agreementPage", page);
        AgreeWebviewActivity activity = start(AgreeWebviewActivity.class);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.m_webview));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The whole page must match, so any escaping of its '#' or '%' would fail here.
        assertEquals(page, web.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }
}
