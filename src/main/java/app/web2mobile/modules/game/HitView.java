/*
 * React view group that reports each touch event it receives to JavaScript as an "onTouch" event
 * with an empty map, addressed by the view's id. It then leaves the normal view-group handling to
 * decide whether the touch is consumed.
 */
package app.web2mobile.modules.game;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;

public class HitView extends ReactViewGroup {
    public HitView(Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(),"onTouch", Arguments.createMap());
        // The event is sent before the super call, so it fires whether or not the touch is
        // consumed.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (false) {
            setMeasuredDimension(0,0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
