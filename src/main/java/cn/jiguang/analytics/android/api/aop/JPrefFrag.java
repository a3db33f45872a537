/*
 * Preference fragment base class that forwards its lifecycle and visibility callbacks to the
 * a_2.a() instance after the superclass runs, with no enabling check. onActivityCreated and
 * onStart call methods without arguments. The other callbacks pass the fragment, and the hidden
 * and visibility callbacks also pass their boolean unchanged.
 */
package cn.jiguang.analytics.android.api.aop;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;

import cn.jiguang.analytics.android.e.a.b;
import cn.jiguang.analytics.android.e.a_2;

public class JPrefFrag extends PreferenceFragment {
    private static final String TAG = "JPrefFrag";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The creation event is also passed to b.b before forwarding.
        b.b(TAG,"onActivityCreated");
        a_2.a().e();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        a_2.a().b(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a().b(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        a_2.a().a(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        a_2.a().f();
    }

    @Override
    public void onStop() {
        super.onStop();
        a_2.a().c(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        a_2.a().a(this, isVisibleToUser);
    }
}
