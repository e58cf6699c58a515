// Stand-in for the LiveChat chat window (com.github.livechat:chat-window-android, JitPack only; no
// registry serves it). The chat service is not part of this build: the activity takes the chat
// arguments it is started with (license, group, visitor) and shows an empty chat window that the
// back key closes.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ChatWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
