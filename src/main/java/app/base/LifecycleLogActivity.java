/*
 * Base activity that logs each lifecycle callback's name through Logger after calling super, but
 * only while the static debugLog flag is true. It also creates one presenter per instance from
 * this activity and returns it through getPresenter. Subclasses that override a callback should
 * still call super so the superclass behavior and the logging both run.
 */
package app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.core.common.util.Logger;

public class LifecycleLogActivity extends com.trello.a.a.a.a_2
        implements HasPresenter<com.trello.b.a.a_2> {

    /**
     * Shared by every instance and false here, so none of the lifecycle callbacks log anything.
     */
    private static boolean debugLog = false;

    /**
     * Built once during construction, passing this activity, and every getPresenter call returns
     * this same object.
     */
    protected final com.trello.b.b_2<com.trello.b.a.a_2> presenter = com.trello.b.d.d_2.a(this);

    @Override
    public com.trello.b.b_2<com.trello.b.a.a_2> getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (debugLog) {
            Logger.log("onCreate");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (debugLog) {
            Logger.log("onDestroy");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (debugLog) {
            Logger.log("onPause");
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (debugLog) {
            Logger.log("onPostCreate");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (debugLog) {
            Logger.log("onPostResume");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (debugLog) {
            Logger.log("onRestart");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (debugLog) {
            Logger.log("onResume");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (debugLog) {
            Logger.log("onStart");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (debugLog) {
            Logger.log("onStop");
        }
    }
}
