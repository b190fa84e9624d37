/*
 * Orders PointF objects by ascending x alone. Points with equal x compare equal whatever their y,
 * and a non-PointF argument fails its cast with ClassCastException.
 */
package com.lansosdk.LanSongFilter;

import android.graphics.PointF;

import java.util.Comparator;

final class PointXComparator implements Comparator {

	private CurveData curves;

	PointXComparator(CurveData curveData) {

		this.curves = curveData;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		PointF leftPoint = (PointF) lhs;
		PointF rightPoint = (PointF) rhs;
		if (leftPoint.x < rightPoint.x) {
			return -1;
		} else if (leftPoint.x > rightPoint.x) {
			return 1;
		} else {
			return 0;
		}
	}
}
