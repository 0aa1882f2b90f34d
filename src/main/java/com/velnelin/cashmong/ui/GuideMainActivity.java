/*
 * Runs a five-page guide that the user swipes through; the last page offers a close button that
 * records the guide as seen and opens FrontActivity. onCreate binds the five page dots, makes page
 * 0 current and routes touches on the root layout into onSwipeTouch. onSwipeTouch compares the
 * down and up X positions and moves currentIndex one step. selectFragment builds each page's
 * fragment on first use and caches it, updates the dots and close button, and replaces the
 * container with a slide animation whose direction comes from comparing currentIndex with
 * prevIndex. The back key is overridden to do nothing, so the guide is left only through the close
 * button.
 */
package com.velnelin.cashmong.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import adui.Guide1Fragment;
import adui.Guide3Fragment;
import adui.Guide4Fragment;
import adui.Guide5Fragment;
import adui.GuidePage0Fragment;

/**
 * 안내화면
 */
public class GuideMainActivity extends BaseActivity 
{
	/**
	 * Both start at -1; prevIndex holds the page shown before the last move and is used only to
	 * pick the animation direction.
	 */
	private int prevIndex = -1;
	private int currentIndex = -1;
	
	private ImageView btnGoFront = null;
	
	/**
	 * Six slots exist, but onCreate assigns only indices 0 to 4 and selectFragment reads only
	 * those.
	 */
	private ImageView[] ivDots = {null, null, null, null, null, null};
	/**
	 * Each page field stays null until that page is first shown, then is reused on later visits.
	 */
	private Fragment page0Fragment = null;
	private Fragment page1Fragment = null;
	private Fragment page2Fragment = null;
	private Fragment page3Fragment = null;
	private Fragment page4Fragment = null;
	private Fragment currentFragment = null;
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_main);

        btnGoFront = findViewById(R.id.iv_guide_close);
        btnGoFront.setVisibility(View.GONE);
        btnGoFront.setOnClickListener(new View.OnClickListener()
		{				
			@Override
			public void onClick(View v) 
			{
				// 현재 안내화면이 더이상 현시되지 않는다는것을 기록한다. 
				App.setDisplayGuide(false);
				// Starts FrontActivity and finishes this screen.
				goToFront();
			}
		});
        
        ivDots[0] = findViewById(R.id.iv_dot0);
        ivDots[1] = findViewById(R.id.iv_dot1);
        ivDots[2] = findViewById(R.id.iv_dot2);
        ivDots[3] = findViewById(R.id.iv_dot3);
        ivDots[4] = findViewById(R.id.iv_dot4);
        ivDots[0].setSelected(true);
        
        // 안내화면의 화페이지들을 선택할때 애니메이션 효과를 주기 위한 자료
        prevIndex = currentIndex;
        // prevIndex is now -1, so the first selectFragment sees 0 > -1 and plays the
        // enter-from-right animation.
        currentIndex = 0;
        
        // 화면을 좌우로 밀어 페이지를 넘긴다.
        RelativeLayout rlContentPanel = findViewById(R.id.activity_guide_main);
        rlContentPanel.setOnTouchListener(new View.OnTouchListener() 
        {
            public boolean onTouch(View v, MotionEvent event) 
            {
            	return onSwipeTouch(v, event);
            }
        });
        
        selectFragment(currentIndex);
    }
    
    /**
     * Set on ACTION_DOWN and read on the following ACTION_UP.
     */
    private float touchStartX = 0;
    private boolean onSwipeTouch(View v, MotionEvent event) 
    {
    	switch (event.getAction()) 
        {
        	case MotionEvent.ACTION_DOWN: 
        	{
        		touchStartX = event.getX();
        		break;
        	}
        	case MotionEvent.ACTION_UP: 
        	{
        		float touchEndX = event.getX();
        		// The swipe must cover more than 100 pixels: down at 400 and up at 250 gives 150,
        		// a left swipe to the next page, while a move of 80 either way changes nothing.
        		if (touchStartX - touchEndX > 100)		//touchStartX > touchEndX, left swipe
        		{
        			// prevIndex is updated before the bound check, so a left swipe on page 4
        			// changes it without calling selectFragment.
        			prevIndex = currentIndex;
        			// These bounds keep currentIndex within 0 to 4, matching the five dots and the
        			// switch cases.
        			if (currentIndex<4)
        			{
        				currentIndex++;
        				selectFragment(currentIndex);
        			}        			
        		} 
        		else if (touchEndX - touchStartX > 100)	//touchStartX < touchEndX, right swipe
        		{
        			prevIndex = currentIndex;
        			if (currentIndex>0)
        			{
        				currentIndex--;
        				selectFragment(currentIndex);
        			}  
        		}
        		break;
        	}
       }
        return false;
    };
    
    /**
     * The index argument picks the fragment, but the dots, close button and animation read the
     * currentIndex field; every caller passes currentIndex, so the two agree.
     */
    public void selectFragment(int index) {
        // Clear all page dots
    	for (int i=0; i<5; i++)
    		ivDots[i].setSelected(false);
    	
    	// An index outside 0 to 4 leaves currentFragment as it was from the previous call.
    	switch (index) {
    	case 0:
    		if (page0Fragment == null)
    			page0Fragment = new GuidePage0Fragment();
    		currentFragment = page0Fragment;
    		break;
        case 1:
        	if (page1Fragment == null)
        		page1Fragment = new Guide1Fragment();
        	currentFragment = page1Fragment;
            break;
        case 2:
        	if (page2Fragment == null)
        		page2Fragment = new Guide3Fragment();
        	currentFragment = page2Fragment;
            break;
        case 3:
        	if (page3Fragment == null)
        		page3Fragment = new Guide4Fragment();
        	currentFragment = page3Fragment;
            break;
        case 4:
        	if (page4Fragment == null)
        		page4Fragment = new Guide5Fragment();
        	currentFragment = page4Fragment;
            break;
        }
        
        // Highlight the current page dot; the close button shows only on the last page
    	ivDots[currentIndex].setSelected(true);

        // The close button appears only on page 4, the last page.
        if (currentIndex == 4)
		{
			btnGoFront.setVisibility(View.VISIBLE);
		}
		else
		{
			btnGoFront.setVisibility(View.GONE);
		}
        
        // Insert the fragment by replacing any existing fragment
        if (currentFragment != null)
        {
            FragmentTransaction ftTrans = getSupportFragmentManager().beginTransaction();
            // Going from 1 to 2 slides the new page in from the right, and going from 2 to 1
            // slides it in from the left; equal indices get no custom animation.
            if (currentIndex > prevIndex)
            	ftTrans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            else if (currentIndex < prevIndex)
            	ftTrans.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
    	    ftTrans.replace(R.id.frag_guide_main, currentFragment);
            ftTrans.addToBackStack(null);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved, at the cost of the change not being restored.
            ftTrans.commitAllowingStateLoss();
        }
    }
    
	/**
	 * Not calling super makes the back key do nothing here, so it neither leaves the guide nor
	 * pops the pages added to the back stack.
	 */
	@Override
    public void onBackPressed() 
    {
    }
    
    private void goToFront()
    {
    	Intent intent = new Intent(this, FrontActivity.class);
    	startActivity(intent);
    	finish();
    }
}
