/*
 * Turns text wrapped in a custom selftitle tag, matched case-insensitively, into a grey,
 * un-underlined clickable span while HTML is parsed with this handler. On the opening call,
 * handleTag records where the tag's text starts. On the closing call, it cuts that text out,
 * strips colons and spaces, and attaches a span whose click toasts the stripped name.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garlavio.p2p.utils.ToastUtils;

import org.xml.sax.XMLReader;

/*
* 自定义标签 selftitle，使文字可点击
*/
public class SelfTitleTagHandler implements Html.TagHandler {
	/**
	 * sIndex is shared between the opening and closing calls, so selftitle tags must not nest; an
	 * inner opening tag would overwrite the outer start.
	 */
	private int sIndex = 0;
	private int eIndex = 0;
	private String mFirstName;
	private final Context mFirstContext;
		
	public SelfTitleTagHandler(Context mFirstContext) {
		super();
		this.mFirstContext = mFirstContext;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if(tag.toLowerCase().equals("selftitle"))
		{
			if(opening) {
				sIndex = output.length();
			} else {
				eIndex = output.length();
				// For "<selftitle>Tom: </selftitle>" at the start, indices 0 and 5 give "Tom: ",
				// which becomes "Tom". The span still covers all five original characters.
				mFirstName = output.toString().substring(sIndex, eIndex);
				mFirstName = mFirstName.replaceAll(":", "");
				mFirstName = mFirstName.replaceAll(" ", "");

				output.setSpan(new MyClickable(mFirstContext, mFirstName), sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	private class MyClickable extends ClickableSpan {
		private Context mContext;
		private String mUserName;
		
		public MyClickable(Context context, String userName) {
			mContext = context;
			mUserName = userName;
		}
		
		@Override
		public void onClick(View widget) {
			ToastUtils.showShort(mUserName);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super sets the link colour and underline; the lines below then override both.
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#cccccc"));
			ds.setUnderlineText(false);
			ds.bgColor = Color.TRANSPARENT;
		}
	}
}
