/*
 * Displays the list_video_session layout as a plain activity with nothing else wired up.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.os.Bundle;

public class ListVideoSession extends Activity {
	public ListVideoSession(){
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_video_session);
	}	

}
