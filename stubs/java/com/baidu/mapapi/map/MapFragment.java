package com.baidu.mapapi.map;

import android.app.Fragment;

/**
 * Stand-in for the Baidu map SDK's MapFragment: the app only locks on this class.
 */
public class MapFragment extends Fragment {
}
