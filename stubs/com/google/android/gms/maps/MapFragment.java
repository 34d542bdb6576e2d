/*
 * Stand-in for the Google Maps MapFragment, which no registry reached here serves. Its view is a
 * plain frame that stands for the map: it draws no tiles and fetches nothing.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		map = new GoogleMap(view);
		return view;
	}

	/** The map of this fragment's view, null before the view exists. */
	public final GoogleMap getMap() {
		return map;
	}
}
