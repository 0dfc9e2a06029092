package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class NoMapFragment extends Fragment {


    /**
     * Placeholder page that only inflates a static layout.
     */
    public NoMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_no_map, container, false);
    }

}
