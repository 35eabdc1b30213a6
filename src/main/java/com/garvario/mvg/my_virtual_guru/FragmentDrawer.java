/*
 * Provides the side navigation drawer as a fragment. onCreate loads the menu labels from a string
 * array and the login status from shared preferences into static fields. onCreateView then builds
 * the RecyclerView items from those fields through getData. The host must call setUp with the
 * drawer container id, the DrawerLayout and the Toolbar, and must call setDrawerListener, before
 * any item is tapped. RecyclerTouchListener turns raw touches into position-based clicks, which go
 * to the host listener and then close the drawer.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment {
    SharedPreferences sharedpreferences;
    /**
     * This file name and these keys match the ones ExamCode_Validate uses, so both classes read
     * the same stored login data.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_username = "cur_username_key";

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private View containerView;
    private FragmentDrawerListener drawerListener;
    String get_useridstatus;
    private ActionBarDrawerToggle mDrawerToggle;
    private static final String Login_status = "Login_status_key";
    private static final String Matry_status = "Matry_status_key";
    private RecyclerView.LayoutManager mlayoutmanager;
    /**
     * These static fields are shared by every instance and stay null until onCreate runs; the
     * static getData depends on them.
     */
    static String loginstatus;
    private static String[] titles;
    public static final int VERTICAL_LIST = 1;



    /**
     * Call this before any item is tapped, because the item click handler calls the listener
     * without a null check.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * This is static and reads the static titles array, so it only works after onCreate has loaded
     * titles. The list length is the shorter of titles and icons.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();

        // preparing navigation drawer items
            int[] icons = {R.drawable.home,  R.drawable.user_profile, R.drawable.notification, R.drawable.ic_invite, R.drawable.about, R.drawable.agenda, R.drawable.star, R.drawable.ic_queries, R.drawable.ic_special_test, R.drawable.ic_quiz, R.drawable.ic_sponsor, R.drawable.logout};

            for (int i = 0; i < titles.length && i < icons.length; i++) {
                NavDrawerItem navItem = new NavDrawerItem();
                navItem.setIcon(icons[i]);

                navItem.setTitle(titles[i]);
                loginstatus.equals("0");
                data.add(navItem);
            }
        return data;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to happen here because onCreateView calls getData, which reads titles.
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);

        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        get_useridstatus = sharedpreferences.getString(cur_userid, "");

        // If no login status has been saved, "0" is used.
        loginstatus = sharedpreferences.getString(Login_status, "0");

        System.out.println("get_useridstatus if home="+loginstatus);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ac_fragment_navigation_drawer, container, false);


        recyclerView = layout.findViewById(R.id.drawerList);
        adapter = new NavigationDrawerAdapter(getActivity(), getData());
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The host receives the child's adapter position. Closing the drawer needs
                // mDrawerLayout and containerView, which only setUp assigns.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return layout;
    }

    /**
     * The host calls this after the fragment is attached, because it looks up the container view
     * through getActivity().
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so the host can change its actions when the drawer
                // opens or closes.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 when closed to 1 when open, so toolbar opacity falls
                // from 1 to 0.5; for example, a half-open drawer (0.5) gives 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // syncState is posted to run after the current layout pass, so the toggle icon
                // matches the drawer's state at that time.
                mDrawerToggle.syncState();
            }
        });

    }


    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FragmentDrawer.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes the detector's onTouchEvent report true for the
                    // finger-up event of a tap, and onInterceptTouchEvent treats that as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event goes through the detector. A click fires only when a child is under the
            // finger and the detector has recognised a completed tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false means the event is observed but not claimed, so the RecyclerView
            // still scrolls normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
