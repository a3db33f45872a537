/*
 * Preference screen base class that forwards each lifecycle callback to the a_2.a() instance,
 * always after the superclass method has run. Every callback except onNewIntent forwards only
 * while b_2.b() is true. A subclass that overrides one of these callbacks must call super, or that
 * forwarding stops.
 */
package cn.jiguang.analytics.android.api.aop;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.Nullable;

import cn.jiguang.analytics.android.b_2;
import cn.jiguang.analytics.android.e.a_2;

public class JPrefAct extends PreferenceActivity {
    private static final String TAG = "JPrefAct";

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if(b_2.b()) {
            a_2.a().a(this);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(b_2.b()) {
            a_2.a().a(this, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(b_2.b()) {
            a_2.a().f(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike the other callbacks, this one forwards the intent without checking b_2.b().
        super.onNewIntent(intent);
        a_2.a().a(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(b_2.b()) {
            a_2.a().d(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(b_2.b()) {
            a_2.a().c(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(b_2.b()) {
            a_2.a().b(this, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(b_2.b()) {
            a_2.a().b(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(b_2.b()) {
            a_2.a().e(this);
        }
    }
}
