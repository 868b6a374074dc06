package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a new zoom, a new centre or both; what it
 * leaves out stays as it was.
 */
public class MapStatusUpdate {

	private final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	MapStatus apply(MapStatus current) {
		return new MapStatus(change.zoom < 0 ? current.zoom : change.zoom,
				change.target == null ? current.target : change.target);
	}
}
