/*
 * Fills a three-column grid with the background URIs from ImagePaths and loads each cell through
 * the shared image loader. The fragment is its own click listener, and a tap starts
 * ImagePagerActivity with the tapped position as an extra.
 */
package com.solteno.background.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solteno.background.ImagePaths;
import com.solteno.background.activity.ImagePagerActivity;

/**
 * A grid of the bundled backgrounds; tapping one opens the pager at it.
 */
public class BackgroundFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Turns 160 density-independent pixels into pixels, so each cell is 320 px tall on a
		// display of density 2.0.
		final int cellHeight = (int) (160 * getResources().getDisplayMetrics().density);
		final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().build();
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		// The layout resource 0 is never used, because getView below builds every cell itself.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, ImagePaths.getAll()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				// Only a new cell needs its size and crop set; a recycled cell already has them,
				// so every cell is as wide as its column and cellHeight tall.
				if (imageView == null) {
					imageView = new ImageView(getContext());
					imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Runs for new and recycled cells alike, so a reused view is pointed at the URI of
				// its new position.
				ImageLoader.getInstance().displayImage(getItem(position), imageView, displayOptions);
				return imageView;
			}
		});
		grid.setOnItemClickListener(this);
		return grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		// The key must match the one the pager reads. The position is the adapter index, 0 to 5
		// for the six backgrounds.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}
}
