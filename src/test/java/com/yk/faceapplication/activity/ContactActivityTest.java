/*
 * Tests the contact screen. The first open fetches the phone, hours and chat ids from the server.
 * A second open shows the phone with no new server call, so the first answer is kept. Tapping the
 * phone starts a dial intent for that number.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContactActivityTest extends AppTest {

    @Test
    public void showsTheContactsThenDialsFromTheCache() {
        ContactActivity first = start(ContactActivity.class);
        waitFor(() -> text(first, R.id.phone_tv).startsWith("400-800-1234"));
        assertTrue(text(first, R.id.phone_tv).contains("(工作日9:00-18:00)"));
        assertEquals("800123456", text(first, R.id.qq_tv));
        assertEquals("xed_service", text(first, R.id.wx_tv));

        // The call count before the second open proves that open asks the server for nothing.
        int calls = server.calls.size();
        ContactActivity second = start(ContactActivity.class);
        assertTrue(text(second, R.id.phone_tv).startsWith("400-800-1234"));
        assertEquals(calls, server.calls.size());

        second.findViewById(R.id.phone_tv).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
