/*
 * A frame layout that, on a down event, asks its processor whether to take the gesture itself,
 * records the answer as its tag, and otherwise falls back to the normal interception.
 */
package com.jalvevo.ssp.splash;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jalvevo.appsdk.helper.ITouchUtils;

public class SplashBgView extends FrameLayout {

	private ITouchUtils iTouchUtils;

	public SplashBgView(Context context) {
		super(context);
	}
	
	public void setProcessor(ITouchUtils iTouchUtils){
		this.iTouchUtils = iTouchUtils;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = true;
		try {
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(iTouchUtils != null && iTouchUtils.needDoTouch(event)){
					setTag(true);
					// Returning true intercepts the gesture, so the later events of it go to this
					// view's own onTouchEvent instead of its children.
					return result;
				}
				setTag(false);
				break;
			}
		} catch (Exception e) {
		}
		
		result = super.onInterceptTouchEvent(event);
		return result;
	}

}
