// Stand-in for Baidu's BitmapDescriptor: a marker icon; nothing is drawn, so its drawable is not
// kept.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
