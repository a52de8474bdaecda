/*
 * Builds the home view from fragment_home_view and forces three images visible: the "wode" icon,
 * the logo and the search icon. The fragment is registered as the click listener on the two icons.
 */
package com.talrilia.mobile.licaike.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrilia.mobile.licaike.R;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private ImageView wodeView;
    private ImageView serch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initView inflates the view and keeps the two clickable icons in fields.
        View view = initView(inflater, container);

        return view;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home_view, container,
                false);
        wodeView = (ImageView) view.findViewById(R.id.iv_main_wode);
        // Visibility is set in code, so it overrides whatever the layout declares for this image.
        wodeView.setVisibility(View.VISIBLE);
        wodeView.setOnClickListener(this);

        // The logo is only made visible; no listener is attached to it.
        ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_licaike_logo);
        ivLogo.setVisibility(View.VISIBLE);

        serch = (ImageView) view.findViewById(R.id.searchs);
        serch.setVisibility(View.VISIBLE);
        serch.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
           
        }
    }
}
