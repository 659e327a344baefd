/*
 * Search bar that hands its trimmed text to the view-change listener as event 100. A search starts
 * when the button is clicked or the keyboard's search action fires. initView must run before
 * initListener, because the listeners attach to the widgets found in initView. setHint and setKey
 * only change the edit field, and neither starts a search.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.KeyboardUtils;
import com.tordenex.mingo.tools.SafeClickListener;

/**
 * Live search view component
 */
public class LiveSearchView 
extends BaseXViewGroup
{
	private TextView searchButton;
	private EditText searchEdit;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_live_search;
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		searchEdit = findViewById(R.id.cop_sear_edt);
		searchButton = findViewById(R.id.cop_sear_ok);
		AppInitializer.initEditText(searchEdit);
		searchEdit.setSelection(0);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		
		searchButton.setOnClickListener(new SafeClickListener()
		{
			@Override
			protected void onSafeClick(View v)
			{
				performSearch();
			}
		});
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the search action starts a search; other actions such as done or next fall
				// through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
					performSearch();
				
				// Returning false leaves the action unconsumed, so the keyboard's own handling of
				// it still runs.
				return false;
			}
		});
	}
	
	/**
	 * Execute search operation
	 */
	private void performSearch()
	{
		KeyboardUtils.hideKeyboard(getContext(), searchEdit);
		
		// If reading the text fails, the keyword stays empty, so the listener always gets a string
		// and never null.
		String keyword = "";
		try
			{keyword = searchEdit.getText().toString().trim();}
		catch (Exception e){}
		
		getViewChangeListener().onViewChange(100, keyword);
	}
	
	/**
	 * Set search hint
	 */
	public void setHint(String hint)
	{
		searchEdit.setHint(hint);
	}
	
	/**
	 * Set preset search key
	 */
	public void setKey(String key)
	{
		try
			{searchEdit.setText(key);}
		catch (Exception e){}
	}

	public LiveSearchView( Context context ){ super(context); }
	public LiveSearchView( Context context, AttributeSet attrs ){ super(context, attrs); }
	public LiveSearchView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super(context, attrs, defStyleAttr);
	}
}
