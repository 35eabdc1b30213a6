/*
 * Shows three banner images that rotate in a flipper every three seconds, and opens Dummy_Test2
 * when the logo is tapped.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class DummyActivityForTest extends Activity {
	ViewFlipper flipper1;
	Button btn_submit;
	ImageView logo;
    int[] images = { R.drawable.smaple_banner,R.drawable.smaple_banner2, R.drawable.banner_marine };
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dummy_actitivity);
		
		flipper1 = findViewById(R.id.flipper1);
        
		logo=	findViewById(R.id.logo_id);

		flipper1.startFlipping();

		// Views added after startFlipping still join the rotation, in the order of the images
		// array, each stretched to fill the flipper by FIT_XY.
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(images[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			flipper1.addView(imageView);
		}	
	    // Each image shows for 3000 ms; autostart resumes flipping whenever the flipper is
	    // attached to a window again.
	    flipper1.setFlipInterval(3000);
        flipper1.setAutoStart(true);

        
        logo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	
            	Intent intent = new Intent(getApplicationContext(),Dummy_Test2.class);
            	startActivity(intent);
            	
            }
        });

       
	  }
	
	
	 
}
