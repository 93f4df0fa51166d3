/*
 * Holds a chart's ranks, years and on-screen points as lists stored by reference, where the rank
 * and point at the same index describe one year's entry.
 */
package com.sap.opentennis.view.statschart;

import java.util.List;

public class RankingData {

	private List<Integer> mRanks;
	private List<Integer> mYears;
	
	/**
	 * Pixel positions, one per rank in rank order, which RankingView rebuilds and replaces on
	 * every draw.
	 */
	private List<Point> mPoints;
	
	public RankingData(List<Integer> ranks, List<Integer> years, List<Point> points) {
		this.mRanks = ranks;
		this.mYears = years;
		this.mPoints = points;		
	}

	public List<Integer> getRanks() {
		return mRanks;
	}

	public void setRanks(List<Integer> ranks) {
		this.mRanks = ranks;
	}

	public List<Integer> getYears() {
		return mYears;
	}

	public void setYears(List<Integer> years) {
		this.mYears = years;
	}

	public List<Point> getPoints() {
		return mPoints;
	}

	public void setPoints(List<Point> points) {
		this.mPoints = points;
	}	
}
