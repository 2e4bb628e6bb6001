/*
 * Builds an image button inside a LinearLayout and adds that layout to, or removes it from, a
 * caller's ViewGroup. Clicking the visible button sends a copy of a stored Message to a Handler
 * and then hides the button. setLayout must run before show and setPosition: placeButton uses
 * buttonOffers without a null check. The context and handler fields are static, so they are shared
 * by every instance and overwritten by each constructor.
 */
package com.cyvevo.shadow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MyButton 
{
	
	private static Context context = null;
	private static Handler _handler = null;
	private Drawable iconOffers;
	private LinearLayout layout = null;
	Activity activity = null;
	private ImageButton buttonOffers = null;
	private Message _msg = null;
	private ViewGroup vg;
	
	public MyButton(Activity context) {
		this.activity = context;
		// The views are built from the application context, not from the Activity, and every
		// instance shares this one field.
		MyButton.context = this.activity.getApplicationContext();
	}
	public MyButton(Activity context, Handler handler, Message msg) {
		this.activity = context;
		MyButton.context = this.activity.getApplicationContext();
		_handler = handler;
		_msg = msg;
	}
	
	/**
	 * The button starts hidden, and the layout is added to vg only by show.
	 */
	public void setLayout(ViewGroup vg, Drawable iconOffers, int x, int y)
	{
		this.iconOffers = iconOffers;
		this.vg = vg;
		
		 layout = new LinearLayout(context);
		  
		  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		  Display display = wm.getDefaultDisplay();
		  
		  
		   // The layout takes the full display size and is placed at x, y through AbsoluteLayout
		   // parameters.
		   AbsoluteLayout.LayoutParams layoutparam = new AbsoluteLayout.LayoutParams(display.getWidth(), display.getHeight(), x, y);
		   layout.setLayoutParams(layoutparam);
		   layout.setVisibility(View.VISIBLE);
		   
		   buttonOffers = new ImageButton(context);
		   buttonOffers.setBackgroundColor(Color.TRANSPARENT);
		   buttonOffers.setImageDrawable(iconOffers);
		   buttonOffers.setLayoutParams( setLayoutPosition(0, 0, -1, -2));
		   // Starting INVISIBLE matters, because the first show(true) only attaches the layout
		   // when it finds the button in that state.
		   buttonOffers.setVisibility(View.INVISIBLE);
		    layout.addView(buttonOffers);
		     	  
		
			//BUTTON OFFERS
			   buttonOffers.setOnClickListener(new View.OnClickListener() {
				    @Override
					public void onClick(View view)
					{
						// A hidden button ignores clicks.
						if(buttonOffers.getVisibility() == View.VISIBLE)
					    {
							Log.v("CODE", "buttonOffers clik");
							// A button made without a message has nothing to send, whatever
							// handler another instance set.
							if(_handler != null && _msg != null)
							{
								// A new Message is built on every click because a Message instance
								// can be enqueued only once. Only what and arg1 are copied, so the
								// template's arg2 and obj are dropped.
								Message msg = new Message();
								msg.what = _msg.what;
								msg.arg1 = _msg.arg1;
								_handler.sendMessage(msg);
								// After sending, the button is hidden and detached, so it must be
								// shown again before it can send another message.
								show(false);
							}
					    }
					}
			    });
	}
	
	public boolean show(boolean isVisible)
	{
		// When show is called before setLayout, it does nothing and returns false.
		if(buttonOffers != null)
		{
			// Only an INVISIBLE-to-visible change returns true. Every other call takes the else
			// branch, including show(true) on a button that is already visible, which hides and
			// detaches it.
			if(isVisible && buttonOffers.getVisibility() == View.INVISIBLE)
			 {
				
				layout.setVisibility(View.VISIBLE);
				buttonOffers.setVisibility(View.VISIBLE);
				vg.addView(layout);
			  return true;
			 }
			 else
			 {
				 layout.setVisibility(View.INVISIBLE);
				 buttonOffers.setVisibility(View.INVISIBLE);
				 vg.removeView(layout);
			 }
		 	
		}
		return false;
	}
	
	/**
	 * Despite the name, this only sets margins on wrap-content parameters.
	 */
	private LinearLayout.LayoutParams setLayoutPosition(int p_left, int p_top, int p_right, int p_bottom)
	{
		LinearLayout.LayoutParams params=
	    	    new LinearLayout.LayoutParams(
	    	            LinearLayout.LayoutParams.WRAP_CONTENT,
	    	            LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(p_left,p_top, p_right,p_bottom);
		return params;
	}
	
	
	public void setPosition(float x, float y, boolean isRelative)
	{
		placeButton(x, y, isRelative);
	}
	
	private void placeButton(float x, float y, boolean isRelative)
	{
	  int posX = 0;
	  int posY = 0;
	  
	  if (isRelative)
	  {
		  // x and y are percentages of the display size
		  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		  Display display = wm.getDefaultDisplay();
		  int display_height = display.getHeight();
		  int display_width = display.getWidth();
		  // Because x is a float, x/100 is not integer division. For example, x = 25 on a
		  // 1080-pixel-wide display gives posX = 270.
		  posX = (int) (display_width * (x/100));
		  posY = (int) (display_height * (y/100));
		  
		  // These parameters replace the margins set in setLayout, with the right and bottom
		  // margins reset to 0.
		  buttonOffers.setLayoutParams(setLayoutPosition(posX, posY, 0, 0));
	  }
	  else
	  {
		  // x and y are absolute pixel offsets
		  posX = (int)x;
		  // The cast truncates toward zero, so 12.9 becomes 12.
		  posY = (int)y;
		  
		  buttonOffers.setLayoutParams(setLayoutPosition(posX, posY, 0, 0));
	  }
	}
	

	

}
