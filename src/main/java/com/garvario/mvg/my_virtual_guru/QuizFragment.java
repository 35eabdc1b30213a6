/*
 * Fragment whose view is just the inflated quiz_fragment layout; it passes false so the fragment
 * manager, not inflate, attaches the view to the container.
 */
package com.garvario.mvg.my_virtual_guru;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class QuizFragment extends Fragment {
    Button btn_Edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.quiz_fragment, container, false);
        return view;
    }
}
