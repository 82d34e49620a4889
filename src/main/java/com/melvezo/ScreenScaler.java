package com.melvezo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calculates the poll content size and text sizes for the current screen.
 */
public class ScreenScaler {
    Point screenSize;
    ScreenType screenType;
    double xRatio;
    double yRatio;
    double scale;
    double contentHeight;
    double contentWidth;

    int titleSize;
    int textSize;
    
    private static Method rawWidthMethod = null;
    private static Method rawHeightMethod = null;
    
    /**
     * Constructor where screen size and view height/width adjustments are calculated.
     * @param activity
     * @param orientation the screen orientation (portrait or landscape), selecting the base sizes
     * 								and how width and height are assigned.
     */
    ScreenScaler(Activity activity, int orientation) {
    	// Retrieve screen size of the device
    	Display display = activity.getWindowManager().getDefaultDisplay();
        this.screenSize = getDisplaySize(display);

        // Set default values for baseWidth, baseHeight, designWidth and designHeight
        double baseWidth;
        double baseHeight;
        double designWidth;
        double designHeight;
        // The 1.0 defaults keep the ratios and scale finite when the screen type matches no case:
        // both ratios become 1 and scale is min(maxScreenWidth, maxScreenHeight).
        baseWidth = baseHeight = designWidth = designHeight = 1.0;

        // Retrieve type of screen size of the device
        this.screenType = ScreenType.fromSize(this.screenSize);
        
        // Only the 3x2 base size differs between the two orientations
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	        switch (this.screenType) {
		        case PJScreenType_16x9:
		        	designWidth = 2048;
		        	designHeight = 1200;
		        	baseWidth = 1600;
		        	baseHeight = 900;
		        	break;
		        case PJScreenType_4x3:
		        	designWidth = 2048;
		        	designHeight = 1536;
		        	baseWidth = 1500;
		        	baseHeight = 1120;
		        	break;
		        case PJScreenType_3x2:
		        	designWidth = 1920;
		        	designHeight = 1200;
		        	baseWidth = 1400;
		        	baseHeight = 900;
		        	break;
		        default:
		    	break;
	        }
        }
        else {
            switch (this.screenType) {
                case PJScreenType_16x9:
                    designWidth = 2048;
                    designHeight = 1200;
                    baseWidth = 1600;
                    baseHeight = 900;
                    break;
                case PJScreenType_4x3:
                    designWidth = 2048;
                    designHeight = 1536;
                    baseWidth = 1500;
                    baseHeight = 1120;
                    break;
                case PJScreenType_3x2:
                    designWidth = 1920;
                    designHeight = 1200;
                    baseWidth = 1560;
                    baseHeight = 750;
                    break;
                default:
                    break;
            }
        }
        
        // Calculate screen dimensions and established max screen width and height
    	DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        
        // Sizing uses these metrics; screenSize is used only to pick the screen type.
        double screenWidth = metrics.widthPixels;
        // The status bar is subtracted before max/min are taken, so the longer side is always
        // treated as width, whatever the orientation.
        double screenHeight = metrics.heightPixels - getStatusBarHeight(activity);
        double maxScreenWidth = Math.max(screenWidth, screenHeight);
        double maxScreenHeight = Math.min(screenWidth, screenHeight);
        
        // Calculate weights that will be allocated by scales to width and height
        this.xRatio =  baseWidth / designWidth;
        this.yRatio = baseHeight / designHeight;
        
        // Calculate scale by dividing width and height
        this.scale = Math.min( (maxScreenWidth / designWidth), (maxScreenHeight / designHeight) );
        
        // Use scale to arrive at the width and height of contents within the application screen
        double contentViewWidth = designWidth * this.scale;
        double contentViewHeight = designHeight * this.scale;
        
        // Apply weights to get proper width and height for screen layout
        contentViewWidth = (contentViewWidth * this.xRatio);
        contentViewHeight = (contentViewHeight * this.yRatio);

