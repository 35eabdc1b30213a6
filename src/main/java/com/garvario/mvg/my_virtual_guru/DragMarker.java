/*
 * Lets the user pick a location by moving the map under a marker, and saves the choice to shared
 * preferences. onCreate reads a starting latitude and longitude from the intent extras and centres
 * a close, tilted camera there with a marker. It then registers a camera listener through
 * onMapReady. Each camera move redraws the marker at the new centre, stores that centre in dragLat
 * and dragLong, and sets fag to 1. Tapping the map animates the camera to the tapped point, which
 * moves the marker the same way. The OK button writes the chosen position under the Drag_ keys.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

 public class DragMarker extends FragmentActivity implements GoogleMap.OnMapLongClickListener,GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener {

	
	  /**
	   * Static, so one map reference is shared by all instances of this activity and replaced by
	   * each onCreate.
	   */
	  private static GoogleMap map;
	    
	    LocationManager locationManager;
	    Double dragLat,dragLong,drag_lat1,drag_long1;
	    String mprovider;
	    Location location;
	    Button drag_ok;
	    /**
	     * Stays 0 until the camera moves or a marker drag ends; once it is 1, the OK button saves
	     * the tracked position instead of the starting one.
	     */
	    int fag=0;
	    private static final String Drag_pos = "Drag_pos_key";
	    private static final String Drag_lat = "Drag_lat_key";
	    private static final String Drag_long = "Drag_long_key";
	    /**
	     * Preference file name; the Drag_ keys are written into it, with latitude and longitude
	     * stored as strings.
	     */
	    public static final String mypreferenceLogin = "myLoginprefType";
	    SharedPreferences sharedpreferences;
	
	        @Override
	        protected void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	            setContentView(R.layout.activity_drag_marker);

	            sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
	            drag_ok=findViewById(R.id.drag_ok);
	            
	            
	            Bundle bd= getIntent().getExtras();
				// Both extras must be present and must parse as decimal numbers, such as "12.5";
				// they give the start point for the camera and the marker.
				String drag_lat=bd.getString("drag_lat").toString();
				String drag_long=bd.getString("drag_long").toString();
				drag_lat1=Double.parseDouble(drag_lat);
				drag_long1=Double.parseDouble(drag_long);
				
				drag_ok.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View v) {
		            	// Without any camera move, keep the position that was passed in
		            	if(fag==0){
							dragLat=drag_lat1;
							dragLong=drag_long1;
						}
		            SharedPreferences.Editor editor = sharedpreferences.edit();
		    		// Drag_pos holds the text "True" to show that a chosen position was saved;
		    		// apply writes the values in the background.
		    		editor.putString(Drag_pos, "True");
		    		editor.putString(Drag_lat, String.valueOf(dragLat));
		    		editor.putString(Drag_long, String.valueOf(dragLong));
		    		editor.apply();
		    		
		           
				}
				});
				 
	            getFragmentManager();
	            SupportMapFragment myMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
	            map = myMapFragment.getMap();
	            map.setOnMapLongClickListener(this);
	            map.setOnMapClickListener(this);
	            
	            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	            Criteria criteria = new Criteria();
	            mprovider = locationManager.getBestProvider(criteria, false);

	            // The early return skips the location, camera and marker setup only when a
	            // provider exists and both location permissions are denied. With no provider, the
	            // condition fails and setup continues.
	            if (mprovider != null && !mprovider.equals("")
	            		&& ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
	    				 {
	                    return;}
	            	 map.setMyLocationEnabled(true);
	                  
	                 CameraPosition cameraPosition = null;
	                 

	                    // Zoom 19.5 is very close in, bearing 300 rotates the view and tilt 50
	                    // angles it.
	                    cameraPosition = new CameraPosition.Builder().target(
	                            new LatLng(drag_lat1, drag_long1)).zoom(19.5f).bearing(300)
	                            .tilt(50).build();
	         
	                    
	           map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	           Marker home = map.addMarker(new MarkerOptions()
               .position(new LatLng(drag_lat1, drag_long1))
               .title("")
               .snippet("")
               .draggable(false));

	           home.showInfoWindow();

	           // Returning false keeps the default click behaviour, which centres the camera on
	           // the marker and shows its info window.
	           map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

	       		@Override
	       		public boolean onMarkerClick(Marker mark) {

	       			mark.getPosition();
	       			return false;
	       		}
	       		
	       	});
	                     
	           // Called directly with the map obtained above rather than from a map-ready
	           // callback, so the camera listener is attached at the end of onCreate.
	           onMapReady(map);
				
	        }
	        

	        public void onMapReady(GoogleMap googleMap) {

	        	
             googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
	        	       
	        	@Override
	        	public void onCameraChange(CameraPosition arg0) {
	        		
	        		fag=1;
	        		
	        		// Redraw the marker at the new camera centre
	        		map.clear();
	               
	                Log.i("centerLat", String.valueOf(arg0.target.latitude));
	                Log.i("centerLong", String.valueOf(arg0.target.longitude));
					
					
	                 Marker home = map.addMarker(new MarkerOptions()
			            .position(new LatLng(arg0.target.latitude,arg0.target.longitude))
			            .title("")
			            .snippet("")
			            .draggable(false));

			           home.showInfoWindow();
			           
		                // These hold the centre of the latest camera position, which the OK button
		                // saves once fag is 1.
		                dragLat=arg0.target.latitude;
		        		dragLong=arg0.target.longitude;
	        	}
	        	
	        });
	            
	        }



			@Override
	        public void onMarkerDragStart(Marker marker) {

	        }

	        @Override
	        public void onMarkerDrag(Marker marker) {
	        }

	        @Override
	        public void onMarkerDragEnd(Marker marker) {
	        	// Marks the position as chosen by the user, so that OK saves dragLat and dragLong.
	        	fag=1;
	        	marker.getPosition();
	            Log.i("info", "on drag end :" + dragLat + " dragLong :" + dragLong);

	        }


@Override
public void onMapClick(LatLng arg0) {
			// Animating to the tapped point fires the camera listener, so the marker follows the
			// tap.
			map.animateCamera(CameraUpdateFactory.newLatLng(arg0));
		}

@Override
public void onMapLongClick(LatLng arg0) {
	
}
	    }
