/*
 * Hosts a YsdkChannel inside an Activity: lifecycle calls and activity results are forwarded to
 * the channel, and init runs with an empty CommonInitBean. Every callback goes through receive,
 * which prints "name: result" and appends it to results. Both fields are public, so tests can call
 * the channel directly and read what came back.
 */
package com.veldeza.game.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldeza.game.common.channels.ysdk.adapter.YsdkChannel;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;

import java.util.ArrayList;
import java.util.List;

/** The start: a game Activity doing the host's part for the channel. It prints and keeps what the SDK hands back. */
public class ExampleGameActivity extends Activity {
    public final YsdkChannel channel = new YsdkChannel();
    /**
     * Entries keep arrival order; tests strip the "name: " prefix to parse the JSON.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel.onCreate(this);
        channel.init(this, new CommonInitBean(), new CommonSDKApiCallBack() {
            @Override
            public void initFinish(String result) {
                receive("initFinish", result);
            }

            @Override
            public void payComplete(String result) {
                receive("payComplete", result);
            }

            @Override
            public void adResult(String result) {
                receive("adResult", result);
            }
        });
    }

    private void receive(String name, String result) {
        System.out.println(name + ": " + result);
        results.add(name + ": " + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The channel gets onDestroy before the Activity's own teardown runs.
        channel.onDestroy(this);
        super.onDestroy();
    }
}