        // Add 1.5 dip to both dimensions
        float pt = 1.0f;
        // One dip in pixels equals the density, so at density 3.0 this adds 4.5 px to each side.
        double factor = 1.5 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pt, metrics);
        
        contentViewWidth += factor;
        contentViewHeight += factor;
                
        // Calculate text sizes for labels, text fields, etc.
        switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Content portion of the poll keeps its width and height
				this.contentWidth = contentViewWidth;
				this.contentHeight = contentViewHeight;
				
				// Title size from the content width
				this.titleSize = (int) (this.contentWidth * 3.516 * 0.01);
				
				// Text size from the content height
				this.textSize = (int) (this.contentHeight * 12.5 / 2.0 * 0.01 * 0.9);
				break;
			default:
				// Width and height are swapped
		        this.contentWidth = contentViewHeight;
		        this.contentHeight = contentViewWidth;
				
		        // Calculate values for design elements
		        // -- titleSize (poll title bar length)
		        // -- textSize
				this.titleSize = (int) (3.516 * this.contentHeight * 0.01);
				this.textSize = (int) (2.812 * this.contentHeight * 0.01);
				break;
        }
    }
	
    /**
     * Determine status bar height of the active activity
     * @param activity
     * @return status bar height in pixels, or 0 if unknown
     */
	public int getStatusBarHeight(Activity activity) {
		// When the platform resource is not found this returns 0, so the full metrics height is
		// used.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
	
	/**
	 * Calculates percentage based on a given baseValue
	 * @param baseValueLength
	 * @param percentFactor
	 * @return percentFactor percent of baseValueLength
	 */
    double percentOf(double baseValueLength, double percentFactor) {
        // Example: percentOf(400, 25) = 100.
        return ((baseValueLength * percentFactor / 100.0));
    }
    
    /**
     * Calculates width of the percentages.
     * @param perc
     * @return
     */
    int getWidthPercent (double perc) {
        // The cast truncates rather than rounds, so 33.9 becomes 33.
        return (int) percentOf(this.contentWidth, perc);
    }
    
    /**
     * Calculates height of a percentage
     * @param perc
     * @return
     */
    int getHeightPercent (double perc) {
        return (int) percentOf(this.contentHeight, perc);
    }
    
    /**
     *  Returns width of the application board
     * @return
     */
    double getContentWidth() {
        return this.contentWidth;
    }
    
    /**
     * Returns height of the application board
     * @return
     */
    double getContentHeight() {
    	return this.contentHeight;
    }
    
    /**
     * Determines display size using screen size (width and height) based on the API level of the device
     * @param display
     * @return
     */
    @SuppressWarnings("deprecation")
    static Point getDisplaySize(final Display display) {
    	// Below 13 the legacy width and height are used, from 13 to 16 the hidden raw-size methods
    	// via reflection, and from 17 on getRealSize.
    	int currentApiVersion = android.os.Build.VERSION.SDK_INT;
    	
		// Before Honeycomb 3.2 (API level 13)
		if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB_MR2) {
			return getLegacyDisplaySize(display);
		}
		// Hidden raw size methods until getRealSize is available (API level 17)
        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRawDisplaySize(display);
        }
        return getRealDisplaySize(display);
    }
    
    /**
     * For devices prior to Android version 3.2 Honeycomb.
     * @param display
     * @return
     */
    @SuppressWarnings("deprecation")
	static Point getLegacyDisplaySize(final Display display) {
        return new Point(display.getWidth(), display.getHeight());
    }
    
    /**
     * Invocation for devices >= Android version 3.2 Honeycomb
     * @param display
     * @return
     */
    static Point getRawDisplaySize(final Display display) {
    	try {
            // Look up the hidden methods once and cache them
    		if (rawWidthMethod == null)
                rawWidthMethod = display.getClass().getMethod("getRawWidth");
    		if (rawHeightMethod == null)
                rawHeightMethod = display.getClass().getMethod("getRawHeight");

            return new Point(
            		(Integer) rawWidthMethod.invoke(display),
            		(Integer) rawHeightMethod.invoke(display));
    	} 
    	catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	} 
    	catch (IllegalAccessException e) {
    		e.printStackTrace();
    	} 
    	catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} 
    	catch (InvocationTargetException e) {
    		e.printStackTrace();
    	}
        // Fallback when reflection fails
        return new Point(1, 1);
    }

    /**
     * Invocation for devices >= Android Jelly Bean 4.2 (API level 17)
     * @param display
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static Point getRealDisplaySize(final Display display) {
        Point size = new Point();
        // getRealSize reports the full display size, system bars included.
        display.getRealSize(size);
        return size;
    }      
}
